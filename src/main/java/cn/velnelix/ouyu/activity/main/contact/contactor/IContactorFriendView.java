/*
 * Callback through which a loaded badge count reaches the friends screen.
 */
package cn.velnelix.ouyu.activity.main.contact.contactor;

import cn.velnelix.ouyu.entity.Badge;

public interface IContactorFriendView {
    void onGetBadge(Badge badge);
}
