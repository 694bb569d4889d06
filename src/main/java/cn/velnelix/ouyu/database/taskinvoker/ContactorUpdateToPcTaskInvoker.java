/*
 * Passes a Contactor to a database task that InDbTask looks up by class name. injectParam must run
 * before invokeTask, because invokeTask forwards the stored field as it is. Both notification
 * checks return false.
 */
package cn.velnelix.ouyu.database.taskinvoker;

import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.task.async.receivetask.ITaskInvoker;
import cn.velnelix.ouyu.task.async.receivetask.InDbTask;

public class ContactorUpdateToPcTaskInvoker implements ITaskInvoker<Contactor> {
    public Contactor mContactor;

    @Override
    public boolean checkRingTone() {
        return false;
    }

    @Override
    public boolean checkSendMessageNotify() {
        return false;
    }

    @Override
    public InDbTask invokeTask() {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.UpdateContactorToPcTask", mContactor);
    }

    @Override
    public void injectParam(Contactor param) {
        mContactor = param;
    }
}
