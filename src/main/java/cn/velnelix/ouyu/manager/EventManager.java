/*
 * Gives the app one static entry point for its event bus: callers register and unregister
 * subscribers, and each public sender builds one concrete event around its argument and posts it
 * on the RxBus singleton. All posting goes through sendEvent, which logs the event's action and
 * posts the event keyed by that same action string. A subscriber only receives events posted
 * between its registEvent and unRegistEvent calls. The class holds no state of its own, so the
 * order of calls matters only on the bus.
 */
package cn.velnelix.ouyu.manager;

import cn.velnelix.ouyu.bluetooth.BlueToothEvent;
import cn.velnelix.ouyu.chat.msg.send.cmd.IceCandidateMsg;
import cn.velnelix.ouyu.chat.msg.send.cmd.SdpMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.WebRtcCallMsg;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.entity.RecoverMessage;
import cn.velnelix.ouyu.database.entity.VideoMeetingMessage;
import cn.velnelix.ouyu.database.entity.VoiceGroup;
import cn.velnelix.ouyu.database.entity.VoiceGroupMessage;
import cn.velnelix.ouyu.enums.PcState;
import cn.velnelix.ouyu.notifyer.AbstractEvent;
import cn.velnelix.ouyu.notifyer.AcceptCallClickEvent;
import cn.velnelix.ouyu.notifyer.AcceptCallEvent;
import cn.velnelix.ouyu.notifyer.AcceptVoiceMeetingEvent;
import cn.velnelix.ouyu.notifyer.AccountEvent;
import cn.velnelix.ouyu.notifyer.AudioMakeCallAbandonEvent;
import cn.velnelix.ouyu.notifyer.AudioMakeCallEvent;
import cn.velnelix.ouyu.notifyer.CallCountdownEndEvent;
import cn.velnelix.ouyu.notifyer.CallHistoryUpdataEvent;
import cn.velnelix.ouyu.notifyer.CallRequestEvent;
import cn.velnelix.ouyu.notifyer.CallStateEvent;
import cn.velnelix.ouyu.notifyer.CheckUpdateEvent;
import cn.velnelix.ouyu.notifyer.ClearCallNotify;
import cn.velnelix.ouyu.notifyer.ClearFriendRequestBagEvent;
import cn.velnelix.ouyu.notifyer.ClearMeetingNotify;
import cn.velnelix.ouyu.notifyer.ClearMessageHistoryEvent;
import cn.velnelix.ouyu.notifyer.ContactorUpdatedEvent;
import cn.velnelix.ouyu.notifyer.CreateVoiceMeetingSuccessEvent;
import cn.velnelix.ouyu.notifyer.DeleteContactorEvent;
import cn.velnelix.ouyu.notifyer.DeleteMessageEvent;
import cn.velnelix.ouyu.notifyer.DeleteSipContactorEvent;
import cn.velnelix.ouyu.notifyer.DialUpdateEvent;
import cn.velnelix.ouyu.notifyer.DisBandGroupEvent;
import cn.velnelix.ouyu.notifyer.EndCallEvent;
import cn.velnelix.ouyu.notifyer.EndWebRtcCallEvent;
import cn.velnelix.ouyu.notifyer.EnterFriendVerifyEvent;
import cn.velnelix.ouyu.notifyer.EnterGroupChatEvent;
import cn.velnelix.ouyu.notifyer.EnterMeetingEvent;
import cn.velnelix.ouyu.notifyer.FinishPasswordCheckEvent;
import cn.velnelix.ouyu.notifyer.GoHomeEvent;
import cn.velnelix.ouyu.notifyer.GroupErrorEvent;
import cn.velnelix.ouyu.notifyer.GroupInfoEvent;
import cn.velnelix.ouyu.notifyer.HeadsetStateEvent;
import cn.velnelix.ouyu.notifyer.HungUpClickEvent;
import cn.velnelix.ouyu.notifyer.InviateAudioEvent;
import cn.velnelix.ouyu.notifyer.InviateVideoEvent;
import cn.velnelix.ouyu.notifyer.JitsiMeetViewStateEvent;
import cn.velnelix.ouyu.notifyer.MarkConversationReadedEvent;
import cn.velnelix.ouyu.notifyer.MessageDeliverResultEvent;
import cn.velnelix.ouyu.notifyer.NetworkPossibleErrorEvent;
import cn.velnelix.ouyu.notifyer.NetworkUnReachableEvent;
import cn.velnelix.ouyu.notifyer.OnGetGroupQrCodeEvent;
import cn.velnelix.ouyu.notifyer.OutGoningRingEvent;
import cn.velnelix.ouyu.notifyer.PatchResultEvent;
import cn.velnelix.ouyu.notifyer.PcStateEvent;
import cn.velnelix.ouyu.notifyer.QuitGroupEvent;
import cn.velnelix.ouyu.notifyer.RecallVoiceMeetingEvent;
import cn.velnelix.ouyu.notifyer.ReceiveAccountOutEvent;
import cn.velnelix.ouyu.notifyer.ReceiveBackupRecoverCMDEvent;
import cn.velnelix.ouyu.notifyer.ReceiveCancelMessageEvent;
import cn.velnelix.ouyu.notifyer.ReceiveFriendReqEvent;
import cn.velnelix.ouyu.notifyer.ReceiveIceMsgEvent;
import cn.velnelix.ouyu.notifyer.ReceiveMessageEvent;
import cn.velnelix.ouyu.notifyer.ReceiveRecoverEvent;
import cn.velnelix.ouyu.notifyer.ReceiveSdpMsgEvent;
import cn.velnelix.ouyu.notifyer.ReceiveUpdateCompanyEvent;
import cn.velnelix.ouyu.notifyer.ReceiveVoiceMeetingEvent;
import cn.velnelix.ouyu.notifyer.RefreshGroupResultEvent;
import cn.velnelix.ouyu.notifyer.RegistrationStateEvent;
import cn.velnelix.ouyu.notifyer.ResDownLoad$DecodeErrorEvent;
import cn.velnelix.ouyu.notifyer.ResDownload$DecodeSuccessEvent;
import cn.velnelix.ouyu.notifyer.RestartAppEvent;
import cn.velnelix.ouyu.notifyer.ScreenStateChangeEvent;
import cn.velnelix.ouyu.notifyer.SendMessageEvent;
import cn.velnelix.ouyu.notifyer.ServerUpdatedEvent;
import cn.velnelix.ouyu.notifyer.SkinProgressEvent;
import cn.velnelix.ouyu.notifyer.ToastEvent;
import cn.velnelix.ouyu.notifyer.TouchPhoneClickEvent;
import cn.velnelix.ouyu.notifyer.TouchPhoneStateEvent;
import cn.velnelix.ouyu.notifyer.UpdateBadgeEvent;
import cn.velnelix.ouyu.notifyer.UpdateCallLogBadgeEvent;
import cn.velnelix.ouyu.notifyer.UpgradePercentEvent;
import cn.velnelix.ouyu.notifyer.VideoMeetingCreatedEvent;
import cn.velnelix.ouyu.notifyer.VideoMeetingEndEvent;
import cn.velnelix.ouyu.notifyer.VideoMeetingMemberChangedEvent;
import cn.velnelix.ouyu.notifyer.VideoMeetingStatusEvent;
import cn.velnelix.ouyu.notifyer.VideoRejectEvent;
import cn.velnelix.ouyu.notifyer.ViewSwitchToVideoEvent;
import cn.velnelix.ouyu.notifyer.ViewSwitchToVoiceEvent;
import cn.velnelix.ouyu.notifyer.VoiceMeetingMemberChangedEvent;
import cn.velnelix.ouyu.notifyer.VoiceMeetingOverEvent;
import cn.velnelix.ouyu.notifyer.WebRtcCallBusyEvent;
import cn.velnelix.ouyu.notifyer.WebRtcCallEvent;
import cn.velnelix.ouyu.notifyer.WebRtcCallMsgEvent;
import cn.velnelix.ouyu.notifyer.WebRtcConnectionSuccessEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.RxBus;
import cn.velnelix.ouyu.util.LogUtil;

