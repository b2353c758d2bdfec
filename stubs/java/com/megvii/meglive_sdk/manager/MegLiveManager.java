// Stand-in for the Megvii MegLive face liveness SDK's MegLiveManager (vendor SDK, not served). The
// SDK films the user's face and hands back the liveness data the backend verifies; camera and
// liveness analysis are a device and a vendor engine, so here what the camera "sees" is what a
// run or test adds to `seen`. preDetect is ready (1000) for any non-empty biz token;
// startDetect takes the next sight and finishes with 1000 and the data it made of it for this
// biz token ("<bizToken>:<sight>", which the backend verifies), or, when nothing is waiting,
// reports the user cancelled. Results come on the main thread, as the SDK's do.
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MegLiveManager {
    /** What the camera sees in the next detections, in order (filled by a run or test). */
    public static final Queue<String> seen = new ConcurrentLinkedQueue<>();

    private static final int SUCCESS = 1000;
    private static final int FAILED = 1001;
    private static final MegLiveManager INSTANCE = new MegLiveManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String bizToken;

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void preDetect(Context context, final String bizToken, String language, String host, final PreCallback callback) {
        this.bizToken = bizToken;
        main.post(() -> {
            callback.onPreStart();
            if (TextUtils.isEmpty(bizToken)) {
                callback.onPreFinish(bizToken, FAILED, "INVALID_BIZ_TOKEN");
            } else {
                callback.onPreFinish(bizToken, SUCCESS, "SUCCESS");
            }
        });
    }

    /** Screen orientation of the SDK's detection screen; the stand-in has none. */
    public void setVerticalDetectionType(int type) {
    }

    public void startDetect(final DetectCallback callback) {
        final String token = bizToken;
        final String data = seen.poll();
        main.post(() -> {
            if (data != null) {
                callback.onDetectFinish(token, SUCCESS, "SUCCESS", token + ":" + data);
            } else {
                callback.onDetectFinish(token, FAILED, "USER_CANCEL", null);
            }
        });
    }
}
