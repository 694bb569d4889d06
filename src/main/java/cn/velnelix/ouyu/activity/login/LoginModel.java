/*
 * Starts the two background requests the login presenter needs, a database upgrade and an
 * account-settings fetch, each through a new requestor that reports to the given callback.
 */
package cn.velnelix.ouyu.activity.login;

import cn.velnelix.ouyu.dbrequestor.UpgradeDbRequestor;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.requestor.GetSettingRequestor;

public class LoginModel {

    public void upgradeDb(HttpCallback httpCallback) {
        UpgradeDbRequestor requestor = new UpgradeDbRequestor();
        requestor.sendReq(httpCallback);
    }

    public void getAccountSetting(HttpCallback httpCallback) {
        GetSettingRequestor requestor = new GetSettingRequestor();
        requestor.sendReq(httpCallback, false);
    }
}
