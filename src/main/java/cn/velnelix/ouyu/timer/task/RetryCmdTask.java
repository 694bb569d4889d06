/*
 * Resends commands whose earlier sending failed, read from the CMD table, and then empties that
 * table. It runs only when an account exists, the network is up and the user number captured at
 * construction still matches the logged-in one. Cancel commands go to a peer or a group, and burn
 * commands go to a peer. A peer with the group prefix is skipped when no local group record
 * exists. The class-wide lock stops two runs from reading and deleting the table at once.
 */
package cn.velnelix.ouyu.timer.task;

import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.chat.msg.send.cmd.CMDBurnMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.CMDCancelMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.CMDGroupCancelMessage;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.CMDDao;
import cn.velnelix.ouyu.database.entity.CMDError;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.timer.ITimerTask;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.NetUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.Utils;

import com.google.gson.reflect.TypeToken;
import com.tc.libpublicpboxouyu.LogCat;

import java.util.List;

/**
 * 查询命令发送失败的重新发送
 */
public class RetryCmdTask extends ITimerTask {
    /**
     * 登陆用户,只发送此用户的
     */
    private String user = UserInfoManager.getNumber();

    @Override
    protected void process() {
        if (!SpUtil.isAccountExist$Validate() || !NetUtil.isNetworkOK(OuYuBaseApplication.getInstance()))
            return;
        synchronized (RetryCmdTask.class) {
            // The number is read when the task is built, so a task built before a logout or
            // account switch does nothing.
            if (TextUtils.isEmpty(user) || !user.equals(UserInfoManager.getNumber()))
                return;
            CMDDao cmd = DaoFactory.getCMDDao();
            List<CMDError> temps = null;
            try {
                temps = cmd.getAll();
            } catch (Exception e) {
                LogUtil.e("----" + e.getMessage());
                // A failed read ends the run before deleteAll, so the records stay in the table
                // for a later pass.
                return;
            }
            LogUtil.d("----retry cmd message");
            if (!Utils.isListEmpty(temps)) {
                for (CMDError command : temps) {
                    String peer = ObjectHelper.requireNotNullString(command.user_name);
                    String msgId = command.msg_id;
                    // The group is looked up by chat_group_id, and a null from isExist means there
                    // is no local record, so the command is skipped.
                    if(peer.startsWith("100009")){//群已经被解散
                        Group group = new Group();
                        group.chat_group_id = peer;
                        if(DaoFactory.getGroupDao().isExist(group) == null)
                            continue;
                    }
                    if (command.cmd_type == 2) {//撤回消息
                        if(peer.startsWith("100009"))//群组撤回
                            SendMessageTask.sendGroupMessage(new CMDGroupCancelMessage(peer, msgId));
                        else
                            SendMessageTask.sendCMD(new CMDCancelMessage(peer, msgId));
                    } else if (command.cmd_type == 1) {//阅后即焚
                        SendMessageTask.sendCMD(new CMDBurnMessage(peer, msgId));
                    } else if (command.cmd_type == 31) {
                        String ent = command.all_content;
                        if (!TextUtils.isEmpty(ent)) {
                            List<Contactor> contactors = Utils.parseJson(ent, new TypeToken<List<Contactor>>() {
                            }.getType());
                            Utils.isListEmpty(contactors);
                        }
                    }
                }
            }
            try {
                // Every record is removed here, including skipped ones and those with types not
                // handled above.
                cmd.deleteAll();
            } catch (Exception e) {
                LogCat.e(e);
            }
        }
    }
}
