package cn.velnelix.ouyu.activity.contactor;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.Contactor;

import java.util.List;

/**
 * View contract for a contact list screen: its data arrives as a List<T>, and it is told whether a
 * looked-up contactor exists.
 */
public interface IContactorsView<T> extends OuYuBaseView<List<T>> {
    void onContactorExist(Contactor contactor);
    /**
     * 不是联系人
     */
    void onContactorNotExist();
}
