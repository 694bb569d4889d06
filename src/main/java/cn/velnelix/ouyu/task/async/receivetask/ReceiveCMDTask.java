/*
 * Routes incoming command messages. msg_content is first mapped to an integer type code, which
 * then picks the handler. Call-signalling codes are passed to the service's WebRTC core.
 * Audio/video switch requests and confirmations become UI events, guarded per msg_id. "cancel"
 * rewrites the target message as cancelled, and "burn" deletes a read burn message. Unknown
 * contents fall back to the action field for PC online state. Nothing runs when there is no
 * current number and no validated stored account.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.chat.msg.send.SendAudioBusyMsg;
import cn.velnelix.ouyu.chat.msg.send.SendAudioOkMsg;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.CMD;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.dbrequestor.DeleteMessageRequestor;
import cn.velnelix.ouyu.enums.PcState;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.task.util.MessageIdAnalysis;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;

import java.util.Date;

public class ReceiveCMDTask extends InDbTask<CMD> {
    private static final String TAG = "ReceiveCMDTask";

    public ReceiveCMDTask(CMD cmd) {
        super(cmd, cmd.msg_type);
    }

    @Override
    protected void process(CMD cmd, int deliverMsgHash) {
		// Returns with no effect, not even the log line, while there is no current number and
		// SpUtil.isAccountExist$Validate is false.
		if (TextUtils.isEmpty(UserInfoManager.getNumber()) && !SpUtil.isAccountExist$Validate()) return;
		int type;
        // processFromServeCallLog is called for deliverMsgHash 12, and the normal dispatch below
        // still runs for the same command afterwards.
        if (deliverMsgHash == 12) {
            processFromServeCallLog(cmd);
        }

        // A String switch throws NullPointerException on a null selector, so the content is
        // switched on only after requireNotNullString.
        String temp = ObjectHelper.requireNotNullString(cmd.msg_content);
        // Maps each known content to a code, for example "switchvideo_reject" to 4 and
        // "message_type_sdp" to 10. Any unlisted content gets -1 and reaches the action-based
        // default branch.
        switch (temp) {
            case "call_request":
                type = 9;
                break;
            case "call_response_ok":
                type = 8;
                break;
            case "call_response_busy":
                type = 7;
                break;
            case "switchvideo_request":
                type = 1;
                break;
            case "switchvideo_confirm":
                type = 2;
                break;
            case "switchvideo_reject":
                type = 4;
                break;
            case "switchaudio_request":
                type = 0;
                break;
            case "switchaudio_confirm":
                type = 3;
                break;
            case "cancel":
                type = 5;
                break;
            case "burn":
                type = 6;
                break;
            case "message_type_call":
                type = 12;
                break;
            case "message_type_sdp":
                type = 10;
                break;
            case "message_type_iceCandidate":
                type = 11;
                break;
            default:
                type = -1;
                break;
        }
		switch (type) {
            case 9:
            case 8:
            case 7:
            case 10:
            case 11:
            case 12:
                SeekerService service = null;
                // If the service is not initialised, the exception is printed, service stays null
                // and the call command is dropped.
                try {
                    service = SeekerServiceManager.getInstance().getService();
                } catch (InizilaizeException e) {
                    e.printStackTrace();
                }
                if (service != null) {
                    service.getWebRtcCore().onReceiverCmd(cmd);
                }
                break;
            case 0: {
                // Each switch event is sent only when MutexUtil.add returns false for the msg_id;
                // otherwise the method returns before logging.
                if (MessageIdAnalysis.MutexUtil.add(cmd.msg_id)) return;
                EventManager.sendVoiceInviateEvent();
                break;
            }
            case 1: {
                if (MessageIdAnalysis.MutexUtil.add(cmd.msg_id)) return;
                EventManager.sendVideoInviateEvent();
                break;
            }
            case 2: {
                if (MessageIdAnalysis.MutexUtil.add(cmd.msg_id)) return;
                EventManager.sendViewSwitchToVideoEvent();
                break;
            }
            case 4: {
                if (MessageIdAnalysis.MutexUtil.add(cmd.msg_id)) return;
                EventManager.sendVideoRejectEvent();
                break;
            }
            case 3: {
                if (MessageIdAnalysis.MutexUtil.add(cmd.msg_id)) return;
                EventManager.sendViewSwitchToVoice();
                break;
            }
            case 5: {
                onMessageCanced(cmd);
                break;
            }
            case 6: {
                hasReadedBurnMessage(cmd);
                break;
            }
            default:
                // Only the action field matters here, and a null action ends handling with just
                // the log line.
                if (cmd.action == null) break;
                switch (cmd.action) {
                    case "response_pc_online"://回应pc在线
                    case "pc_online":
                        EventManager.sendPcStateEvent(PcState.ONLINE);//PC在线推送
                        break;
                    case "pc_offline"://PC离线
                        EventManager.sendPcStateEvent(PcState.OFFLINE);
                        break;
                    default:
                        break;
                }
                break;
        }
		// Logged for every command that no earlier return stopped.
		LogUtil.d("onReceive CMD msg_content=" + cmd.msg_content);
    }

    private void processFromServeCallLog(CMD cmd) {
    }

    /**
     * 语音请求或结果处理
     */
    private void processAudioConfirmRequest(CMD cmd) {
        // Builds an incoming (direction 0) record with status 1. forceSave is set so
        // CallHistoryTask saves it as a new row even though the status is not 0, provided
        // user_name is non-empty.
        long historyStartMills = Long.valueOf(cmd.msg_timespan);
        long now = DateUtil.adjustTime();
        CallHistory history = new CallHistory();
        history.direction = 0;
        history.status = 1;
        history.create_time = new Date(historyStartMills);
        history.user_name = cmd.user_name;
        history.forceSave = true;
        history.msg_id = cmd.msg_id;
        String user_name = cmd.user_name;
        TaskManager.inDbTask(history.invokeTask());
        boolean isFragmentDia_cur = SpUtil.readBoolean("is_fragmentDia_cur", false);
        // The call notification is skipped while the stored flag is_fragmentDia_cur is true.
        if (!isFragmentDia_cur) {
            NotifyManager.HOLDER.notifyCall(OuYuBaseApplication.getInstance(), history);
        }
        if (!TextUtils.isEmpty(user_name)) {
            String name;
            Contactor disPlayName = DaoFactory.getContactorDao().getByUserName(user_name);
            // Contacts that are absent or not valid are shown with the unfamiliar-number string.
            name = disPlayName == null || !disPlayName.isValidate() ? StringUtil.getInstance().getString(R.string.call_unfamiliar_number) : disPlayName.display_name;
            history.display_name = name;
        }
        EventManager.sendCallHistoryUpdata(history);
        EventManager.sendUpdateCallLogBageEvent();
        if (now - historyStartMills < 60 * 1000L) {// only answer requests younger than one minute
            // With a start time of 10:00:00 and now 10:00:45 the age is 45000 ms, under 60000, so
            // a reply is sent. If the user is already in a call the reply is busy; otherwise the
            // caller is saved under from_new_version_call and an OK is sent. At 10:01:30 no reply
            // is sent.
            if (SeekerServiceManager.isInCall()) {
                SendMessageTask.sendCMD(new SendAudioBusyMsg(cmd.user_name, historyStartMills));
            } else {
                SpUtil.saveString("from_new_version_call", cmd.user_name);
                SendMessageTask.sendCMD(new SendAudioOkMsg(cmd.user_name, historyStartMills));
            }
        }
    }

    /**
     * Marks a message as cancelled. If no stored message has this msg_id, a placeholder incoming
     * message is built with the sender, who and msg_id.
     */
    private void onMessageCanced(CMD cmd) {
        MessageDao messageDao = DaoFactory.getMessageDao(cmd.user_name);
        Message message = messageDao.isExist(cmd.msg_id);
        if (message == null) {
            message = new Message();
            message.user_name = cmd.user_name;
            message.display_name = cmd.who;
            message.direction = 0;
            message.msg_id = cmd.msg_id;
        }

        if (message != null) {
            String name = cmd.who;
            // The display name falls back in this order: cmd.who, then the "you" string when the
            // cancel targets the own number, then the contact's display name, then the raw
            // user_name.
            if (TextUtils.isEmpty(name)) {
                if (UserInfoManager.getNumber().equals(cmd.user_name)) {
                    name = StringUtil.getInstance().getString(R.string.other_you);
                } else {
                    Contactor contactor = DaoFactory.getContactorDao().getByUserName(cmd.user_name);
                    if (contactor != null && !TextUtils.isEmpty(contactor.display_name)) {
                        name = contactor.display_name;
                    } else {
                        name = cmd.user_name;
                    }
                }
            }

            message.extra1 = "cancel";

            messageDao.saveCancelMessage(message, cmd.user_name, name);

            EventManager.sendCancelMessageEvent(message);

            // A blank ChatList is sent to mark the conversation read.
            EventManager.sendMarkConversationReadedEvent(new ChatList());

            try {
                // If the service cannot be fetched, the exception is printed and no notification
                // is shown, but the cancel is already saved.
                NotifyManager.HOLDER.notifyP2PMessageReceived(SeekerServiceManager.getInstance().getService(), message);
            } catch (InizilaizeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes a burn message once it has been read. A msg_id that is not stored in this
     * conversation is ignored.
     */
    private void hasReadedBurnMessage(CMD cmd) {

        MessageDao messageDao = DaoFactory.getMessageDao(cmd.user_name);
        Message message = messageDao.isExist(cmd.msg_id);

        if (message != null) {

            // The delete runs directly on the current thread through run(), before the delete
            // event is sent.
            new DeleteMessageRequestor(cmd.user_name, message).run();

            EventManager.sendDeleteMessageEvent(message);

        }
    }
}
