package cn.velnelix.ouyu.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * 重启应用的服务：调用方启动本服务后结束自己的进程，本服务等待 "Delayed" 毫秒后
 * 打开 "PackageName" 的启动界面，然后停止自己。
 */
public class killSelfService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String packageName = intent == null ? getPackageName() : intent.getStringExtra("PackageName");
        long delayed = intent == null ? 0 : intent.getLongExtra("Delayed", 0);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(launch);
            }
            stopSelf();
        }, delayed);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
