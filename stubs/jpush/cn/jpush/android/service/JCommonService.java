// Stand-in for the JPush Android SDK (cn.jpush.android), not served by any registry here:
// the service the SDK runs its connection in; with no push server it binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
