/*
 * Links the theme details screen to its model: requestSetTheme sends the set-theme request and
 * passes a successful result to the view's onLoaded.
 */
package cn.velnelix.ouyu.activity.theme;

import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.respentity.SetThemeResult;
import cn.velnelix.ouyu.util.LogUtil;

public class ThemeDetailsPresenter {
    ThemeDetailsView view;
    ThemeDetailsModel model = new ThemeDetailsModel();
    public ThemeDetailsPresenter(ThemeDetailsView view) {
        this.view = view;
    }

  public void requestSetTheme() {
      model.requestSetTheme(new HttpCallback<SetThemeResult>() {
          // Loading is ignored and errors are only logged, so the view's onLoading and onError are
          // never called from here.
          @Override
          public void onLogining() {
          }

          @Override
          public void onSuccess(SetThemeResult setThemeResult) {
              view.onLoaded(setThemeResult);
          }

          @Override
          public void onError(OuYuException logicException) {
              LogUtil.d("SkinCompatManager========onError=");
          }
      });
  }
}