import java.util.List;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

public class EventManager {
    /**
     * 注册event
     * @param registration
     */
    public static void registEvent(IBusRegister registration) {
        // Registers on the process-wide RxBus singleton; only posts made after this call can reach
        // the registrant.
        RxBus.get().register(registration);
    }
    /**
     * 注销event
     * @param registration
     */
    public static void unRegistEvent(IBusRegister registration) {
        // Removes the registrant from the same singleton bus, so later posts no longer reach it.
        RxBus.get().unregister(registration);
    }
    /**
     * 是否注册了Event
     * @param izRegistration
     * @return
     */
    public static boolean isRegistEvent(IBusRegister izRegistration){
        // Lets a caller check the bus before registering or unregistering the same object again.
        return RxBus.get().hasRegistered(izRegistration);
    }

    /**
     * Every public sender below ends here, so logging and the choice of post key are handled in
     * one place.
     */
    private static void sendEvent(AbstractEvent event) {
        // The action is logged at debug level before posting; a null event fails here with a
        // NullPointerException before anything is posted.
        LogUtil.d("send event:" + event.getAction());
        // The post key comes from the event itself, so callers never pick a key and it always
        // matches what the event class reports as its action.
        RxBus.get().post(event.getAction(),event);
    }

    /**
     * Forwards the Linphone registration state unchanged as the event payload.
     */
    public static void sendRegistrationStateEvent(LinphoneCore.RegistrationState state) {
        sendEvent(new RegistrationStateEvent(state));
    }

