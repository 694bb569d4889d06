// Stand-in for Huawei HMS push (com.huawei.hms), not served by any registry here: the service HMS
// delivers push messages through; with no HMS on the device it binds to nothing.
package com.huawei.hms.support.api.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMsgService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
