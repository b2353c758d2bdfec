// Stand-in for the JPush Android SDK's JPushInterface (library not served). A push service is
// not reachable here: init has no connection to open, and setAlias reports success (code 0) on the
// main thread, as the SDK reports its result asynchronously. Pushed messages reach the app as the
// SDK's broadcasts ("cn.jpush.android.intent.*"), which a run or test can send to the app's
// receiver directly.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class JPushInterface {
    public static void init(Context context) {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    callback.gotResult(0, alias, Collections.<String>emptySet()));
        }
    }
}
