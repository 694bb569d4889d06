/*
 * Message subtype for restored backup messages, sent to the backup receive task. It carries an
 * unstored file_sm3 check value.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.task.async.receivetask.InDbTask;

import java.io.Serializable;

public class RecoverMessage extends Message implements Serializable {

    /**
     * 恢复文件验真值
     */
    public String file_sm3;

    @Override
    public InDbTask invokeTask() {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveBackupMsgTask",this);
    }
}
