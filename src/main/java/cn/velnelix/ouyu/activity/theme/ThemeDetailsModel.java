/*
 * Sends the set-theme request through SetThemeRequestor, passing the caller's callback straight
 * through.
 */
package cn.velnelix.ouyu.activity.theme;

import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.requestor.SetThemeRequestor;

public class ThemeDetailsModel {
    public ThemeDetailsModel() {

    }

    public void requestSetTheme(HttpCallback httpCallback) {
        new SetThemeRequestor().sendReq(httpCallback, false);
    }
}
