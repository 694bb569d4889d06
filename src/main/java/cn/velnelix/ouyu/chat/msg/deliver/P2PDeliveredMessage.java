/*
 * Applies a sent message's delivery status to local state. injectParam fills the chat room and
 * status code first. messageDiliverProcess then runs off the main thread and lets checkCMDError
 * consume call receipts and failed type-11 commands. Otherwise it updates the stored message and
 * posts a delivery event. It then posts PC state events for the PC online and offline actions.
 */
package cn.velnelix.ouyu.chat.msg.deliver;

import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.CMDError;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.enums.PcState;
import cn.velnelix.ouyu.exception.OuYuDbOnMainThreadException;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.interfaces.IMessageDeliverResultProcesser;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.timer.TimerTask;
import cn.velnelix.ouyu.timer.task.RetryCmdTask;
import cn.velnelix.ouyu.timer.task.WebRtcCallRetryTask;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.NetUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.webrct.interfaces.IWebRtcCall;

public class P2PDeliveredMessage implements IMessageDeliverResultProcesser {

    public String user_name;
    public String chat_group_id;
    public int msg_type;
    public String msg_id;
    public String message;
    public long msg_timespan;
    public long msg_fileSize;
    public String msg_resourceuuid;
    public String msg_content;
    public String action;
    /**
     * Receipt text, used only to rebuild a WebRtcCallRetryTask after a failed message_type_call;
     * the two-argument injectParam sets it to an empty string.
     */
    private String raw;

    /**
     * Passed with the delivery status to the WebRTC core for call_request receipts.
     */
    public int statusCode;

    public void injectParam(String userName,int status) {
        injectParam(userName,status,"");
    }
    /**
     * Must run before messageDiliverProcess, which throws while user_name is empty. Chat room
     * 10000 is the one GroupMessage reports, so it marks a group receipt. In that case user_name
     * becomes chat_group_id, and the id, type, size, resource id and content are copied from the
     * JSON nested in message.
     */
    public void injectParam(String userName,int status,String raw) {
        user_name = userName;
        statusCode = status;
        if ("10000".equals(userName)) {
            this.user_name = chat_group_id;
            P2PDeliveredMessage msg = Utils.parseJson(message, P2PDeliveredMessage.class);
            msg_id = msg.msg_id;
            msg_type = msg.msg_type;
            msg_fileSize = msg.msg_fileSize;
            msg_resourceuuid = msg.msg_resourceuuid;
            msg_content = msg.msg_content;

        }
        this.raw = raw;
    }

    @Override
    public void messageDiliverProcess(int status) {
        // Callers must dispatch this from a worker thread, because the database work below throws
        // here on the main thread.
        if (Utils.isInMainThread()){
            throw new OuYuDbOnMainThreadException();
        }
        //修改db中的发送状态
        if (TextUtils.isEmpty(user_name)) {
            throw new OuYuException("Please Reject userName before task");
        }

        // A failure while the network is down waits 1.5 seconds before it is recorded; an
        // interruption is only printed.
        if (!NetUtil.isNetworkOK(OuYuBaseApplication.getInstance())&&status == -1){
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A true result means the receipt was fully handled, so neither the stored message nor the
        // PC events below are touched.
        if (checkCMDError(status, statusCode)) {
            return;
        }
        MessageDao messageDao = DaoFactory.getMessageDao(user_name);
        if (messageDao != null) {
            Message message = messageDao.isExist(msg_id);//有可能onpush已经入库了，这里再直接insert一次会报错
            if (message != null) {
                // Type-11 records keep their old status; only content cancel rewrites them, yet
                // the event below still fires for every type.
                if (msg_type == 11) {
                    if ("cancel".equals(msg_content)) {//变更为已销毁状态
                        messageDao.saveCancelMessage(message, user_name, StringUtil.getInstance()
                                .getString(R.string.other_you));
                    }
                } else {
                    message.msg_resourceuuid = msg_resourceuuid;
                    message.msg_fileSize = msg_fileSize;
                    // A zero or negative send time falls back to DateUtil.adjustTime().
                    message.msg_timespan = msg_timespan <= 0 ? DateUtil.adjustTime() : msg_timespan;
                    message.status = status;
                    messageDao.update(message);
                }
                //通知界面状态
                MessageDao.resetGroupDisplayNameAndAtInfo(message,true);
                EventManager.sendMessageDeliverResultEvent(message);
            }
        }
        if ("request_pc_online".equals(action)) {//PC在线
            EventManager.sendPcStateEvent(PcState.CHECK);
        }
        // Status 2 gives OFFLINE and -1 gives OFFLINE_ERROR; any other status sends nothing.
        if ("request_pc_offline".equals(action)
                && (status == -1 || status == 2)) {//PC离线
            EventManager.sendPcStateEvent(status == 2 ? PcState.OFFLINE : PcState.OFFLINE_ERROR);
        }

    }

    /**
     * Returns true when messageDiliverProcess must stop. call_request goes to the WebRTC core,
     * skipped if there is none. For message_type_call, status -1 schedules a retry and any other
     * status resets it. Every other type-11 status -1 receipt is consumed below.
     */
    private boolean checkCMDError(int status, int statusCode) {
        if (msg_type == 11) {
            if ("call_request".equals(msg_content)) {
                IWebRtcCall core = SeekerServiceManager.getInstance().getWebRtcCore();
                if (core != null) {
                    core.ReceiptStatus(status, statusCode);
                }
                return true;
            }
            if ("message_type_call".equalsIgnoreCase(msg_content)) {
                if (status == -1) {
                    TimerTask.submitThreadTask(new WebRtcCallRetryTask(raw), 2);
                } else {
                    WebRtcCallRetryTask.resetRetry(msg_id);
                }
                return true;
            }
        }
        if (msg_type == 11 && status == -1) {
            if ("cancel".equals(msg_content) || "burn".equals(msg_content)) {//销毁将目标号码作为key
                // Example: content cancel gives cmdType 2 and burn gives 1, with the CMDError
                // keyed by user_name and msg_id.
                int cmdType = "cancel".equals(msg_content) ? 2 : 1;
                if (user_name.startsWith("100009")) {//验证是否是群组
                    Group condition = new Group();
                    condition.chat_group_id = user_name;
                    Group group = DaoFactory.getGroupDao().isExist(condition);
                    // Returning false lets messageDiliverProcess go on and update the stored
                    // message.
                    if (group == null) {//群不存在，没必要入库和执行重试
                        return false;
                    }
                }
                CMDError error = new CMDError(user_name, msg_id, cmdType);
                DaoFactory.getCMDDao().saveIfNotExist(error);
                // A RetryCmdTask is submitted with the argument 120 on each such failure, whatever
                // saveIfNotExist did.
                TimerTask.submitThreadTask(new RetryCmdTask(), 120);
                return true;
            }
            if ("request_pc_offline".equals(action)) {//PC离线
                if (status == -1 || status == 2) {
                    EventManager.sendPcStateEvent(status == 2 ? PcState.OFFLINE : PcState.OFFLINE_ERROR);
                }
            } else if ("request_pc_online".equals(action)) {//PC在线
                EventManager.sendPcStateEvent(PcState.CHECK);
            }
            // The remaining type-11 failures end here as well, so their stored messages keep their
            // old status.
            return true;
        }
        return false;
    }
}
