// Stand-in for the Megvii MegLive face liveness SDK's PreCallback (vendor SDK, not served): told
// when the preparation of a detection starts and how it ended (code 1000 = ready).
package com.megvii.meglive_sdk.listener;

public interface PreCallback {
    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);
}
