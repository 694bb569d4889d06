/*
 * Connects the member screen to the data layer. Loading asks GroupMemberModel for the group and
 * passes success or failure back to the view. Add and remove turn the chosen contacts into
 * area-prefixed numbers and send them as group command messages from the current user.
 */
package cn.velnelix.ouyu.activity.group.member;

import cn.velnelix.ouyu.chat.msg.send.cmd.AddGroupMemberMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.DeleteGroupMemberMessage;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.task.sync.SendMessageTask;

import java.util.List;

public class GroupMemberPresenter {

    private GroupMemberModel mModel;
    private IGroupMemberView mView;

    public GroupMemberPresenter(IGroupMemberView view){
        this.mView = view;
        this.mModel = new GroupMemberModel();
    }

    public void loadGroupDetail(String groupID) {
        // onLogining does nothing. Success hands the Group to onLoaded and failure goes to
        // onError.
        mModel.loadGroupDetail(groupID, new HttpCallback<Group>() {
            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Group data) {
                mView.onLoaded(data);
            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }
        });
    }

    public void addGroupContactor(String groupID, List<Contactor> number, boolean owner) {
        //需要主动通知群中的成员
        String curNumber = UserInfoManager.getNumberWithArea();
        // Each contact's user_name is turned into an area-prefixed number in the same order. An
        // empty list still sends a message with no numbers.
        String[] numbers = new String[number.size()];
        for(int i = 0,length = number.size(); i < length; ++i){
            numbers[i] = UserInfoManager.getNumberWithArea(number.get(i).user_name);
        }
        // The message carries the sender, group id, numbers and owner flag, and is handed to
        // SendMessageTask.
        SendMessageTask.send(new AddGroupMemberMessage(curNumber,groupID,numbers,owner),11);
    }

    public void deleteGroupContactor(String groupID, List<Contactor> number) {
        //需要主动通知群中的成员
        String curNumber = UserInfoManager.getNumberWithArea();
        // Same conversion as for adding, in the same order.
        String[] numbers = new String[number.size()];
        for(int i = 0,length = number.size(); i < length; ++i){
            numbers[i] = UserInfoManager.getNumberWithArea(number.get(i).user_name);
        }
        // The delete message carries no owner flag.
        SendMessageTask.send(new DeleteGroupMemberMessage(curNumber,groupID,numbers),11);
    }
}
