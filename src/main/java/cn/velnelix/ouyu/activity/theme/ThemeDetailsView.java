/*
 * Callback contract for the theme details screen; onLoaded receives the set-theme result.
 */
package cn.velnelix.ouyu.activity.theme;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.network.respentity.SetThemeResult;

public interface ThemeDetailsView extends OuYuBaseView<SetThemeResult> {
    void onLoaded(SetThemeResult result);
}
