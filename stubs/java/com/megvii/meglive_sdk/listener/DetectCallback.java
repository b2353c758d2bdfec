// Stand-in for the Megvii MegLive face liveness SDK's DetectCallback (vendor SDK, not served):
// told how a liveness detection ended (code 1000 = done) with the data to send for verification.
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {
    void onDetectFinish(String token, int errorCode, String errorMessage, String data);
}
