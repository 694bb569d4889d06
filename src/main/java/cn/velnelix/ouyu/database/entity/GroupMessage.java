/*
 * Wraps an incoming group event, a Group payload plus ids and timestamps, and decides how it is
 * stored and whether it alerts the user. invokeTask sends chat events to a message-receiving task
 * and every other event to a command task. Both alert checks need a "group_chat_message" event
 * whose inner message is not type 11. The ring-tone check also skips messages already stored and
 * groups muted through SpUtil.
 */
package cn.velnelix.ouyu.database.entity;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.task.async.receivetask.ITaskInvoker;
import cn.velnelix.ouyu.task.async.receivetask.InDbTask;
import cn.velnelix.ouyu.util.SpUtil;

public class GroupMessage implements ITaskInvoker {
    public Group message;

    public String msg_id;

    public long msg_timespan;
    public long msg_timespan_server;

    public String msg_type;

    public String chat_group_id;

    @Override
    public void injectParam(Object param) {

    }

    @Override
    public InDbTask invokeTask() {
        // The literal-first equals treats a null event as a non-chat event, so such an event falls
        // through to the command task below.
        if("group_chat_message".equals(message.event)){
            if(message.message!=null){
                // Filing the message under the group id matters because isDuplicateMessage picks
                // the per-conversation DAO from this user_name.
                message.message.user_name = message.chat_group_id;
                message.message.display_name = message.operator;
            }

            return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveGroupMessageTask",message.message);
        }

        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveGroupCmdTask",this);
    }


    @Override
    public boolean checkRingTone() {
        if(message==null){
            return false;
        }
        if(message.message==null){
            return false;
        }

        // Type 11 is what Message.genClearMessage gives the "history cleared" marker, so such rows
        // never ring here.
        if(11==message.message.msg_type){
            return false;
        }

        if(isDuplicateMessage()){
            return false;
        }

        if ("group_chat_message".equals(message.event) && !SpUtil.readSilence(message.chat_group_id)) {
            return true;
        }

        return false;
    }

    /**
     * returns true if this message is already stored, or else false.
     * */
    private boolean isDuplicateMessage(){
        // Without a user_name there is no DAO to query, so the message counts as new and may ring.
        if(message!=null && message.message!=null&& !TextUtils.isEmpty(message.message.user_name)){
            return DaoFactory.getMessageDao(message.message.user_name).isExist(message.message.msg_id)!=null;
        }

        return false;
    }

    @Override
    public boolean checkSendMessageNotify() {
        if(message.message==null){
            return false;
        }
        if(11==message.message.msg_type){
            return false;
        }
        return "group_chat_message".equals(message.event);
    }
}