    /**
     * Carries no payload; the event type alone signals the condition.
     */
    public static void sendNetworkProssibleErrorEvent() {
        sendEvent(new NetworkPossibleErrorEvent());
    }

    public static void sendReceiveFriendReqEvent(Contactor contactor) {
        sendEvent(new ReceiveFriendReqEvent(contactor));
    }

    /**
     * ClearFriendRequestBagEvent, EnterFriendVerifyEvent and EnterMeetingEvent are all built with
     * a fixed empty string, so these senders take no caller input.
     */
    public static void sendClearFriendBagEvent() {
        sendEvent(new ClearFriendRequestBagEvent(""));
    }

    public static void sendEnterFriendVerifyEvent() {
        sendEvent(new EnterFriendVerifyEvent(""));
    }

    public static void sendEnterMeetingEvent() {
        sendEvent(new EnterMeetingEvent(""));
    }

    /**
     * Carries the whole Contactor record being removed rather than just its id.
     */
    public static void sendDeleteContactorEvent(Contactor contactor) {
        sendEvent(new DeleteContactorEvent(contactor));
    }

    public static void sendVideoInviateEvent() {
        sendEvent(new InviateVideoEvent());
    }

    public static void sendVoiceInviateEvent() {
        sendEvent(new InviateAudioEvent());
    }

    /**
     * sendCallStateEvent and sendWebRtcCallEvent accept the same LinphoneCall.State type but wrap
     * it in different event classes, so the sender must match the class its subscriber listens
     * for.
     */
    public static void sendCallStateEvent(LinphoneCall.State state) {
        sendEvent(new CallStateEvent(state));
    }

    /**
     * EndCallEvent carries the CallHistory record for the finished call.
     */
    public static void sendEndCallEvent(CallHistory callHistory) {
        sendEvent(new EndCallEvent(callHistory));
    }

    public static void sendEndWebRtcCallEvent() {
        sendEvent(new EndWebRtcCallEvent());
    }

    /**
     * The call id string is passed through unchanged; no null or empty check is made here.
     */
    public static void sendAcceptCallEvent(String callid) {
        sendEvent(new AcceptCallEvent(callid));
    }

    public static void sendWebRtcSuccessEvent() {
        sendEvent(new WebRtcConnectionSuccessEvent());
    }

    public static void sendWebRtcCallEvent(LinphoneCall.State state) {
        sendEvent(new WebRtcCallEvent(state));
    }

    /**
     * Receive, cancel, delete, send and deliver-result all wrap the same Message type in distinct
     * event classes, so the class, not the payload, tells a subscriber what happened to the
     * message.
     */
    public static void sendReceiveMessageEvent(Message message) {
        sendEvent(new ReceiveMessageEvent(message));
    }

    public static void sendCancelMessageEvent(Message message) {
        sendEvent(new ReceiveCancelMessageEvent(message));
    }

    /**
     * The badge and call-log badge events carry no payload.
     */
    public static void sendUpdateBageEvent() {
        sendEvent(new UpdateBadgeEvent());
    }

    public static void sendUpdateCallLogBageEvent() {
        sendEvent(new UpdateCallLogBadgeEvent());
    }

    public static void sendDeleteMessageEvent(Message message) {
        sendEvent(new DeleteMessageEvent(message));
    }

