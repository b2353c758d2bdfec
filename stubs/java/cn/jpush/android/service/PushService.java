// Stand-in for the JPush Android SDK's PushService (library not served): the service the app
// (re)starts and declares in its manifest. There is no push connection here, so it keeps running
// and does nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
