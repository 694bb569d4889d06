/*
 * ORMLite row in tb_unmaped_message holding a raw message string plus user name, id, type, content
 * and three spare text columns. It is sent to its own receive task, and both alert checks return
 * false. injectParam copies only the user name, so the display name from UserInfo is dropped.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.task.async.receivetask.ITaskInvoker;
import cn.velnelix.ouyu.task.async.receivetask.InDbTask;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_unmaped_message")
public class UnMapedMessage extends IdEntity implements ITaskInvoker<UserInfo>{

    public UnMapedMessage(){

    }

    /**
     * Only the raw string is set, and every other column keeps its default.
     */
    public UnMapedMessage(String message){
        this.message = message;
    }

    @DatabaseField
    public String user_name;

    @DatabaseField
    public String msg_id;

    @DatabaseField
    public int msg_type;

    @DatabaseField
    public String msg_content;

    @DatabaseField
    public String remain1;

    @DatabaseField
    public String remain2;

    @DatabaseField
    public String remain3;

    @DatabaseField
    public String message;

    @Override
    public void injectParam(UserInfo param) {
        this.user_name = param.user_name;
    }

    @Override
    public InDbTask invokeTask() {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveUnMapedMsgTask",this);
    }

    @Override
    public boolean checkRingTone() {
        return false;
    }

    @Override
    public boolean checkSendMessageNotify() {
        return false;
    }
}
