/*
 * Stores a message of an unmapped type, replacing it with an object parsed from its raw JSON when
 * parsing succeeds.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.UnMapedMessage;
import cn.velnelix.ouyu.util.Utils;

public class ReceiveUnMapedMsgTask extends InDbTask<UnMapedMessage> {
    public ReceiveUnMapedMsgTask(UnMapedMessage msg) {
        super(msg, 0);
    }

    @Override
    protected void process(UnMapedMessage msg, int newUnreadCount) {
        UnMapedMessage obj = Utils.parseJson(msg.message, UnMapedMessage.class);
        // The parsed copy keeps the raw text and sender name from the received object.
        if(obj != null) {
            obj.message = msg.message;
            obj.user_name = msg.user_name;
            msg = obj;
        }

        DaoFactory.getUnmapedMessageDao().save(msg);
    }
}
