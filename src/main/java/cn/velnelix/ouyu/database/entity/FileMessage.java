/*
 * File message: a Message subclass whose invokeTask routes it through InDbTask.invlokeInstance to
 * ReceiveFileMsgTask.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.task.async.receivetask.InDbTask;

import java.io.Serializable;

/**
 * 文件消息
 */
public class FileMessage extends Message implements Serializable {
    @Override
    public InDbTask invokeTask() {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveFileMsgTask",this);
    }
}
