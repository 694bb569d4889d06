/*
 * Connects the theme list screen to its model. getThemeListData forwards loading, success and
 * error from the list request to the view, while requestSetTheme reports the chosen theme and only
 * logs errors.
 */
package cn.velnelix.ouyu.activity.theme;

import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.respentity.SetThemeResult;
import cn.velnelix.ouyu.network.respentity.SkinList;
import cn.velnelix.ouyu.util.LogUtil;

public class ThemeListPresenter {
    ThemeListView view;
    ThemeListModel model = new ThemeListModel();
    public ThemeListPresenter(ThemeListView view) {
        this.view = view;
    }

    public void getThemeListData() {
        model.requestThemeInfo(new HttpCallback<SkinList>() {
            @Override
            public void onLogining() {
                // Forwarded as the view's onLoading, which ThemeListActivity only logs.
                view.onLoading();

            }

            @Override
            public void onSuccess(SkinList skinList) {

                view.onLoaded(skinList);
            }

            @Override
            public void onError(OuYuException logicException) {
                view.onError(logicException);
            }
        });
    }
    public void requestSetTheme() {
        model.requestSetTheme(new HttpCallback<SetThemeResult>() {
            // Called after the default theme is restored. Success needs no screen update, so only
            // errors are acted on, by logging.
            @Override
            public void onLogining() {
            }

            @Override
            public void onSuccess(SetThemeResult setThemeResult) {
            }

            @Override
            public void onError(OuYuException logicException) {
                LogUtil.d("SkinCompatManager========onError=");
            }
        });

    }
}
