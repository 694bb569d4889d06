/*
 * Callback contract for the theme list screen: loading, a fetched SkinList, or an OuYuException.
 */
package cn.velnelix.ouyu.activity.theme;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.respentity.SkinList;

public interface ThemeListView extends OuYuBaseView<SkinList> {
    void onLoading();
    void onLoaded(SkinList skinList);
    void onError(OuYuException ex);
}
