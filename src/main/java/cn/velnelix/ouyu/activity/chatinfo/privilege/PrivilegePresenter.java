/*
 * Turns each owner action into a command message sent with SendMessageTask.sendCMD. Every message
 * carries the current user's number with area code as sender, plus the group id. Holds no state,
 * so one instance serves the whole screen.
 */
package cn.velnelix.ouyu.activity.chatinfo.privilege;

import cn.velnelix.ouyu.chat.msg.send.cmd.DismissGroupMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.GroupOwnerTransferMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.LockGroupInviateMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.LockGroupTitleMessage;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.task.sync.SendMessageTask;

public class PrivilegePresenter {
    public PrivilegePresenter() {
    }
    public void transferOwner(String groupId, String memberId) {
        // The member number is converted to its with-area form before it goes into the message,
        // the same form as the sender number.
        memberId = UserInfoManager.getNumberWithArea(memberId);
        SendMessageTask.sendCMD(new GroupOwnerTransferMessage(UserInfoManager.getNumberWithArea(), groupId, memberId));
    }

    public void lockGroupName(String groupId, boolean isLocked) {
        SendMessageTask.sendCMD(new LockGroupTitleMessage(UserInfoManager.getNumberWithArea(), groupId, isLocked));
    }

    public void lockGroupInviate(String groupId, boolean isLocked) {
        SendMessageTask.sendCMD(new LockGroupInviateMessage(UserInfoManager.getNumberWithArea(), groupId, isLocked));
    }

    public void disbandGroup(String groupId) {
        SendMessageTask.sendCMD(new DismissGroupMessage(UserInfoManager.getNumberWithArea(), groupId));
    }

}
