/*
 * Coordinates a single audio/video call between the business layer, a WebRtcCore engine and
 * command messages exchanged with the peer. Each step swaps in a new call-state task: the old one
 * is usually released first, then the new one is told to check (checkConsume) or is handed the
 * triggering command (acceptCmd). Local state changes go through setCallState, which mirrors them
 * into the global state in WebRTC mode and publishes them to the listener. Reaching CallReleased
 * resets everything to Idle. All methods are synchronized on the instance, so the state, task,
 * bean and message id change under one lock.
 */
package cn.velnelix.webrct.interfaces.impl;

import android.util.Log;

import cn.velnelix.ouyu.chat.msg.EMMessageUtil;
import cn.velnelix.ouyu.chat.msg.send.SwitchToVideoMsg;
import cn.velnelix.ouyu.chat.msg.send.SwitchToVoiceMsg;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.CMD;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.ICEData;
import cn.velnelix.ouyu.database.entity.WebRtcBean;
import cn.velnelix.ouyu.database.entity.WebRtcCallBean;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.StringUtils;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.webrct.IWebRtc;
import cn.velnelix.webrct.core.WebRtcCore;
import cn.velnelix.webrct.interfaces.ICallStateBridege;
import cn.velnelix.webrct.interfaces.IWebRtcCall;
import cn.velnelix.webrct.interfaces.WebRtcCallStateListener;
import cn.velnelix.webrct.webcalltask.AbstractCallTask;
import cn.velnelix.webrct.webcalltask.CallReleasedTask;
import cn.velnelix.webrct.webcalltask.CallStateConnectingTask;
import cn.velnelix.webrct.webcalltask.CallStateConnetedTask;
import cn.velnelix.webrct.webcalltask.CallStateEndTask;
import cn.velnelix.webrct.webcalltask.CallStateErrorTask;
import cn.velnelix.webrct.webcalltask.CallStateIdleTask;
import cn.velnelix.webrct.webcalltask.CallStateIncomingArrivedTask;
import cn.velnelix.webrct.webcalltask.CallStateIncomingRingTask;
import cn.velnelix.webrct.webcalltask.CallStateOutGoingProgressTask;
import cn.velnelix.webrct.webcalltask.CallStateOutGoingRingTask;
import cn.velnelix.webrct.webcalltask.CallStateOutgoingInitTask;

import com.tc.libpublicpboxouyu.TestSettings;

import java.util.List;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneCall;
import org.linphone.core.Encryptor;
import org.linphone.core.Reason;

public class WebRtcCallImpl implements IWebRtcCall, ICallStateBridege, IWebRtc {
    private static String TAG = WebRtcCallImpl.class.getSimpleName();
    /**
     * Local call state, published to the listener and checked before incoming offers and answers
     * are handled.
     */
    private LinphoneCall.State mCurrentState = LinphoneCall.State.Idle;
    /**
     * Global state written by this call in WebRTC mode and by messaging outside it; makeCall
     * proceeds only while it is Idle.
     */
    private LinphoneCall.State mGlobalCallState = LinphoneCall.State.Idle;
    /**
     * Current state task, replaced on every transition.
     */
    private AbstractCallTask abstractCallState = new CallStateIdleTask(this);
    /**
     * Why the call ended or failed; null when no reason applies, and cleared on release and on
     * connection success.
     */
    private Reason reason = null;
    private WebRtcCallStateListener mWebRtcCallStateLinster;
    /**
     * Receives this instance for both of its constructor parameters.
     */
    private WebRtcCore mWebRtcCore = new WebRtcCore(this, this);
    private WebRtcCallBean mWebRtcCallBean;
    /**
     * True while the call runs the WebRTC flow; decides which source may write the global state.
     */
    private boolean isWebRtcCall;
    /**
     * Id of the current call: generated for outgoing calls, taken from the offer for incoming
     * ones, and compared against later commands.
     */
    private String mMsgId;
    private CallDirection mCallDirction;

    /**
     * The listener must not be null, because disposable calls it without a check.
     */
    public WebRtcCallImpl(WebRtcCallStateListener callStateLinster) {

        mWebRtcCallStateLinster = callStateLinster;
    }

