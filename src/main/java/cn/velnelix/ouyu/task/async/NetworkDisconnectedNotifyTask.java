/*
 * Timer job that broadcasts a RegistrationFailed registration-state event when the network check
 * fails; with network available it does nothing.
 */
package cn.velnelix.ouyu.task.async;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.timer.ITimerTask;
import cn.velnelix.ouyu.util.NetUtil;

import org.linphone.core.LinphoneCore;

public class NetworkDisconnectedNotifyTask extends ITimerTask {

	@Override
	protected void process() {
		if(!NetUtil.isNetworkOK(OuYuBaseApplication.getInstance())) {
			EventManager.sendRegistrationStateEvent(LinphoneCore.RegistrationState.RegistrationFailed);
		}
	}

}
