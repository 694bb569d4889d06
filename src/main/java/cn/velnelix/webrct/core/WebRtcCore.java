/*
 * Runs one WebRTC call over a WebRtcClient: it starts the client as caller or callee, turns the
 * client's SDP and ICE callbacks into signalling messages, and passes the peer's SDP and ICE back
 * into the client. start stores the call bean and clears pending data. Local SDP then waits in
 * sdpMessage and candidates in iceList until the bridge's call state allows sending. Offers go out
 * during outgoing progress or ringing, answers during incoming early media, and ICE during early
 * media or when connected. Each send clears what it sent. It also handles the audio-confirm
 * handshake, writing call history and replying OK or busy.
 */
package cn.velnelix.webrct.core;

import android.os.Build;
import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.chat.msg.EMMessageUtil;
import cn.velnelix.ouyu.chat.msg.send.SendAudioBusyMsg;
import cn.velnelix.ouyu.chat.msg.send.SendAudioConfirmMsg;
import cn.velnelix.ouyu.chat.msg.send.SendAudioOkMsg;
import cn.velnelix.ouyu.chat.msg.send.SwitchToVideoMsg;
import cn.velnelix.ouyu.chat.msg.send.cmd.IceCandidateMsg;
import cn.velnelix.ouyu.chat.msg.send.cmd.SdpMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.WebRtcCallMsg;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.ICEData;
import cn.velnelix.ouyu.database.entity.SdpData;
import cn.velnelix.ouyu.database.entity.WebRtcBean;
import cn.velnelix.ouyu.database.entity.WebRtcCallBean;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.task.sync.SendWebRtcMessageTask;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.DelayedTaskUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.NetUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtils;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.webrct.IWebRtc;
import cn.velnelix.webrct.interfaces.ICallStateBridege;

import com.tc.libpublicpboxouyu.LogCat;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.webrtc.IceCandidate;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;

/**
 * Receives the client's callbacks through IWebRtcClientCallback and reports results outward
 * through IWebRtc; call state is always read from the ICallStateBridege rather than kept here.
 */
public class WebRtcCore implements IWebRtcClientCallback {

    private String TAG = WebRtcCore.class.getSimpleName();

    private WebRtcClient client;

    /**
     * Set only by start; until then it is null, so the end message and ICE sends quietly do
     * nothing, while other senders that read it directly will fail.
     */
    private WebRtcCallBean mWebRtcCallBean;

    /**
     * Remembers the last SDP text seen for each message id, so addMsgId can spot a repeat of the
     * same pair.
     */
    private Map<String, String> msgIdMap = new HashMap<>();
    private IWebRtc mIWebRtc;
    private ICallStateBridege mICallStateBridege;


    public WebRtcCore(ICallStateBridege iCallStateBridege, IWebRtc iWebRtc) {
        client = new WebRtcClient();
        this.mICallStateBridege = iCallStateBridege;
        this.mIWebRtc = iWebRtc;
    }

    public boolean isNetworkReachable() {
        return NetUtil.isNetworkOK(OuYuBaseApplication.getInstance());
    }

    public boolean isIncall() {
        return client.isIncall();
    }

    /**
     * Returns true only when msgId already maps to an equal string, and always overwrites the
     * mapping. For example, addMsgId("a","x") is false the first time and true the second; sdpMsg
     * must be non-null because equals is called on it.
     */
    public boolean addMsgId(String msgId, String sdpMsg) {
        boolean addSdpAndIce = sdpMsg.equals(msgIdMap.get(msgId));
        msgIdMap.put(msgId, sdpMsg);
        return addSdpAndIce;
    }

    public void start(WebRtcCallBean webRtcCallBean) {
        this.mWebRtcCallBean = webRtcCallBean;
        // Cleared before starting so candidates or SDP left over from a previous call are not sent
        // with this one.
        clearSdpIce();
        if (webRtcCallBean.isAccept()) {
            acceptCall(webRtcCallBean.isVideo());
        } else {
            inviteAddressWithParams(webRtcCallBean.isVideo());
        }
    }