    @Override
    public synchronized void makeCall(String userName, boolean b, String versionCode, String versionType) {


        // A fresh bean starts as not accepted, and versionCode is turned into an int by
        // StringUtils.coverInt.
        WebRtcCallBean webRtcCallBean = new WebRtcCallBean();
        webRtcCallBean.setAccept(false);
        webRtcCallBean.setUserName(userName);
        webRtcCallBean.setVideo(b);
        webRtcCallBean.setVersionCode(StringUtils.coverInt(versionCode));
        webRtcCallBean.setVersionType(versionType);

        setWebRtcCallBean(webRtcCallBean);
        setDirection(CallDirection.Outgoing);
        // The message id is stored before the state check, so it is set even when the call takes
        // the error path.
        String messageNo = EMMessageUtil.getUniqueMessageId();
        createMsgId(messageNo);
        // Only an idle global state may start a call; any ongoing call, including one tracked from
        // messaging, goes to the error task with reason Unknown.
        if (mWebRtcCore != null && getGlobCallState() == LinphoneCall.State.Idle) {
            // WebRTC mode is set before any task runs, so later setCallState calls also update the
            // global state.
            setIsWebRtc(true);
            releaseAbstractSource();
            abstractCallState = new CallStateOutgoingInitTask(this);
            abstractCallState.checkConsume();
            startCall();
            mWebRtcCore.sendAudioConfirmMessage();
        } else {
            releaseAbstractSource();
            abstractCallState = new CallStateErrorTask(this);
            setReason(Reason.Unknown);
            abstractCallState.checkConsume();
        }
    }

    /**
     * 说明：接受呼叫
     */
    @Override
    public synchronized void acceptCall() {
        // Installs the incoming-arrived task first, then has the engine send SDP and the state
        // callback.
        if (mWebRtcCore != null) {
            releaseAbstractSource();
            abstractCallState = new CallStateIncomingArrivedTask(this);
            abstractCallState.checkConsume();


            mWebRtcCore.sendSdpAndCallStateCallback();


        }
    }

    @Override
    public synchronized void startCall() {
        // Uses whatever bean is current; in makeCall it runs after the bean is set and WebRTC mode
        // is on.
        mWebRtcCore.start(getWebRtcCallBean());
    }

    @Override
    public synchronized void hungupCall() {
        // The engine hangs up before the end task is installed and checked.
        if (mWebRtcCore != null) {
            mWebRtcCore.onCallHangUp();
            releaseAbstractSource();
            abstractCallState = new CallStateEndTask(this);
            abstractCallState.checkConsume();

        }
    }


    @Override
    public synchronized void cameraSwitch() {
        if (mWebRtcCore != null)
            mWebRtcCore.onCameraSwitch();
    }

    /**
     * 说明：是否启用麦克风
     *
     * @return true：开启麦克风
     */
    @Override
    public synchronized boolean toggleMic() {
        // Returns false when no engine exists, as if the mic were off.
        if (mWebRtcCore != null) {
            return mWebRtcCore.onToggleMic();
        }
        return false;
    }

    private synchronized void createMsgId(String messageNo) {
        mMsgId = messageNo;
    }

    private synchronized void deleteMsgId() {
        mMsgId = null;
    }

    @Override
    public synchronized String getMsgId() {
        return mMsgId;
    }

    @Override
    public synchronized boolean getAudioEnable() {
        return mWebRtcCore != null ? mWebRtcCore.getAudioEnable() : false;
    }

    @Override
    public synchronized void startVideoSource() {
        if (mWebRtcCore != null) mWebRtcCore.startVideoSource();
    }

    @Override
    public synchronized void stopVideoSource() {
        if (mWebRtcCore != null) mWebRtcCore.stopVideoSource();
    }

    @Override
    public synchronized void switchToVideo() {
        if (StringUtils.isNotEmpty(getCallId())) {
            SendMessageTask.sendCMD(new SwitchToVideoMsg(getCallId()));
        }
    }

    @Override
    public synchronized void setSpeaker() {

    }

