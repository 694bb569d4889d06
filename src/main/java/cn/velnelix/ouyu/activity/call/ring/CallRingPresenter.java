/*
 * Connects the ring screen to the call engine. To find the peer's client type and version, it
 * prefers the locally stored contact record and otherwise makes a network request, then reports
 * the result through the view callbacks. It also accepts or ends calls on the core held by the
 * service manager, and sends the audio confirmation command. The view is fixed at construction,
 * and every account-info result goes to it.
 */
package cn.velnelix.ouyu.activity.call.ring;

import android.text.TextUtils;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.activity.call.CallModel;
import cn.velnelix.ouyu.activity.webrtc.WebRtcCallHelper;
import cn.velnelix.ouyu.chat.msg.send.SendAudioConfirmMsg;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.ClintInfoBean;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.CallManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.respentity.AccountInfoResp;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.DelayedTaskUtil;
import cn.velnelix.ouyu.util.StringUtils;

import com.linphone.seeker.RingReceiver;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

public class CallRingPresenter {

    /**
     * Receives both the success and the error callback of getAccountInfo; it is set once in the
     * constructor.
     */
    ICallRingView         mView;

    private CallModel   mModel;

    public CallRingPresenter(ICallRingView view) {
        mView = view;
        mModel = new CallModel();
    }

    /**
     * 获取账号信息
     */
    public void getAccountInfo(String accountName) {
        // The lookup is handed to the delayed-task helper with a delay of 0 instead of running
        // inline in the caller.
        DelayedTaskUtil.delayRunTask(() -> {
            Contactor contactor = DaoFactory.getContactorDao().getByUserName(accountName);
            // The stored contact is used only when its client info is present and both type and
            // version are non-empty. A record that is only partly filled still falls through to
            // the network request.
            if (contactor != null && !contactor.clintInfoIsEmpty() && !StringUtils.isEmpty(contactor.getClintType()) &&
                    !StringUtils.isEmpty(contactor.getClintVesion())) {
                ClintInfoBean clintInfo = contactor.getClintInfo();
                AccountInfoResp accountInfoResp = new AccountInfoResp();
                // Only the version and type are copied into a fresh response, since those are the
                // fields the view reads.
                accountInfoResp.apk_version = clintInfo.client_vesion;
                accountInfoResp.client_type = clintInfo.client_type;
                mView.onGetAccountInfo(accountInfoResp);
            }
            else {
                // Server path: a success hands the response to the view unchanged, so the view
                // must tolerate a null one. A failure goes to the error callback instead.
                WebRtcCallHelper.getAccountInfo(accountName, new HttpCallback<AccountInfoResp>() {
                    @Override
                    public void onSuccess(AccountInfoResp response) {
                        mView.onGetAccountInfo(response);
                    }

                    @Override
                    public void onError(OuYuException e) {
                        mView.onGetAccountInfoError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onLogining() {

                    }
                });
            }
        }, 0);
    }

    public void acceptCall(String target) {
        LinphoneCore core = SeekerServiceManager.getInstance().getCore();
        // With no core the accept step is skipped, but the ringing is stopped in either case.
        if (core != null) {
            CallManager.acceptCall(core, target);
        }
        RingReceiver.onEndRing(BaseApplication.getBaseApplication());
    }

    public void hungupCall(String target) {
        LinphoneCore core = SeekerServiceManager.getInstance().getCore();
        if (core != null) {
            LinphoneCall call = core.getCurrentCall();
            LinphoneAddress address = call == null ? null : call.getRemoteAddress();
            // The remote user name is compared with target. With no current call or no address,
            // remoteNum stays empty and nothing is terminated.
            String remoteNum = address == null ? "" : "" + address.getUserName();
            // The call is terminated only when the current peer matches target, so a hang-up meant
            // for one number cannot end a call with another.
            if (!TextUtils.isEmpty(remoteNum) && remoteNum.equals(target)) {
                core.terminateCall(call);
            }
        }
    }

    public void sendAudioConfirmMessage(String targetName) {
        // Wraps the target name in an audio-confirm command and hands it to the send task.
        SendMessageTask.sendCMD(new SendAudioConfirmMsg(targetName));
    }
}
