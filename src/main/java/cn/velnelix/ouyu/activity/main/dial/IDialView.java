/*
 * Callbacks through which the dial screen gets a found contact, a ready dial and a permission
 * failure, besides loading the call history list.
 */
package cn.velnelix.ouyu.activity.main.dial;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.Contactor;

import java.util.List;

public interface IDialView extends OuYuBaseView<List<CallHistory>> {
    void checkContactorExistResult(Contactor contactor, boolean withVideo);

    void onDail(String number, boolean withVideo);

    void onPermissionError(int permissionType);
}
