/*
 * Handles receipts of contact messages. Type 31 with status -1 may be stored as a CMDError. Type
 * 26 posts a delete-contact result that is true only for status 2. Anything else is ignored.
 */
package cn.velnelix.ouyu.chat.msg.deliver;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.CMDError;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.entity.UpdateToPcContactor;
import cn.velnelix.ouyu.interfaces.IMessageDeliverResultProcesser;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ResetContactorToPcDeliverMessage implements IMessageDeliverResultProcesser {
    public String operator;
    public String method;
    public String msg_id;
    public int msg_type;
    public List<UpdateToPcContactor> contacts;

    @Override
    public void messageDiliverProcess(int status) {
        if (31 == msg_type &&
                status == -1) {
            // Saves only when the list is non-empty and its first entry has update_time 0. The
            // contacts become Contactor objects serialized into all_content, under key 10004,
            // msg_id and type 31.
            if (!Utils.isListEmpty(contacts) && contacts.get(0).update_time == 0) {
                CMDError cmdError = new CMDError("10004", msg_id, msg_type);
                List<Contactor> contactors = new ArrayList<>();
                for (UpdateToPcContactor contactor : contacts) {
                    contactors.add(contactor.toContactor());
                }
                cmdError.all_content = Utils.toJson(contactors);
                DaoFactory.getCMDDao().save(cmdError);
            }
        } else if (26 == msg_type) {
            EventManager.sendDeleteSipContactorResultEvent(status == 2);
        }
    }
}
