/*
 * Wraps the two requests the theme list screen sends: GetThemeLisRequestor fetches the skin list
 * and SetThemeRequestor sets the theme. Each passes the caller's callback through unchanged.
 */
package cn.velnelix.ouyu.activity.theme;

import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.requestor.GetThemeLisRequestor;
import cn.velnelix.ouyu.network.requestor.SetThemeRequestor;

public class ThemeListModel {

    public ThemeListModel() {
    }
    public void requestThemeInfo( HttpCallback httpCallback ) {
        new GetThemeLisRequestor().sendReq(httpCallback , false);
    }
    public void requestSetTheme( HttpCallback httpCallback ) {
        new SetThemeRequestor().sendReq(httpCallback , false);
    }

}
