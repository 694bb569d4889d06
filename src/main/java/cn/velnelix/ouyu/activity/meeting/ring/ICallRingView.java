/*
 * View callbacks for the ring screen: member-list results plus a request to obtain a missing
 * permission.
 */
package cn.velnelix.ouyu.activity.meeting.ring;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.GroupMember;

import java.util.List;

public interface ICallRingView extends OuYuBaseView<List<GroupMember>> {

    void onPermissionError(int type);
}