    @Override
    public synchronized void switchToAudio() {
        // getCallId returns the bean's user name, so the guard and the message argument are the
        // same value.
        if (StringUtils.isNotEmpty(getCallId())) {
            SendMessageTask.sendCMD(new SwitchToVoiceMsg(mWebRtcCallBean.getUserName()));
        }
    }

    @Override
    public synchronized void setVideoWindow(Object localRenderScreen) {
        mWebRtcCore.setVideoWindow(localRenderScreen);
    }

    @Override
    public synchronized void setPreviewWindow(Object localRenderScreen) {
        mWebRtcCore.setPreviewWindow(localRenderScreen);
    }

    @Override
    public synchronized void onReceiverCmd(CMD cmd) {
        // Dispatches on msg_content and ignores unknown contents; OK and busy responses share one
        // handler that branches on WebRTC mode.
        switch (cmd.msg_content) {
            case "call_response_busy":
            case "call_response_ok":
                processAudioResponseOKOrBusy(cmd);
                break;
            case "call_request":
                // The request goes to the engine only when addMsgId returns false for this content
                // and id.
                if (!mWebRtcCore.addMsgId(cmd.msg_content,cmd.msg_id)){//已经进入流程
                    mWebRtcCore.processAudioConfirmRequest(cmd);
                }
                break;
            case "message_type_sdp":
                onWebRtcCallSDPReceived(cmd);
                break;
            case "message_type_iceCandidate":
                onWebRtcCallIceReceived(cmd);
                break;
            case "message_type_call":
                onWebRtcCall(cmd);
                break;
        }
    }

    private synchronized void onWebRtcCallSDPReceived(CMD cmd) {

    }

    private synchronized void onWebRtcCallIceReceived(CMD cmd) {
        // The ICE list is parsed first but applied only when the sender matches the current
        // callee.
        List<ICEData> iceDataList = Utils.gsonToList(cmd.message, ICEData[].class);
        if (isSameUser(cmd.user_name)) {
            LogUtil.d(TAG + " onReceiveICEEvent=====收到ice" + (iceDataList != null ? iceDataList.size() : null));
            mWebRtcCore.acceptIce(iceDataList);
        }

    }

    private synchronized void onWebRtcCall(CMD cmd) {


        // Parses the JSON message into a WebRtcBean and branches on its type; unknown types do
        // nothing.
        WebRtcBean webRtcBean = Utils.parseJson(cmd.message, WebRtcBean.class);
        LogUtil.d("onReceive CMD msg_content=" + webRtcBean.type);
        switch (webRtcBean.type) {
            case "webrtc_call":
                // An offer arriving while not idle gets a busy reply, unless it repeats the
                // current call's message id, in which case it is silently dropped.
                if (getCallState() != LinphoneCall.State.Idle) {
                    if (!cmd.msg_id.equals(getMsgId())){
                        mWebRtcCore.sendBusyMessage(cmd.user_name, cmd.msg_id);
                    }
                    return;
                }
                // Adopts the offer's message id as the current call's, then hands the command to
                // the incoming-ring task.
                createMsgId(cmd.msg_id);
                releaseAbstractSource();
                abstractCallState = new CallStateIncomingRingTask(this);
                abstractCallState.acceptCmd(cmd);
                break;
            case "webrtc_answer":
                // An answer is valid only while ringing out; in any other state it is logged and
                // discarded.
                if (getCallState() != LinphoneCall.State.OutgoingRinging) {
                    LogUtil.i(TAG + " webrtc_answer discard callstate=" + getCallState());
                    return;
                }
                if (versionAdaptation(webRtcBean.versionCode, webRtcBean.versionType, cmd.user_name, cmd.msg_id)) {
                    // The SDP arrives base64-encoded and is decoded before the engine gets it.
                    webRtcBean.sdp = Utils.base64Decode(webRtcBean.sdp);
                    if (mWebRtcCore != null) {
                        // The key is set while the log text is built, so it always runs on this
                        // branch; with encryption off in TestSettings the key is set to null.
                        LogUtil.i("setCallNKey state=" + (TestSettings.isWebrtcEncrypted ? Encryptor.setCallNKey(webRtcBean.callKey) : Encryptor.setCallNKey(null)));
                        mWebRtcCore.acceptSdp(getCallId(), webRtcBean.sdp);
                        mWebRtcCore.sendAnswerOrOfferIce();
                    }
                    // The connecting task is installed even when no engine exists.
                    releaseAbstractSource();
                    abstractCallState = new CallStateConnectingTask(this);
                    abstractCallState.acceptCmd(cmd);
                }
                break;
            case "webrtc_end":
                if (versionAdaptation(webRtcBean.versionCode, webRtcBean.versionType, cmd.user_name, cmd.msg_id)) {
                    if (mWebRtcCore != null) {
                        mWebRtcCore.disConnect();
                    }
                    releaseAbstractSource();
                    // An end received while an outgoing call is still ringing is reported as
                    // NoResponse; otherwise the earlier reason is kept.
                    if (getDirection() == CallDirection.Outgoing && getCallState() == LinphoneCall.State.OutgoingRinging) {
                        setReason(Reason.NoResponse);

                    }
                    abstractCallState = new CallStateEndTask(this);
                    abstractCallState.checkConsume();
                }
                break;
            case "webrtc_busy":
                if (versionAdaptation(webRtcBean.versionCode, webRtcBean.versionType, cmd.user_name, cmd.msg_id)) {
                    if (mWebRtcCore != null) {
                        mWebRtcCore.disConnect();
                    }
                    releaseAbstractSource();
                    // The reason Busy is set after the end task is built but before it checks.
                    abstractCallState = new CallStateEndTask(this);
                    setReason(Reason.Busy);
                    abstractCallState.checkConsume();

                }
                break;
            case "webrtc_ice":

                // Here the ICE candidates come embedded in the bean, not as a separate JSON list.
                if (versionAdaptation(webRtcBean.versionCode, webRtcBean.versionType, cmd.user_name, cmd.msg_id)) {
                    List<ICEData> iceDataList = webRtcBean.iceDataList;

                    LogUtil.d(TAG + " onReceiveICEEvent=====收到ice" + (iceDataList != null ? iceDataList.size() : null));
                    mWebRtcCore.acceptIce(iceDataList);

                }

                break;
            default:
                break;
        }


    }