    public void inviteAddressWithParams(boolean videoCall) {
        // The first startCall argument is false here, marking this side as the caller; acceptCall
        // passes true for the callee.
        client.startCall(false, videoCall, this);
    }

    private void acceptCall(boolean videoCall) {
        client.startCall(true, videoCall, this);
    }

    public void sendAudioConfirmMessage() {
        // Needs start to have run, since it reads the peer's user name from the call bean, and it
        // takes the message id from the bridge.
        SendAudioConfirmMsg audioCOnfirmMsg = new SendAudioConfirmMsg(mWebRtcCallBean.getUserName(), mICallStateBridege.getMsgId());
        cn.velnelix.ouyu.task.sync.SendMessageTask.sendCMD(audioCOnfirmMsg);
    }

    public void sendBusyMessage(String userName, String msgId) {
        // Built with no end type and isOld false, and sent to the given user and message id
        // whatever call is current.
        WebRtcBean webRtcBean = new WebRtcBean(false, "webrtc_busy", AppUtil.getVersionCode(OuYuBaseApplication.getInstance()), null);
        WebRtcCallMsg webRtcCallMsg = new WebRtcCallMsg(userName, webRtcBean, msgId);
        SendWebRtcMessageTask.sendWebRtcCallMessage(webRtcCallMsg);
    }

    public void setVideoWindow(Object object) {
        client.setVideoWindow(object);
    }

    public void setPreviewWindow(Object object) {
        client.setPreviewWindow(object);
    }

    public void enableVideo(boolean videoEnable, boolean previewEnable) {
        client.enableVideo(videoEnable, previewEnable);
    }

    public void onCallHangUp() {
        LogUtil.d("onCallHangUp");
        // The end message goes out before the client is torn down; it is skipped when no call bean
        // was ever set.
        sendWebRtcEnd(true, null);
        disConnect();
    }

    public void disConnect() {
        if (client != null) {
            client.disconnect();
        }
    }

    /**
     * Logs an incoming call request as a call-history record (direction 0, status 1, timed by the
     * message), then answers busy or OK if the request is recent. userName must be non-null
     * because equals is called on it.
     */
    public void processAudioConfirmRequest(cn.velnelix.ouyu.database.entity.CMD cmd) {
        long currentTime = cn.velnelix.ouyu.util.DateUtil.adjustTime();
        long msgTime = Long.valueOf(cmd.msg_timespan);

        String userName = cmd.user_name;
        Contactor contactor = DaoFactory.getContactorDao().getByUserName(userName);
        // A sender counts as the service number only when it is not a saved contact and matches
        // the configured service number.
        boolean isServiceNumber = contactor == null && userName.equals(UserInfoManager.getServiceNumber());

        final CallHistory callHistory = new CallHistory();
        callHistory.direction = 0;
        callHistory.status = 1;
        callHistory.create_time = new Date(msgTime);
        callHistory.user_name = cmd.user_name;
        callHistory.forceSave = true;
        callHistory.msg_id = cmd.msg_id;
        callHistory.display_name = isServiceNumber ? "偶语客服" : "";
        callHistory.extra = isServiceNumber ? "OUYU_SERVICE_NUMBER" : "";

        // Saved before display_name is rewritten below, so the stored record keeps the service
        // label or an empty name, while the event gets the resolved name.
        DaoFactory.getCallHistoryDao().save(callHistory);
        // The notification is shown only when this preference is false (it defaults to true) and
        // only below Android 10 (API 29).
        if (!SpUtil.readBoolean("is_fragmentDia_cur", true)) {//挂断来电的提醒
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                NotifyManager.HOLDER.notifyCall(OuYuBaseApplication.getInstance(), callHistory);
            }
        }

