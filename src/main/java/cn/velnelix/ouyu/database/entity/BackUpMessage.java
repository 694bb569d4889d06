/*
 * Backup message: a Message that carries a file_sm3 value and is routed to ReceiveBackupMsgTask.
 * It returns false for both the ring tone check and the send-notify check.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.task.async.receivetask.InDbTask;

import java.io.Serializable;

/**
 * 备份消息
 */
public class BackUpMessage extends Message implements Serializable {
    public String file_sm3;

    @Override
    public InDbTask invokeTask() {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveBackupMsgTask",this);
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
