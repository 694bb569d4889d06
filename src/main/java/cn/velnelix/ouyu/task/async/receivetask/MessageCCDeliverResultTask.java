/*
 * Handles a message echoed back after delivery. The routing depends on the user_name field, which
 * injectParam must set before the task runs. "10004" is ignored. "10000" unwraps a group-chat
 * envelope and swaps in the group id and server time. "10001024" only handles video-meeting call
 * ends. Every other message is parsed and stored as a sent outgoing message, or sent on as a
 * cancel or unmapped-message task. process overwrites user_name in the group case, so one instance
 * serves one message.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import android.text.TextUtils;

import cn.velnelix.ouyu.activity.vmeeting.VideoMeetingStateHolder;
import cn.velnelix.ouyu.chat.msg.send.GroupCCChatMessage;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.CMD;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.entity.UnMapedMessage;
import cn.velnelix.ouyu.database.entity.UserInfo;
import cn.velnelix.ouyu.database.entity.VideoMeetingMessage;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.task.checker.GroupChecker;
import cn.velnelix.ouyu.task.util.MessageAnalysis;
import cn.velnelix.ouyu.task.util.MessageTypeMapper;
import cn.velnelix.ouyu.util.Utils;

import org.linphone.core.LinphoneCall;

public class MessageCCDeliverResultTask extends InDbTask<String> {
    private String user_name;

    public MessageCCDeliverResultTask(String s, int deliverMsgHash) {
        super(s, deliverMsgHash);
    }

    @Override
    protected void process(String msg, int deliverMsgHash) {
        if ("10004".equals(user_name)) return;
        long msg_timespan_server = 0;
        if ("10000".equals(user_name)) {
            GroupCCChatMessage groupCCChatMessage = Utils.parseJson(msg, GroupCCChatMessage.class);
            // Only envelopes whose method is request_group_chat_message go on. The inner message
            // text, server time and group id then take the place of the original values.
            if (!"request_group_chat_message".equals(groupCCChatMessage.method)) return;
            msg = groupCCChatMessage.message;
            msg_timespan_server = groupCCChatMessage.msg_timespan_server;
            user_name = groupCCChatMessage.chat_group_id;
        } else if ("10001024".equals(user_name)) {
            VideoMeetingMessage videoMeetingMessage = Utils.parseJson(msg, VideoMeetingMessage.class);
            if (videoMeetingMessage != null
                    && ("request_connect".equals(videoMeetingMessage.action)
                    || "response_invite_busy".equals(videoMeetingMessage.action))
            ) {
                // The meeting call is ended when no meeting id is held or when the global call
                // state is IncomingReceived.
                if (TextUtils.isEmpty(VideoMeetingStateHolder.HOLDER.getMeetingId())
                        || SeekerServiceManager.getInstance().getWebRtcCore().getGlobCallState() == LinphoneCall.State.IncomingReceived) {
                    VideoMeetingStateHolder.HOLDER.onCallEnd(videoMeetingMessage.meeting_id, true, false);
                }
            }
            // Video-meeting traffic returns here and never reaches message storage.
            return;
        }
        MessageAnalysis msgAnalysis = Utils.parseJson(msg, MessageAnalysis.class);
        if (msgAnalysis != null) {
            if (msgAnalysis.msg_type != 11 && msgAnalysis.msg_type != -1) {
                MessageDao msgDao = DaoFactory.getMessageDao(user_name);
                ITaskInvoker invoker = MessageTypeMapper.HOLDER.getTaskInvokerForMessage(msgAnalysis, msg);
                // Only invokers that are Message instances are stored here. Any other invoker goes
                // to the UnMapedMessage path, which is given the user's own number as its
                // parameter.
                final Message message = (invoker instanceof Message) ? (Message) invoker : null;
                if (message != null) {
                    // A msg_id that already exists in this conversation is dropped, so repeated
                    // echoes are not stored twice.
                    if (msgDao.isExist(message.msg_id) != null) return;
                    if (msg_timespan_server > 0)
                        message.msg_timespan_server = msg_timespan_server;
                    // The message is marked as sent (status 2). msg_type 10 gets direction 2 and
                    // every other type gets direction 1. A positive server timestamp replaces the
                    // local one.
                    message.direction = message.msg_type == 10 ? 2 : 1;
                    message.status = 2;
                    message.user_name = user_name;
                    message.msg_timespan = message.msg_timespan_server > 0 ? message.msg_timespan_server : message.msg_timespan;
                    // The resource id prefers msg_newresourceuuid2 when it is non-empty and falls
                    // back to msg_newresourceuuid. new_download_url always takes
                    // msg_newresourceuuid2.
                    message.msg_resourceuuid = TextUtils.isEmpty(message.msg_newresourceuuid2) ? message.msg_newresourceuuid : message.msg_newresourceuuid2;
                    message.new_download_url = message.msg_newresourceuuid2;

                    // 后台处理在@中去掉本号加逗号的拼接
                    if (!Utils.isListEmpty(message.getProperty().getAt())) {
                        String msg_properties_at = message.getProperty().msg_properties_at;
                        String number = UserInfoManager.getNumberWithArea();
                        // Removes the first occurrence of the own number from the @ list. With own
                        // number 8610 the list "8610,8620" becomes "8620", "8620,8610" becomes
                        // "8620", and "8620,8610,8630" becomes "8620,8630". A list holding only
                        // the own number matches none of the three forms and stays unchanged.
                        if (msg_properties_at.startsWith(number + ",")) {
                            msg_properties_at = msg_properties_at.replaceFirst(number + ",", "");
                        } else if (msg_properties_at.endsWith("," + number)) {
                            msg_properties_at = msg_properties_at.substring(0, msg_properties_at.lastIndexOf("," + number));
                        } else if (msg_properties_at.indexOf("," + number + ",") != -1) {
                            msg_properties_at = msg_properties_at.replaceFirst("," + number + ",", ",");
                        }
                        message.getProperty().msg_properties_at = msg_properties_at;
                        MessageDao.resetGroupDisplayNameAndAtInfo(message, true);
                    }
                    ReceiveMsgTask.resetFileName(message, false);
                    ReceiveMsgTask.download(message, false);
                    // For user_names starting with "100009", the message is saved only when
                    // GroupChecker.isExist returns true. Otherwise it returns before anything is
                    // saved or any event is sent.
                    if (message.user_name.startsWith("100009")) {
                        GroupChecker checker = new GroupChecker();
                        boolean effect = checker.isExist(message);
                        if (!effect) return;
                    }
                    // The chat list is updated only on a successful save, but the send event fires
                    // in either case.
                    if (msgDao.save(message)) {
                        DaoFactory.getChatListDao().updateByOutMessage(message);
                    }
                    EventManager.sendSendMessageEvent(message);
                } else {
                    UnMapedMessage temp = new UnMapedMessage(msg);
                    UserInfo info = new UserInfo(UserInfoManager.getNumber(), UserInfoManager.getNumber());
                    temp.injectParam(info);
                    TaskManager.inDbTask(temp.invokeTask());
                }
            } else if (msgAnalysis != null && msgAnalysis.msg_type == 11) { // 处理撤销
                // Type 11 is parsed again as a CMD. Only the content "cancel" is acted on, with
                // user_name and a fixed display string injected.
                CMD cmd = Utils.parseJson(msg, CMD.class);
                if (cmd != null && "cancel".equals(cmd.msg_content)) {
                    UserInfo info = new UserInfo(user_name, "\u60a8");
                    cmd.injectParam(info);
                    TaskManager.inDbTask(cmd.invokeTask());
                }
            } else if (msgAnalysis != null && msgAnalysis.msg_type == -1) { // 处理未识别的消息类型
                // Unrecognised types are queued as an UnMapedMessage without any injected
                // parameter.
                TaskManager.inDbTask(new UnMapedMessage(msg).invokeTask());
            }
        }
    }

    /**
     * Must be called before the task runs, because process branches on this value.
     */
    public void injectParam(String user_name) {
        this.user_name = user_name;
    }
}
