/*
 * Plain command payload that implements ITaskInvoker for UserInfo. injectParam writes the user's
 * name and display name into the command, and invokeTask then passes the command to ReceiveCMDTask
 * through InDbTask. Both the ring tone check and the notify check return false.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.task.async.receivetask.ITaskInvoker;
import cn.velnelix.ouyu.task.async.receivetask.InDbTask;

/**
 * 普通命令
 */
public class CMD implements ITaskInvoker<UserInfo> {

    public String action;

    public String message;

    public String who;
    /**
     * 消息id
     */
    public String msg_id;

    public String msg_timespan;//消息时间戳
    public int msg_type;
    public String msg_content;
    public String user_name;

    /**
     * 注入用户者
     */
    @Override
    public void injectParam(UserInfo user) {
        // user_name receives the account name and who receives the display name. A null user
        // throws NullPointerException here.
        this.user_name = user.user_name;
        this.who = user.display_name;
    }

    /**
     * 调用任务
     *
     * @return
     */
    @Override
    public InDbTask invokeTask()  {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveCMDTask", this);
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
