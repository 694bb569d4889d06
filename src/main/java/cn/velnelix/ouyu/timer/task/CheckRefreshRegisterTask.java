/*
 * Refreshes SIP registration after a failure, but only when the network is up and the seeker
 * service and its encryptor both exist. A static counter shared by every instance counts failed
 * refreshes. It is zeroed when registration reports OK.
 */
package cn.velnelix.ouyu.timer.task;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.timer.ITimerTask;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.NetUtil;

import org.linphone.core.LinphoneCore;

/**
 * 检测手机的Register
 */

public class CheckRefreshRegisterTask extends ITimerTask {
    private static int hasRetryedCount = 0;

    @Override
    protected void process() {
        if (!NetUtil.isNetworkOK(OuYuBaseApplication.getInstance()))
            return;

        //超过3次就不再刷新
        if (hasRetryedCount >= 3) {
            // Once the count reaches 3, each run returns here before reading the state, so this
            // class never zeroes it again.
            return;
        }
        SeekerService seekerService = null;
        try {
            seekerService = SeekerServiceManager.getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        if (seekerService == null || seekerService.getEncryptor() == null)
            return;

        //完成第2次失败后检查加密状态
        if (hasRetryedCount == 2) {
            // This runs after two failed refreshes. With the count at 0, then 1, the third failing
            // pass arrives here at 2, before its refresh. If no encryption is in progress, any
            // update state other than the three listed is reset to -1.
            if (!seekerService.getEncryptor().isEncrypGoing()) {
                int idrcState = seekerService.getEncryptor().getIdrcUpdateState();
                if (idrcState != 6
                        && idrcState != 4
                        && idrcState != -1) {//此时重新加密
                    seekerService.getEncryptor().setIdrcUpdateState(-1);//重置状态
                }
                LogUtil.d("------idrcState:" + idrcState);
            }
        }
        LinphoneCore.RegistrationState state = seekerService.getRegistrationState();
        if (state == LinphoneCore.RegistrationState.RegistrationOk) {
            hasRetryedCount = 0;
        } else if (state == LinphoneCore.RegistrationState.RegistrationFailed) {
            seekerService.getCore().refreshRegisters();
            hasRetryedCount++;
        }
    }
}
