/*
 * Applies an incoming friend message to the contact table as a database task. A msg_type of 26
 * removes the matching local contact and broadcasts its deletion. Any other type is treated as a
 * friend request: it either refreshes the stored contact row or inserts a new one, then a
 * notification, a request event and a badge refresh are sent. Requests that arrive out of order
 * are filtered by comparing the stored update time with the server timestamp.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.activity.friend.FriendVerifyActivity;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.OuyuUtil;

import java.sql.SQLException;
import java.util.Date;

public class ReceiveFriendTask extends InDbTask<Contactor> {

    public ReceiveFriendTask(Contactor t, int type) {
        super(t, type);
    }

    /**
     * Takes the task type from the contact's own msg_type.
     */
    public ReceiveFriendTask(Contactor contactor) {
        super(contactor, contactor.msg_type);
    }

    @Override
    protected void process(Contactor t, int type) {
        ContactorDao contactorDao = DaoFactory.getContactorDao();
        // 26: the other side deleted this contact
        if (t.msg_type == 26) {
            Contactor exist = contactorDao.isExist(t);
            if (exist != null) {
                try {
                    contactorDao.deleteContactor(exist, false, true);
                } catch (SQLException e) {
                    e.printStackTrace();
                    // A failed delete returns before the deletion event, so listeners only hear
                    // about rows that were actually removed.
                    return;
                }
                EventManager.sendDeleteContactorEvent(exist);
            }
        } else {
            // Compares the reported top activity name with the verification screen's class name;
            // when that screen is showing, the request is stored as already read.
            boolean isOnTop = FriendVerifyActivity.class.getName().equals(AppUtil.getTopActivityPackageName(OuYuBaseApplication.getInstance()));
            // Type 2 is set before the lookup, and before t is saved or sent in the request event.
            t.type = 2;
            Contactor exist = contactorDao.isExist(t);
            if (exist != null) {
                // An equal msg_id means this request was already applied, so it is dropped.
                if (ObjectHelper.requireNotNullString(exist.msg_id).equals(t.msg_id)) {
                    return;
                }
                // Drops requests older than the stored row. For example, a stored update_time of
                // 2000 ms against a server stamp of 1500 ms returns here, while equal stamps pass.
                if (exist.update_time.getTime() > t.msg_timespan_server) {
                    return;
                }
                exist.has_read = exist.status == 1;
                exist.status = exist.status == 1 ? 1 : 0;
                exist.has_delete_verify = false;
                exist.has_read = isOnTop;
                exist.msg_id = t.msg_id;
                // A server stamp of 0 or less keeps the old time here; the new-row branch falls
                // back to the current time instead.
                exist.update_time = t.msg_timespan_server > 0 ? new Date(t.msg_timespan_server) : exist.update_time;
                exist.msg_content = t.msg_content;
                contactorDao.update(exist);
            } else {
                t.status = 0;
                t.has_read = isOnTop;
                t.update_time = t.msg_timespan_server > 0 ? new Date(t.msg_timespan_server) : new Date();
                contactorDao.save(t);
            }
            // Notifies with the stored row when one exists, so the notification shows the merged
            // fields.
            NotifyManager.HOLDER.notifyFriendReq(OuYuBaseApplication.getInstance(),
                    exist == null ? t : exist);
            EventManager.sendReceiveFriendReqEvent(t);
            OuyuUtil.setBadge(false);
        }
    }
}
