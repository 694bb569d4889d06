/*
 * Callbacks the main screen receives for account settings, a settings error, and badge data.
 */
package cn.velnelix.ouyu.activity.main;

import cn.velnelix.ouyu.entity.Badge;
import cn.velnelix.ouyu.network.respentity.SettingResp;

public interface IMainView {
    void onGetSetting(SettingResp resp);

    void onGetSettingError(Exception e);

    void onGetBadge(Badge badge);
}
