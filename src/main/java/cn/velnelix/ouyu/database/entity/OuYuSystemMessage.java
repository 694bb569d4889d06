/*
 * Message subtype whose receipt goes to the system-message receive task, inheriting everything
 * else from Message.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.task.async.receivetask.InDbTask;

public class OuYuSystemMessage extends Message {

    @Override
    public InDbTask invokeTask() {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveOuYuSystemMsgTask", this);
    }

}
