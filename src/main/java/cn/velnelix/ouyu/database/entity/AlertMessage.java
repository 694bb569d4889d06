/*
 * Alert message entity whose invokeTask passes itself to InDbTask.invlokeInstance with
 * ReceiveAlertMsgTask as the task class.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.task.async.receivetask.InDbTask;

import java.io.Serializable;

/**
 * 告警消息
 */
public class AlertMessage extends Message implements Serializable {

    @Override
    public InDbTask invokeTask() {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveAlertMsgTask",this);
    }
}
