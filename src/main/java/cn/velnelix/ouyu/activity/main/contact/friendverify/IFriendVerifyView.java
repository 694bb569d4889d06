/*
 * Friend request view: receives the loaded list, plus notices after accept and delete succeed.
 */
package cn.velnelix.ouyu.activity.main.contact.friendverify;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.Contactor;

import java.util.List;

public interface IFriendVerifyView extends OuYuBaseView<List<Contactor>> {
    void accept();

    void deleted();
}
