/*
 * Runs the delivery-result callback asynchronously. The processor's messageDiliverProcess receives
 * the delivered message hash, and this task does no other work.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import cn.velnelix.ouyu.interfaces.IMessageDeliverResultProcesser;
import cn.velnelix.ouyu.task.async.AsyncTask;

public class MessageDeliverResultUpdateTask extends AsyncTask<IMessageDeliverResultProcesser> {

    public MessageDeliverResultUpdateTask(IMessageDeliverResultProcesser processer, int deliverMsgHash) {
        super(processer, deliverMsgHash);
    }

    @Override
    protected void process(IMessageDeliverResultProcesser processer, int deliverMsgHash) {
        processer.messageDiliverProcess(deliverMsgHash);
    }
}
