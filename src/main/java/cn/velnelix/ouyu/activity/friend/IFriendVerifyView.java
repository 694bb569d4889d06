/*
 * Adds accept and delete completion callbacks to the base view contract for request lists.
 */
package cn.velnelix.ouyu.activity.friend;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.Contactor;

import java.util.List;

public interface IFriendVerifyView extends OuYuBaseView<List<Contactor>> {

    void accept();

    void deleted();

}
