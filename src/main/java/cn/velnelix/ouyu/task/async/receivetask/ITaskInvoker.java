/*
 * Payloads take a parameter through injectParam, then produce an InDbTask through invokeTask, and
 * also report notification and ringtone choices.
 */
package cn.velnelix.ouyu.task.async.receivetask;

public interface ITaskInvoker<T extends Object> {
    String TASK_PREFIX = "cn.velnelix.ouyu.task.async.receivetask";

    InDbTask invokeTask();

    void injectParam(T param);

    boolean checkSendMessageNotify();//接收消息后的提示

    boolean checkRingTone();//是否进行消息提示
}
