/*
 * Serializes an outgoing Message to JSON and sends it through a Linphone chat room. The task is
 * either queued via TaskManager or run on the calling thread. process checks the service, account
 * and room, then hands the built chat message to the overridable sendMessage hook. One static
 * listener, shared by every send, waits for a final delivery state, rebuilds a delivery-result
 * object from the message text and recipient, and reports it to TaskManager.
 */
package cn.velnelix.ouyu.task.sync;

import android.text.TextUtils;

import cn.velnelix.ouyu.chat.msg.Message;
import cn.velnelix.ouyu.chat.msg.P2PMessage;
import cn.velnelix.ouyu.chat.msg.deliver.AcceptFriendDeliverdMessage;
import cn.velnelix.ouyu.chat.msg.deliver.GroupCmdDeliveredMessage;
import cn.velnelix.ouyu.chat.msg.deliver.P2PDeliveredMessage;
import cn.velnelix.ouyu.chat.msg.deliver.ResetContactorToPcDeliverMessage;
import cn.velnelix.ouyu.chat.msg.deliver.VideoMeetingDeliverdMessage;
import cn.velnelix.ouyu.chat.msg.send.ContactorsToPcMsg;
import cn.velnelix.ouyu.chat.msg.send.GroupChatMessage;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.interfaces.IMessageDeliverResultProcesser;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.task.async.AsyncTask;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.Utils;

import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.ErrorInfo;

public class SendMessageTask extends AsyncTask<Message>{
    /**
     * One stateless listener serves all instances, so its callback can rely only on the message it
     * receives, not on the task that sent it.
     */
    private static GlobalStateListener LISTENER_HOLDER = new GlobalStateListener();

    public SendMessageTask(Message data, int taskAction) {
        super(data, taskAction);
    }

    @Override
    protected final void process(Message data, int taskAction) {
        // Each guard below ends the task silently: no service (an initialization failure is only
        // printed), no validated account or user number, an empty room name, or no room found for
        // that name.
        SeekerService seekerService = null;
        try {
            seekerService = SeekerServiceManager.getInstance().getService();
        }catch (InizilaizeException ex){
            ex.printStackTrace();
        }
        if (seekerService == null){
            return;
        }
        if (!SpUtil.isAccountExist$Validate()||TextUtils.isEmpty(UserInfoManager.getNumber())){
            return;
        }
        String content = Utils.toJson(data);
        // Contact-sync messages log a fixed line rather than their JSON body.
        if (data instanceof ContactorsToPcMsg){
            LogUtil.d("send content:confirm sync contactor To PC");
        }else {
            LogUtil.d("send content:"+content);
        }
        LogUtil.d("Room:"+data.getChatRoom());
        if (TextUtils.isEmpty(data.getChatRoom())){
            return;
        }
        LinphoneChatRoom room = seekerService.getChatRoom(data.getChatRoom());
        if (null == room) {
            return;
        }
        LinphoneChatMessage message = room.createLinphoneChatMessage(content);
        // The message id is attached as app data, so it stays on the Linphone message object that
        // the listener later receives.
        message.setAppData(data.getMessageId());
        sendMessage(room, message);
        LogUtil.d("send content over");
    }

    /**
     * Overridable hook for the actual send; subclasses can change how the message goes out while
     * reusing the checks in process.
     */
    protected void sendMessage(LinphoneChatRoom room, LinphoneChatMessage message){
        room.sendMessage(message, getListener());
    }

    protected GlobalStateListener getListener(){
        return LISTENER_HOLDER;
    }

    private static  class GlobalStateListener implements LinphoneChatMessage.StateListener{
        @Override
        public void onLinphoneChatMessageStateChanged(LinphoneChatMessage message, LinphoneChatMessage.State state) {
            LogUtil.d("send msg result ---"+state);
            // Only these final outcomes are handled; any other state is just logged.
            if (state == LinphoneChatMessage.State.Delivered||
                    state == LinphoneChatMessage.State.FileTransferDone ||
                     state == LinphoneChatMessage.State.NotDelivered ||
                     state == LinphoneChatMessage.State.FileTransferError){
                String content = message.getText();
                // A missing recipient gives an empty target, which matches no branch and falls
                // through to the P2P result.
                String target = message.getTo() == null ? "" : message.getTo().getUserName();
                IMessageDeliverResultProcesser processer = null;
                if ("10000".equals(target)){
                    processer = Utils.parseJson(content, GroupCmdDeliveredMessage.class);
                    if (null!=processer){
                        // A group command with this method is dropped here, so it is reported
                        // through the P2P path below instead.
                        if ("request_group_chat_message".equals(((GroupCmdDeliveredMessage)processer).method)){
                            processer = null;
                        }
                    }
                }else if ("10001999".equals(target)){
                    processer = Utils.parseJson(content, GroupCmdDeliveredMessage.class);
                }else if ("10001024".equals(target)){
                    processer = Utils.parseJson(content, VideoMeetingDeliverdMessage.class);
                }else if ("10004".equals(target)){
                    processer = Utils.parseJson(content, AcceptFriendDeliverdMessage.class);
                    // If the friend-accept shape yields nothing or lacks its message field, the
                    // text is parsed again as a contact-reset result.
                    if (null==processer || ((AcceptFriendDeliverdMessage)processer).message == null){
                        processer = Utils.parseJson(content, ResetContactorToPcDeliverMessage.class);
                    }
                }
                if (null==processer){
                    // Fallback for plain peer messages and unmatched targets: the P2P result gets
                    // the target, the protocol code (0 when there is no error info) and the raw
                    // text.
                    ErrorInfo error = message.getErrorInfo();
                    processer = Utils.parseJson(content, P2PDeliveredMessage.class);
                    ((P2PDeliveredMessage)processer).injectParam(target, null==error?0:error.getProtocolCode(),content);
                }
                // Status is 2 for Delivered or FileTransferDone and -1 otherwise; for example,
                // NotDelivered to 10001024 gives a VideoMeetingDeliverdMessage marked -1.
                TaskManager.updateMessageDeliverStatus(processer, state== LinphoneChatMessage.State.Delivered||
                        state == LinphoneChatMessage.State.FileTransferDone ? 2:-1);
            }
        }
    }

    public static void send(Message message,int taskAction){
        TaskManager.inputMessageTask(new SendMessageTask(message,taskAction));
    }

    public static void sendSync(Message message,int taskAction){
        // On the main thread the task is queued instead; on any other thread run() is called
        // directly on the caller's thread.
        if (Utils.isInMainThread()){
            send(message,taskAction);
        }else {
            new SendMessageTask(message,taskAction).run();
        }
    }

    public static void sendCMD(Message message){
        send(message, 11);
    }

    public static void sendGroupMessage(P2PMessage message){
        send(GroupChatMessage.fromP2PMessage(message),0);
    }
}
