/*
 * Backup command: a CMD whose invokeTask selects ReceiveBackupCMDTask and keeps CMD's fields and
 * user injection.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.task.async.receivetask.InDbTask;

import java.io.Serializable;

public class BackUpCMD extends CMD implements Serializable {

    @Override
    public InDbTask invokeTask() {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveBackupCMDTask",this);
    }
}
