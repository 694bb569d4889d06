/*
 * Message subtype whose receipt is handed, by class name, to the text receive task.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.task.async.receivetask.InDbTask;

import java.io.Serializable;

public class TxtMessage extends Message implements Serializable{

    @Override
    public InDbTask invokeTask() {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveTextMsgTask", this);
    }
}
