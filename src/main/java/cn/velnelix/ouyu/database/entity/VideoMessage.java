/*
 * Message subtype whose receipt is handed, by class name, to the video receive task.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.task.async.receivetask.InDbTask;

import java.io.Serializable;

public class VideoMessage extends Message implements Serializable{
    @Override
    public InDbTask invokeTask() {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveVideoMsgTask",this);
    }
}