    /**
     * 说明：释放当前状态任务的资源
     */
    private synchronized void releaseAbstractSource() {
        // Null-safe; it only frees the current task, and callers assign the replacement.
        if (abstractCallState != null) {
            abstractCallState.releaseResource();
        }
    }

    private synchronized void processAudioResponseOKOrBusy(CMD cmd) {
        // In WebRTC mode both OK and busy move to the outgoing-progress task, but only while the
        // global state is still OutgoingInit. Outside WebRTC mode the engine handles each response
        // by its content.
        if (isWebRtcCall()) {

            if (getGlobCallState() == LinphoneCall.State.OutgoingInit) {
                releaseAbstractSource();
                abstractCallState = new CallStateOutGoingProgressTask(this);
                abstractCallState.acceptCmd(cmd);
            }
        } else {
            switch (cmd.msg_content) {
                case "call_response_ok":
                    mWebRtcCore.processAudioResponseOK(cmd);
                    break;
                case "call_response_busy":
                    mWebRtcCore.processAudioResponseBUSY(cmd);
                    break;
            }
        }
    }

    @Override
    public synchronized void ReceiptStatus(int isSuccess, int code) {
        // An isSuccess of 2 reports a delivered request and -1 a failed one; any other value does
        // nothing.
        if (isSuccess == 2) {
            LogUtil.d("--------------call request successed");
            EventManager.sendOutGoingRingEvent(code, true);
        } else if (isSuccess == -1) {
            LogUtil.d("--------------call request failed");
            // The contact is looked up by the callee's user name before the delay.
            Contactor contactor = DaoFactory.getContactorDao().getByUserName(getCallId());
            // Every failure code except 408 waits 2 seconds before the ring event is sent. The
            // thread holds this object's lock meanwhile, so other calls on it wait.
            if (code != 408) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            EventManager.sendOutGoingRingEvent(code, false);
            // The call ends locally only for a known contact whose client type is not IOS; code
            // 404 gives NotFound and every other code None. Example: a 404 from an Android contact
            // waits 2 s, sends the failed event, then ends with NotFound.
            if (contactor != null && !"IOS".equalsIgnoreCase(contactor.getClintType())) {
                releaseAbstractSource();

                setReason(code == 404 ? Reason.NotFound : Reason.None);
                abstractCallState = new CallStateEndTask(this);
                abstractCallState.checkConsume();

            }
        }
    }

