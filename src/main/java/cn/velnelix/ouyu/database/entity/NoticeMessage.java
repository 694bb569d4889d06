/*
 * Message subtype sent to the notice receive task. company_name is an extra field that is not a
 * database column.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.task.async.receivetask.InDbTask;

import java.io.Serializable;

public class NoticeMessage extends Message implements Serializable{

    @Override
    public InDbTask invokeTask() {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveNoticeMsgTask",this);
    }


    public String company_name;
}
