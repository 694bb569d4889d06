package cn.velnelix.ouyu.task.async.receivetask;

import java.util.Collections;

import cn.velnelix.ouyu.chat.msg.send.ContactorsToPcMsg;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.entity.UpdateToPcContactor;
import cn.velnelix.ouyu.task.sync.SendMessageTask;

/**
 * 联系人被编辑后，把它发给 10004，由其同步到电脑端
 */
public class UpdateContactorToPcTask extends InDbTask<Contactor> {

    public UpdateContactorToPcTask(Contactor contactor) {
        super(contactor, 0);
    }

    @Override
    protected void process(Contactor contactor, int taskAction) {
        SendMessageTask.sendCMD(new ContactorsToPcMsg(
                Collections.singletonList(UpdateToPcContactor.fromContactor(contactor))));
    }
}