    public static void sendSendMessageEvent(Message message) {
        sendEvent(new SendMessageEvent(message));
    }

    /**
     * The conversation to clear is identified only by the sender string.
     */
    public static void sendClearMessageEvent(String sender) {
        sendEvent(new ClearMessageHistoryEvent(sender));
    }

    public static void sendMessageDeliverResultEvent(Message message) {
        sendEvent(new MessageDeliverResultEvent(message));
    }

    /**
     * Success and error outcomes of a resource download both carry the Message; the error sender
     * below uses the class ResDownLoad$DecodeErrorEvent, spelled with a capital L.
     */
    public static void sendResDownload$DecodeSuccessEvent(Message message) {
        sendEvent(new ResDownload$DecodeSuccessEvent(message));
    }

    public static void sendMarkConversationReadedEvent(ChatList chatList) {
        sendEvent(new MarkConversationReadedEvent(chatList));
    }

    /**
     * Creation and member changes of a voice meeting both carry a VoiceGroupMessage, while accept
     * and recall below carry the VoiceGroup itself.
     */
    public static void sendCreateVoiceMeetingSuccessEvent(VoiceGroupMessage meetingMessage) {
        sendEvent(new CreateVoiceMeetingSuccessEvent(meetingMessage));
    }
    public static void sendAcceptVideoMeetingEvent(){
    }

    public static void sendAcceptVoiceMeetingEvent(VoiceGroup group) {
        sendEvent(new AcceptVoiceMeetingEvent(group));
    }

    /**
     * Takes the same VoiceGroup type as accept but posts RecallVoiceMeetingEvent instead.
     */
    public static void sendReCallVoiceMeetingEvent(VoiceGroup group) {
        sendEvent(new RecallVoiceMeetingEvent(group));
    }

    public static void sendVoiceMeetingMemberChangeEvent(VoiceGroupMessage meetingMessage) {
        sendEvent(new VoiceMeetingMemberChangedEvent(meetingMessage));
    }

    /**
     * Meeting end is reported with a CallHistory record, the same payload type used by
     * sendEndCallEvent.
     */
    public static void sendVoiceMeetingOverEvent(CallHistory history) {
        sendEvent(new VoiceMeetingOverEvent(history));
    }

    public static void sendReceiveVoiceMeetingEvent(VoiceGroupMessage groupMessage) {
        sendEvent(new ReceiveVoiceMeetingEvent(groupMessage));
    }

    public static void sendOnGetGroupQrcodeEvent(Group group) {
        sendEvent(new OnGetGroupQrCodeEvent(group));
    }

    public static void sendEnterGroupChat(Group group) {
        sendEvent(new EnterGroupChatEvent(group));
    }

    /**
     * Quit and disband identify the group only by its id string, while the other group events
     * carry the whole Group.
     */
    public static void sendQuitGroupEvent(String gpid) {
        sendEvent(new QuitGroupEvent(gpid));
    }

    public static void sendDisbandGroupEvent(String gpid) {
        sendEvent(new DisBandGroupEvent(gpid));
    }

    public static void sendGroupInfoEvent(Group group) {
        sendEvent(new GroupInfoEvent(group));
    }

    public static void sendGroupErrorMessageEvent(Group group) {
        sendEvent(new GroupErrorEvent(group));
    }

    /**
     * The progress value is posted unchanged; no range check is made here.
     */
    public static void sendskinProressEvent(int value) {
        sendEvent(new SkinProgressEvent(value));
    }

    public static void sendViewSwitchToVideoEvent() {
        sendEvent(new ViewSwitchToVideoEvent());
    }

    public static void sendViewSwitchToVoice() {
        sendEvent(new ViewSwitchToVoiceEvent());
    }

    public static void sendVideoRejectEvent() {
        sendEvent(new VideoRejectEvent());
    }

    /**
     * Takes a boxed Boolean, so a null reaches the event constructor as is.
     */
    public static void sendBlueToothChangeEvent(Boolean blueToothState) {
        sendEvent(new BlueToothEvent(blueToothState));
    }

    /**
     * A confirmed audio request posts AudioMakeCallEvent, and the busy variant below posts
     * AudioMakeCallAbandonEvent, both keyed by the requesting contact's id.
     */
    public static void sendAudioConfirmResonseOKEvent(String requestContacotrId) {
        sendEvent(new AudioMakeCallEvent(requestContacotrId));
    }

