/*
 * Message subtype whose receipt is handed, by class name, to the voice receive task.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.task.async.receivetask.InDbTask;

import java.io.Serializable;

public class VoiceMessage extends Message implements Serializable{

    @Override
    public InDbTask invokeTask() {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveVoiceMsgTask",this);
    }
}
