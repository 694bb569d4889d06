/*
 * Loads a group's members, leaving out the user, through ChooseGroupMemberModel and passes the
 * list to the view's onLoaded. Both onError and onLogining are empty, so on failure the view gets
 * no call and keeps what it had.
 */
package cn.velnelix.ouyu.activity.contactor.choose;

import cn.velnelix.ouyu.activity.contactor.IContactorsView;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;

import java.util.List;

public class ChooseGroupMemberPresenter {
    private IContactorsView mView;
    private ChooseGroupMemberModel mModel;

    public ChooseGroupMemberPresenter(IContactorsView view) {
        mView = view;
        mModel = new ChooseGroupMemberModel();
    }

    public void loadGroupMemberWithoutSelf(String group_idId) {
        mModel.loadGroupMemberWithoutSelf(group_idId, new HttpCallback<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> groupMembers) {
                mView.onLoaded(groupMembers);
            }

            @Override
            public void onError(OuYuException e) {

            }

            @Override
            public void onLogining() {

            }
        });
    }
}