    public static void sendAudioConfirmResonseBusyEvent(String requestContacotrId) {
        sendEvent(new AudioMakeCallAbandonEvent(requestContacotrId));
    }

    /**
     * Carries the id of the user reported busy.
     */
    public static void sendWebrtcBusyEvent(String userId) {
        sendEvent(new WebRtcCallBusyEvent(userId));
    }

    /**
     * Built with a null argument; the event type alone signals the update.
     */
    public static void sendUpdateCompany() {
        sendEvent(new ReceiveUpdateCompanyEvent(null));
    }

    public static void sendResDownload$DecodeError(Message message) {
        sendEvent(new ResDownLoad$DecodeErrorEvent(message));
    }

    public static void sendToastEvent(String tips) {
        sendEvent(new ToastEvent(tips));
    }

    public static void sendAccountEvent(String contactorId) {
        sendEvent(new AccountEvent(contactorId));
    }

    /**
     * Also built with null; callers pass nothing to report about the check.
     */
    public static void sendCheckUpdateOver() {
        sendEvent(new CheckUpdateEvent(null));
    }

    public static void sendScreenChangeState(String change) {
        sendEvent(new ScreenStateChangeEvent(change));
    }

    /**
     * DialUpdateEvent is given a fixed string and a null second argument, so this sender takes no
     * caller input.
     */
    public static void sendDelRecordUpdate() {
        sendEvent(new DialUpdateEvent("dial_update_del_record_event", null));
    }

    public static void sendContactorUpdatedEvent(Contactor contactor) {
        sendEvent(new ContactorUpdatedEvent(contactor));
    }


    public static void sendCallHistoryUpdata(CallHistory callHistory) {
        sendEvent(new CallHistoryUpdataEvent(callHistory));
    }

    /**
     * Both notification-clearing events are built with a fixed empty string.
     */
    public static void sendClearCallNotifycation() {
        sendEvent(new ClearCallNotify(""));
    }

    public static void sendClearMeetingNotifycation() {
        sendEvent(new ClearMeetingNotify(""));
    }

    public static void sendServerUpdatedEvent() {
        sendEvent(new ServerUpdatedEvent());
    }

    public static void sendFinishPasswordCheckEvent() {
        sendEvent(new FinishPasswordCheckEvent(""));
    }

    /**
     * The percent is posted unchanged; values outside 0 to 100 are not clamped here.
     */
    public static void sendUpgradePercentEvent(int percent) {
        sendEvent(new UpgradePercentEvent(percent));
    }

    /**
     * This no-argument overload posts OutGoningRingEvent, while the two-argument overload below
     * posts a different class, CallRequestEvent.
     */
    public static void sendOutGoingRingEvent() {
        sendEvent(new OutGoningRingEvent());
    }

    public static void sendCountDownEnd() {
        sendEvent(new CallCountdownEndEvent());
    }

    /**
     * SDP and ICE candidate messages are wrapped in separate receive events so a subscriber can
     * handle each negotiation step on its own.
     */
    public static void sendSdpEvent(SdpMessage sdpMessage) {
        sendEvent(new ReceiveSdpMsgEvent(sdpMessage));
    }

    public static void sendICEEvent(IceCandidateMsg iceCandidateMsg) {
        sendEvent(new ReceiveIceMsgEvent(iceCandidateMsg));
    }

    /**
     * One event class, ReceiveBackupRecoverCMDEvent, is reused for backup success, fail and
     * cancel, recover fail and cancel, and heartbeat, differing only in the fixed string passed,
     * so a receiver tells them apart by that string.
     */
    public static void sendBackupSuccessEvent() {
        sendEvent(new ReceiveBackupRecoverCMDEvent("backup_success"));
    }

    /**
     * Unlike the fixed-string backup and recover senders, recovered data travels in its own event
     * class with the RecoverMessage payload.
     */
    public static void sendRecoverDataEvent(RecoverMessage recoverMessage) {
        sendEvent(new ReceiveRecoverEvent(recoverMessage));
    }

    public static void sendBackupFailEvent() {
        sendEvent(new ReceiveBackupRecoverCMDEvent("backup_fail"));
    }

    public static void sendBackupCancelEvent() {
        sendEvent(new ReceiveBackupRecoverCMDEvent("backup_cancel"));
    }