        if (!TextUtils.isEmpty(userName)) {
            // For any non-empty user name the name is replaced: an unknown or invalid contact gets
            // the stranger label, including the service number, which has no contact; otherwise
            // the contact's name is used.
            callHistory.display_name = contactor == null || !contactor.isValidate() ? "陌生号码" : contactor.display_name;
        }

        EventManager.sendCallHistoryUpdata(callHistory);
        EventManager.sendUpdateCallLogBageEvent();
        // Only requests younger than 60 s get a reply. For example, now 100000 ms and message
        // 30000 ms gives 70000 ms, which is at least 60000, so no reply is sent.
        if (currentTime - msgTime < 60 * 1000) {
            // Any global state other than Idle means a call is active, so busy is returned.
            // Otherwise the caller is remembered in preferences and OK is sent. Both replies echo
            // the request's timestamp.
            if (mICallStateBridege.getGlobCallState() != LinphoneCall.State.Idle) {
                SendAudioBusyMsg audioBusyMsg = new SendAudioBusyMsg(cmd.user_name, msgTime);
                SendMessageTask.sendCMD(audioBusyMsg);
            } else {
                SpUtil.saveString("from_new_version_call", cmd.user_name);
                SendAudioOkMsg sendAudioOkMsg = new SendAudioOkMsg(cmd.user_name, msgTime);
                SendMessageTask.sendCMD(sendAudioOkMsg);
            }
        }
    }

    public void sendWebRtcEnd(boolean isOld, String type) {
        if (mWebRtcCallBean != null) {
            // isOld and type are copied into the bean unchanged; type may be null, as onCallHangUp
            // passes.
            WebRtcBean bean = new WebRtcBean(isOld, "webrtc_end", AppUtil.getVersionCode(OuYuBaseApplication.getInstance()), type);
            WebRtcCallMsg webRtcCallMsg = new WebRtcCallMsg(mWebRtcCallBean.getUserName(), bean, mICallStateBridege.getMsgId());
            SendWebRtcMessageTask.sendWebRtcCallMessage(webRtcCallMsg);
        }
    }

    public void onCameraSwitch() {
        if (client != null) {
            client.onCameraSwitch();
        }
    }

    public void onVideoScalingSwitch(RendererCommon.ScalingType scalingType) {
        if (client != null) {
            client.onVideoScalingSwitch(scalingType);
        }
    }

    public void onCaptureFormatChange(int width, int height, int framerate) {
        if (client != null) {
            client.onCaptureFormatChange(width, height, framerate);
        }
    }

    public boolean onToggleMic() {
        // Reports true when there is no client; getAudioEnable reports false in the same case.
        return client == null ? true : client.onToggleMic();
    }

    public boolean getAudioEnable() {
        return client == null ? false : client.getAudioEnable();
    }

    /**
     * The pending delayed ICE send; at most one is kept, because a new candidate cancels the old
     * one.
     */
    private Future future;

    /**
     * Each candidate is queued even when the state does not allow sending yet. Queued ones go out
     * later, with the next allowed candidate or through sendSdpAndCallStateCallback.
     */
    private void sendLocalIceCandidate(IceCandidate candidate, final String userName) {
        if (client == null) {
            LogUtil.i("sendLocalIceCandidate client is null ");
            return;
        }

        ICEData iceData = new ICEData(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp);
        iceList.add(iceData);
        LogUtil.i(" ice can send .state.." + mICallStateBridege.getCallState());
        // Each new candidate cancels the pending send and reschedules it 500 ms out, so a burst of
        // candidates goes out as one batch after 500 ms without new ones.
        if (canSendIce()) {
            if (future != null) {
                future.cancel(true);
            }
            future = DelayedTaskUtil.delayMillisRunTask(new DelayedTaskUtil.IDelayTaskInterface() {
                @Override
                public void run() {
                    sendAnswerOrOfferIce();
                }
            }, 500);
        }
    }

    private boolean canSendIce() {
        return mICallStateBridege.getCallState() == LinphoneCall.State.CallIncomingEarlyMedia
                || mICallStateBridege.getCallState() == LinphoneCall.State.OutgoingEarlyMedia
                || mICallStateBridege.getCallState() == LinphoneCall.State.Connected;
    }

    /**
     * Sends nothing when there is no call bean or the queue is empty; the peer's version type and
     * code choose the message format.
     */
    public void sendAnswerOrOfferIce() {

        if (mWebRtcCallBean == null) {
            LogUtil.e("mWebRtcCallBean is null ...... ");
            return;
        }
        int versionCode = mWebRtcCallBean.getVersionCode();
        LogUtil.i("sendAnswerOrOfferIce ");
        if (iceList != null && iceList.size() > 0) {
            LogUtil.i("send ice " + iceList.size());
            // peers without a version type, or below these version codes, only understand the old ICE message
            boolean isNewVersion = false;
            // For example, an Android peer with code 242 gets the old format and one with 243 the
            // new; an empty version type leaves the old format.
            if (StringUtils.isNotEmpty(mWebRtcCallBean.getVersionType())) {
                switch (mWebRtcCallBean.getVersionType()) {
                    case "Android":
                        isNewVersion = versionCode > 242;
                        break;
                    case "ThreeDefense":
                        isNewVersion = versionCode > 232;
                        break;
                    case "TouchPhone":
                        isNewVersion = true;
                        break;
                    default:
                        isNewVersion = true;
                }
            }
            LogUtil.i("sendAnswerOrOfferIce  isNewVersion=" + isNewVersion);
            if (isNewVersion) {
                sendIceNewVersion();
            } else {
                sendIceOldVersion();
            }
        }
    }

    /**
     * 新版本发送
     */
    private void sendIceNewVersion() {
        // The new format sends the whole candidate list in one webrtc_ice call message together
        // with the video flag.
        WebRtcBean bean = new WebRtcBean(false, "webrtc_ice", mWebRtcCallBean.isVideo(), this.iceList, AppUtil.getVersionCode(OuYuBaseApplication.getInstance()));
        WebRtcCallMsg msg = new WebRtcCallMsg(mWebRtcCallBean.getUserName(), bean, mICallStateBridege.getMsgId());
        SendWebRtcMessageTask.sendWebRtcCallMessage(msg);
        // Also drops any pending SDP, not just the candidates sent.
        clearSdpIce();
    }

    /**
     * 旧版本发送
     */
    private void sendIceOldVersion() {
        // The old format sends the same list through the separate ICE message type.
        IceCandidateMsg iceCandidateMsg = new IceCandidateMsg(mWebRtcCallBean.getUserName(), iceList, mICallStateBridege.getMsgId(), AppUtil.getVersionCode(OuYuBaseApplication.getInstance()));
        SendWebRtcMessageTask.sendICEMessage(iceCandidateMsg);
        clearSdpIce();
    }

    private void clearSdpIce() {
        sdpMessage = null;
        iceList.clear();
    }

    private SdpMessage sdpMessage = null;
    /**
     * A copy-on-write list lets the delayed send walk the candidates while new ones are added,
     * without ConcurrentModificationException.
     */
    private List<ICEData> iceList = new CopyOnWriteArrayList<>();

    /**
     * Acts only when the core exists, no call is active and the reply is younger than 60 s; it
     * then raises the OK event and sets the latest history record's status to 0.
     */
    public void processAudioResponseOK(cn.velnelix.ouyu.database.entity.CMD cmd) {
        long currentTime = cn.velnelix.ouyu.util.DateUtil.adjustTime();
        long msgTime = Long.valueOf(cmd.msg_timespan);

        LinphoneCore core = SeekerServiceManager.getInstance().getCore();
        if (core != null && core.getCallsNb() == 0 && currentTime - msgTime < 60 * 1000) {
            EventManager.sendAudioConfirmResonseOKEvent(cmd.user_name);
            CallHistory callHistory = DaoFactory.getCallHistoryDao().getLatestHistory();
            if(callHistory == null){
                LogCat.d("callHistory is null");
            } else {
                callHistory.status = 0;
                DaoFactory.getCallHistoryDao().update(callHistory);
            }
        }
    }

    /**
     * Uses the same three checks as the OK reply but only raises the busy event, with no history
     * change.
     */
    public void processAudioResponseBUSY(cn.velnelix.ouyu.database.entity.CMD cmd) {
        long currentTime = cn.velnelix.ouyu.util.DateUtil.adjustTime();
        long msgTime = Long.valueOf(cmd.msg_timespan);

        LinphoneCore core = SeekerServiceManager.getInstance().getCore();
        if (core != null && core.getCallsNb() == 0 && currentTime - msgTime < 60 * 1000) {
            EventManager.sendAudioConfirmResonseBusyEvent(cmd.user_name);
        }
    }

    public String getSdpDate() {
        return sdpMessage != null ? sdpMessage.message : null;
    }

    public void clearSdp() {
        sdpMessage = null;
    }

    private void sendOfferSdp(SessionDescription sdp) {
        // The offer is wrapped as a request for the peer. If the state is not ready it stays in
        // sdpMessage until sendSdpAndCallStateCallback runs again.
        sdpMessage = SdpMessage.getRequestMessage(sdp.description, mWebRtcCallBean.getUserName());
        sendSdpAndCallStateCallback();
    }

    private void sendAnswerSdp(SessionDescription sdp) {
        LogUtil.i("sendAnswerSdp sdp " + sdp.description);
        sdpMessage = SdpMessage.getAnswerMessage(sdp.description, mWebRtcCallBean.getUserName());
        sendSdpAndCallStateCallback();
    }

    /**
     * The callee sends its answer and then flushes queued ICE, but only in incoming early media.
     * The caller sends its call message only during outgoing progress or ringing. In any other
     * state nothing is sent and the SDP is kept.
     */
    public void sendSdpAndCallStateCallback() {
        LogUtil.i(TAG + " sendSdpAndCallStateCallback " + mICallStateBridege.getCallState());
        if (mWebRtcCallBean.isAccept()) {
            if (mICallStateBridege.getCallState() == LinphoneCall.State.CallIncomingEarlyMedia) {
                sendWebRtcAnswerMessage();
                sendAnswerOrOfferIce();
            }
        } else {
            if (mICallStateBridege.getCallState() == LinphoneCall.State.OutgoingProgress
                    || mICallStateBridege.getCallState() == LinphoneCall.State.OutgoingRinging) {
                sendWebRtcCallMessage();
            }
        }
    }

    public void sendWebRtcAnswerMessage() {
        if (mWebRtcCallBean == null) {
            return;
        }

        String sdpDate = getSdpDate();
        if (StringUtils.isNotEmpty(sdpDate)) {
            // The SDP text is Base64-encoded before sending, and the answer carries the call's
            // callkey so the peer can match it.
            sdpDate = Utils.setBase64Encryption(sdpDate.getBytes());
            WebRtcBean webRtcBean = new WebRtcBean(true, "webrtc_answer", mWebRtcCallBean.isVideo(), sdpDate, AppUtil.getVersionCode(OuYuBaseApplication.getInstance()), mWebRtcCallBean.callkey);
            WebRtcCallMsg webRtcCallMsg = new WebRtcCallMsg(mWebRtcCallBean.getUserName(), webRtcBean, mICallStateBridege.getMsgId());
            SendWebRtcMessageTask.sendWebRtcCallMessage(webRtcCallMsg);
            // Cleared only after sending, so with empty SDP nothing is sent and nothing is
            // cleared.
            clearSdp();
        }
    }

    public void sendWebRtcCallMessage() {
        if (mWebRtcCallBean == null) {
            return;
        }

        String sdpDate = getSdpDate();
        if (StringUtils.isNotEmpty(sdpDate)) {
            // A fresh callkey is generated each time the caller sends its call message.
            String callkey = EMMessageUtil.getUniqueMessageId();
            LogUtil.i("webrtc key=" + callkey);
            String sdp = Utils.setBase64Encryption(sdpDate.getBytes());

            WebRtcBean webRtcBean = new WebRtcBean(false, "webrtc_call", mWebRtcCallBean.isVideo(), sdp, AppUtil.getVersionCode(OuYuBaseApplication.getInstance()), callkey);
            WebRtcCallMsg webRtcCallMsg = new WebRtcCallMsg(mWebRtcCallBean.getUserName(), webRtcBean, mICallStateBridege.getMsgId());
            SendWebRtcMessageTask.sendWebRtcCallMessage(webRtcCallMsg);
            clearSdp();
        }
    }

    public void acceptSdp(String type, String sdp) {
        LogUtil.i("sdp =" + sdp);
        // The string is always labelled as an answer; type is passed on unchanged.
        acceptSdp(type, new SdpData(sdp, "answer"));
    }

    public void acceptIce(List<ICEData> ices) {
        // Candidates are handed to the client one at a time, in list order.
        for (ICEData iceData : ices) {
            acceptIce(iceData);
        }
    }

    public void acceptSdp(String type, SdpData sdpData) {
        client.acceptSdp(type, sdpData);
    }

    public void acceptIce(ICEData iceData) {
        client.acceptIce(iceData);
    }

    public void startVideoSource() {
        client.startVideoSource();
    }

    public void stopVideoSource() {
        client.stopVideoSource();
    }

    /**
     * Synchronized, so it does not overlap another synchronized call on this instance; unlike
     * disConnect it assumes the client exists.
     */
    public synchronized void onDestroy() {
        client.disconnect();
    }

    @Override
    public void onCallConnected() {
        // A repeat callback after the state is already Connected is ignored, so connectionSuccess
        // fires only once per connection.
        if (mICallStateBridege.getCallState() == LinphoneCall.State.Connected) {
            return;
        }

        mIWebRtc.connectionSuccess();

        // Only the caller of a video call asks the peer to switch to video.
        if (mWebRtcCallBean.isVideo() && !mWebRtcCallBean.isAccept()) {
            switchToVideo(mWebRtcCallBean.getUserName());
        }
    }

    public void switchToVideo(String userName) {
        SwitchToVideoMsg switchToVideoMsg = new SwitchToVideoMsg(userName);
        SendMessageTask.sendCMD(switchToVideoMsg);
    }

    @Override
    public void onCallEnd() {
        mIWebRtc.callEnd();
    }

    @Override
    public void onCallError(String str) {
        mIWebRtc.onCallError(str);
    }

    @Override
    public void addSdpMsg() {
        // Applies the remote SDP kept in the call bean as an answer; the peer's user name goes
        // into the client's first argument.
        if (StringUtils.isNotEmpty(getSdp())) {
            SdpData sdpData = new SdpData(getSdp(), "answer");
            client.acceptSdp(mWebRtcCallBean.getUserName(), sdpData);
        }
    }

    private String getSdp() {
        return mWebRtcCallBean != null ? mWebRtcCallBean.getSdp() : null;
    }

    @Override
    public void onLocalDescription(SessionDescription sessionDescription) {
        // With no call active the local description is our offer; once a call is active it is
        // treated as our answer.
        if (!isIncall()) {
            sendOfferSdp(sessionDescription);
        } else {
            sendAnswerSdp(sessionDescription);
        }
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        // Needs the call bean to be set, because the user name is read from it.
        sendLocalIceCandidate(candidate, mWebRtcCallBean.getUserName());
    }
}
