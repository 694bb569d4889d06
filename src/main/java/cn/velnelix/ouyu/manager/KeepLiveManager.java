/*
 * Starts the OuYuService, and tears down the background services before starting OuYuCheckService.
 * Starting picks the foreground or plain start call by platform level. Stopping is skipped for a
 * validated account that has clicked login unless the call comes from logout, and a requested
 * delay is honored only off the main thread.
 */
package cn.velnelix.ouyu.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.service.OuYuCheckService;
import cn.velnelix.ouyu.service.OuYuService;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.Utils;

public class KeepLiveManager {

    public static void startkeepLiveService(Context context){
        // setClass on the next line fixes the target component, so the action string only rides
        // along with the intent.
        Intent notificationservice = new
                Intent("com.example.android.apis.FOREGROUND");
        notificationservice.setClass(OuYuBaseApplication.getInstance(), OuYuService.class);
        // From Android O, this start must go through startForegroundService, which requires the
        // service to call startForeground shortly after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(notificationservice);
        } else {
            context.startService(notificationservice);
        }
    }

    public static void killService(Context context){
        killService(context,0);
    }

    public static void killService(Context context, long delay){
        killService(context,false,delay);
    }

    public static void killService(Context context, boolean isLoginOut, long delay){
        // 如果不是登出导致的Kill Service，但是已经有了账号，并且账号还通过认证了
        if(!isLoginOut && SpUtil.isAccountExist$Validate() && SpUtil.readBoolean("has_clicked_login",false)){
            return;
        }
        // The delay only applies off the main thread, so a call from the UI thread stops at once;
        // an interrupt ends the wait early and shutdown still proceeds.
        if (!Utils.isInMainThread() && delay > 0){
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (OuYuService.getInstance() != null) {
            OuYuService.getInstance().stopSelf();
        }
        context.stopService(new Intent(context, SeekerService.class));
        SeekerServiceManager.getInstance().dispose();
        // 唤醒OuYuCheckService
        OuYuBaseApplication.getInstance().startService(new IntentUtil.IntentBuilder().addBooleanExtra(true).build(
                OuYuBaseApplication.getInstance(), OuYuCheckService.class));

    }
}
