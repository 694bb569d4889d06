/*
 * Lists the callbacks the login presenter reports to: settings fetched or failed, and database
 * upgrade finished with its version. These sit on top of the base view's String-typed load
 * callbacks.
 */
package cn.velnelix.ouyu.activity.login;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.respentity.SettingResp;

public interface ILoginView extends OuYuBaseView<String> {

    void onGetSetting(SettingResp resp);

    void onGetSettingError(OuYuException error);

    void onUpgradeSuccess(int version);
}
