/*
 * View contract for the recall screen; it receives loaded lists of group members.
 */
package cn.velnelix.ouyu.activity.meeting.recall;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.GroupMember;

import java.util.List;

public interface IRecallView extends OuYuBaseView<List<GroupMember>> {
}