    @Override
    public synchronized String getCallId() {
        return mWebRtcCallBean != null ? mWebRtcCallBean.getUserName() : null;
    }

    @Override
    public synchronized boolean isVideo() {
        return mWebRtcCallBean != null ? mWebRtcCallBean.isVideo() : false;
    }

    @Override
    public synchronized boolean isAccept() {
        return mWebRtcCallBean != null ? mWebRtcCallBean.isAccept() : false;
    }

    @Override
    public synchronized void setCurrentCallState(boolean isVideo) {
        if (mWebRtcCallBean != null) mWebRtcCallBean.setCurrentIsVideo(isVideo);
    }

    public synchronized boolean isSameUser(String userName) {
        // Returns false when no callee is set, so no command can match an empty call.
        return StringUtils.isNotEmpty(getCallId()) ? getCallId().equals(userName) : false;
    }

    public synchronized boolean isSameCall(String msgId) {
        // Compares message ids, but only once a callee user name is set.
        return StringUtils.isNotEmpty(getCallId()) ? getMsgId().equals(msgId) : false;
    }

    /**
     * Decides whether a peer's command belongs to this call. Peers without a version type, and
     * Android builds up to 241 or ThreeDefense builds up to 232, match by user name. Newer builds
     * of those, IOS, TouchPhone and any other type match by message id. Example: Android 242
     * matches by message id, Android 241 by user name.
     */
    public synchronized boolean versionAdaptation(int versionCode, String versionType, String userName, String msgId) {
        if (StringUtils.isEmpty(versionType)) {
            return isSameUser(userName);
        } else {
            switch (versionType) {
                case "Android":
                    if (versionCode > 241) {
                        return isSameCall(msgId);
                    } else {
                        return isSameUser(userName);
                    }
                case "IOS":
                case "TouchPhone":
                    return isSameCall(msgId);
                case "ThreeDefense":
                    if (versionCode > 232) {
                        return isSameCall(msgId);
                    } else {
                        return isSameUser(userName);
                    }
            }
        }
        return isSameCall(msgId);
    }

    @Override
    public synchronized void setWebRtcCallBean(WebRtcCallBean webRtcCallBean) {
        mWebRtcCallBean = webRtcCallBean;
    }

    @Override
    public synchronized boolean isWebRtcCall() {//类型判断，走音视频流程还是普通流程
        return isWebRtcCall;
    }

    @Override
    public synchronized void setIsWebRtc(boolean b) {
        isWebRtcCall = b;
    }

    @Override
    public synchronized void sendCallEnd() {
        mWebRtcCore.sendWebRtcEnd(false, null);
    }

    @Override
    public synchronized String getSdp() {

        return mWebRtcCallBean != null ? mWebRtcCallBean.getSdp() : null;
    }

    @Override
    public synchronized void setCallState(LinphoneCall.State m_CurrentMessage) {

        Log.i(TAG, "setCallState state=" + m_CurrentMessage);
        mCurrentState = m_CurrentMessage;

        if (isWebRtcCall()) setGlobCallState(m_CurrentMessage, false);
        disposable();

        // Error and CallEnd chain into further tasks, CallReleased clears the whole call, and
        // other states are only recorded and published.
        if (m_CurrentMessage == LinphoneCall.State.Error) {
            abstractCallState = new CallStateEndTask(this);
            abstractCallState.checkConsume();

        } else if (m_CurrentMessage == LinphoneCall.State.CallEnd) {
            abstractCallState = new CallReleasedTask(this);
            abstractCallState.checkConsume();

        } else if (m_CurrentMessage == LinphoneCall.State.CallReleased) {
            releaseAllSource();

        } else if (m_CurrentMessage == LinphoneCall.State.OutgoingProgress) {
            // OutgoingProgress sends SDP and state through the engine, then installs the
            // outgoing-ring task without calling checkConsume on it.
            mWebRtcCore.sendSdpAndCallStateCallback();
            releaseAbstractSource();
            abstractCallState = new CallStateOutGoingRingTask(this);

        }
    }