    public static void sendRecoverFailEvent() {
        sendEvent(new ReceiveBackupRecoverCMDEvent("recover_fail"));
    }

    public static void sendRecoverCancelEvent() {
        sendEvent(new ReceiveBackupRecoverCMDEvent("recover_cancel"));
    }

    public static void sendReceiveHeartBeatEvent() {
        sendEvent(new ReceiveBackupRecoverCMDEvent("heart_beat"));
    }

    /**
     * Carries a whole WebRtcCallMsg, unlike sendWebRtcCallEvent which carries only a call state.
     */
    public static void sendWebCallEvent(WebRtcCallMsg webRtcCallMsg) {
        sendEvent(new WebRtcCallMsgEvent(webRtcCallMsg));
    }

    public static void sendNetworkUnReachableEvent() {
        sendEvent(new NetworkUnReachableEvent());
    }

    /**
     * callMode and isSend are passed through unchanged to CallRequestEvent.
     */
    public static void sendOutGoingRingEvent(int callMode, boolean isSend) {
        sendEvent(new CallRequestEvent(callMode, isSend));
    }

    /**
     * The touch type code is posted unchanged.
     */
    public static void sendTouchPhoneClick(int touchType) {
        sendEvent(new TouchPhoneClickEvent(touchType));
    }

    /**
     * Pairs a fixed action-like string with the caller's flag for a delayed restart.
     */
    public static void sendRestartAppEvent(boolean delayRestart) {
        sendEvent(new RestartAppEvent("restart_app", delayRestart));
    }

    /**
     * Only a success flag is reported for the patch result.
     */
    public static void sendPatchResultEvent(boolean isSuccess) {
        sendEvent(new PatchResultEvent(isSuccess));
    }

    public static void sendGoHome() {
        sendEvent(new GoHomeEvent());
    }

    public static void sendAcceptCallClickEvent() {
        sendEvent(new AcceptCallClickEvent());
    }

    /**
     * senHungUpClickEvent and senTouchPhoneStateEvent keep their names as spelled; callers must
     * use them exactly.
     */
    public static void senHungUpClickEvent() {
        sendEvent(new HungUpClickEvent());
    }

    public static void senTouchPhoneStateEvent(boolean enableTouch) {
        sendEvent(new TouchPhoneStateEvent(enableTouch));
    }

    public static void sendDeleteSipContactorResultEvent(boolean isResult) {
        sendEvent(new DeleteSipContactorEvent(isResult));
    }

    public static void sendRefreshGroupResultEvent() {
        sendEvent(new RefreshGroupResultEvent());
    }

    /**
     * Wraps a PcState enum value unchanged.
     */
    public static void sendPcStateEvent(PcState pcState) {
        sendEvent(new PcStateEvent(pcState));
    }

    public static void sendVideoMeetingCreatedEvent(VideoMeetingMessage message) {
        sendEvent(new VideoMeetingCreatedEvent(message));
    }

    /**
     * The caller's list reference goes to the event constructor unchanged, so later changes to
     * that list by the caller are not isolated by this method.
     */
    public static void sendVideoMeetingMemberChangedEvent(List<GroupMember> groupMembers) {
        sendEvent(new VideoMeetingMemberChangedEvent(groupMembers));
    }

    public static void sendVideoMeetingStatusEvent(VideoMeetingMessage videoMeetingMessage) {
        sendEvent(new VideoMeetingStatusEvent(videoMeetingMessage));
    }

    /**
     * The status code is posted unchanged, with no mapping or check here.
     */
    public static void sendVideoMeetingEndEvent(int statusCode) {
        sendEvent(new VideoMeetingEndEvent(statusCode));
    }

    /**
     * The view state is posted as a raw int.
     */
    public static void sendJitsiMeetViewStateEvent(int state) {
        sendEvent(new JitsiMeetViewStateEvent(state));
    }

    /**
     * The event is always built with false; this method takes no argument, so it cannot report any
     * other headset state.
     */
    public static void sendHeadsetChangeEvent() {
        sendEvent(new HeadsetStateEvent(false));
    }

    /**
     * Built with the fixed string "account_out", so this sender takes no caller input.
     */
    public static void sendAccountOutEvent() {
        sendEvent(new ReceiveAccountOutEvent("account_out"));
    }
}
