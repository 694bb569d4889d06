/*
 * The view contract for the member screen, with its base view typed to Group.
 */
package cn.velnelix.ouyu.activity.group.member;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.Group;

public interface IGroupMemberView extends OuYuBaseView<Group> {
}
