/*
 * Checks whether the seeker service's SIP core exists and reacts when it does not. If an account
 * is logged in and the core is missing, it raises a possible-network-error event and schedules a
 * second check on the main thread 60 seconds later. That check runs on this same instance: it
 * reconnects once and shows a retry toast. Separately, whenever the core is missing, whether or
 * not anyone is logged in, it starts the check service.
 */
package cn.velnelix.ouyu.timer.task;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.service.OuYuCheckService;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.timer.ITimerTask;
import cn.velnelix.ouyu.timer.TimerTask;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

import org.linphone.core.LinphoneCore;

/**
 * 检查Core是否可用
 */
public class CheckCoreTask extends ITimerTask {
    /**
     * Limits the init() call in checkLinphoneCoreError to the first check on this
     * instance.
     */
    private boolean tryConnect = true;

    @Override
    protected void process() {
        if (SpUtil.isAccountExist$Validate() && isLinphoneCoreNull()) {//用户已登录
            EventManager.sendNetworkProssibleErrorEvent();//连接断开提示
            // 延迟1分钟再检查Core是否为null
            TimerTask.submitMainThreadTask(new ITimerTask() {
                @Override
                protected void process() {
                    checkLinphoneCoreError();
                }
            }, 60L);
        }
        if (isLinphoneCoreNull()) { //空的情况下启动检查服务
            OuYuBaseApplication.getInstance().startService(new IntentUtil.IntentBuilder().addBooleanExtra(false).build(
                    OuYuBaseApplication.getInstance(), OuYuCheckService.class));
        }
        LogUtil.d("------CheckC oreTask");
    }

    /**
     * Counts the core as missing in three cases: the manager throws during lookup, it returns no
     * service, or the service has no core.
     */
    private boolean isLinphoneCoreNull() {
        SeekerService service = null;
        try {
            service = SeekerServiceManager.getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        return service == null ? true : (service.getCore() == null);
    }

    /**
     * 验证Core是否为null
     * 为null 则重连一次并提示
     */
    private void checkLinphoneCoreError() {
        if (SpUtil.isAccountExist$Validate() && isLinphoneCoreNull()) {//用户已登录
            // tryConnect belongs to this instance, so init() runs only on the first delayed check
            // that still finds the core missing. Later checks from the same instance only show the
            // toast.
            if (tryConnect) {
                tryConnect = false;
                SeekerServiceManager.getInstance().init();//重新接入
            }
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.other_connect_error_retry));
            TimerTask.submitMainThreadTask(new ITimerTask() {
                @Override
                protected void process() {
                }
            }, 2L);
        }
    }
}
