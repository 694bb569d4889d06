/*
 * Runs UpgradeSpRequestor on the caller's thread, then reports success with an empty string once
 * it returns.
 */
package cn.velnelix.ouyu.ui.splash;

import cn.velnelix.ouyu.dbrequestor.UpgradeSpRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class SplashModel {

    public void upgrade(HttpCallback callback) {
        new UpgradeSpRequestor().run();
        callback.onSuccess("");
    }
}
