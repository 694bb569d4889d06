/*
 * Holds the two call actions the accept fragment hands off. One hangs up through the shared
 * Linphone core from SeekerServiceManager. The other asks for a switch to video by sending a
 * command message.
 */
package cn.velnelix.ouyu.activity.call.accept;

import android.text.TextUtils;

import cn.velnelix.ouyu.activity.call.CallModel;
import cn.velnelix.ouyu.chat.msg.send.SwitchToVideoMsg;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.task.sync.SendMessageTask;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

public class CallAcceptPresenter {
    private CallModel mModel;
    private ICallAcceptView mView;

    public CallAcceptPresenter(ICallAcceptView mView) {
        this.mView = mView;
        mModel = new CallModel();
    }

    /**
     * Ends the current call only when its remote user name equals number. With no core, no current
     * call, no remote address or an empty name, nothing happens. Example: a current call with user
     * 1001 and number 1001 is terminated, while number 1002 leaves it running.
     */
    public void hungupCall(String number) {
        LinphoneCore lc = SeekerServiceManager.getInstance().getCore();
        if (lc != null) {
            LinphoneCall currentCall = lc.getCurrentCall();
            LinphoneAddress remoteAddress = currentCall == null ? null : currentCall.getRemoteAddress();
            String remoteUserName = "";
            if (remoteAddress == null) {
                remoteUserName = "";
            } else {
                remoteUserName += remoteAddress.getUserName();
            }
            if (!TextUtils.isEmpty(remoteUserName) && remoteUserName.equals(number)) {
                lc.terminateCall(currentCall);
            }
        }
    }


    /**
     * Only sends the request. The fragment marks its video button selected and clears it again
     * when a reject_video event arrives.
     */
    public void switchToVideo(String number) {
        SwitchToVideoMsg msg = new SwitchToVideoMsg(number);
        SendMessageTask.sendCMD(msg);
    }
}