    /**
     * Returns the call to its initial state. setCallState(Idle) runs while WebRTC mode is still
     * on, so the global state also goes back to Idle. The listener sees Idle with the old bean,
     * and only then are the bean, direction, message id and call key cleared.
     */
    private synchronized void releaseAllSource() {
        setReason(null);
        setCallState(LinphoneCall.State.Idle);
        abstractCallState.releaseResource();
        abstractCallState = new CallStateIdleTask(this);
        mWebRtcCore.disConnect();
        setIsWebRtc(false);
        mWebRtcCallBean = null;
        setDirection(null);
        deleteMsgId();
        Encryptor.setCallNKey(null);
    }

    @Override
    public synchronized LinphoneCall.State getCallState() {
        Log.i(TAG, " mCurrentState=" + mCurrentState);
        return mCurrentState;
    }

    @Override
    public synchronized LinphoneCall.State getGlobCallState() {
        Log.i(TAG, " mGlobalCallState=" + mGlobalCallState);
        return mGlobalCallState;
    }

    /**
     * 说明：消息与WebRTC都会调用这个接口，如果是WebRTC调用，则直接设置这个状态
     *
     * @param m_CurrentMessage 状态
     * @param isMessage        是否是消息
     */
    @Override
    public synchronized void setGlobCallState(LinphoneCall.State m_CurrentMessage, boolean isMessage) {

        // Messaging writes only outside WebRTC mode and turns CallReleased into Idle; WebRTC
        // writes only in WebRTC mode and stores the state as is. Example: a messaging CallReleased
        // outside WebRTC mode sets Idle, but the same update during a WebRTC call is ignored.
        if (isMessage) {
            if (!isWebRtcCall())//消息优先级低于WebRTC
                if (m_CurrentMessage == LinphoneCall.State.CallReleased) {
                    mGlobalCallState = LinphoneCall.State.Idle;
                } else {
                    mGlobalCallState = m_CurrentMessage;
                }
        } else {
            if (isWebRtcCall())
                mGlobalCallState = m_CurrentMessage;
        }
        Log.i(TAG, " setGlobCallState=" + mGlobalCallState);
    }

    @Override
    public synchronized void setDirection(CallDirection direction) {
        mCallDirction = direction;
    }

    @Override
    public synchronized CallDirection getDirection() {
        return mCallDirction;
    }

    @Override
    public synchronized Reason getReason() {
        return reason;
    }

    @Override
    public synchronized void setReason(Reason reason) {
        this.reason = reason;
    }

    @Override
    public synchronized WebRtcCallBean getWebRtcCallBean() {
        return mWebRtcCallBean;
    }

    /**
     * 将底层状态回调给接收的订阅者
     */
    @Override
    public synchronized void disposable() {
        // Publishes the local state, not the global one.
        mWebRtcCallStateLinster.webRtcCallState(this, getCallState(), getWebRtcCallBean());
    }

    @Override
    public synchronized void callEnd() {
        // Only a connected call ends here, with reason Declined; in any other state the method
        // just logs.
        if (getCallState() == LinphoneCall.State.Connected) {
            releaseAbstractSource();
            abstractCallState = new CallStateEndTask(this);
            setReason(Reason.Declined);
            abstractCallState.checkConsume();
        }
        Log.i(TAG, "callEnd " + getGlobCallState());
    }

    @Override
    public synchronized void onCallError(String errorInfo) {
        // The error task and reason are set before the end message carrying errorInfo goes to the
        // peer; the task checks last.
        releaseAbstractSource();
        abstractCallState = new CallStateErrorTask(this);
        setReason(Reason.Declined);
        mWebRtcCore.sendWebRtcEnd(false, errorInfo);
        abstractCallState.checkConsume();
    }

    @Override
    public synchronized void connectionSuccess() {
        // Entering the connected task clears any earlier reason.
        releaseAbstractSource();
        abstractCallState = new CallStateConnetedTask(this);
        setReason(null);
        abstractCallState.checkConsume();
    }
}
