/*
 * Handles the about screen's two actions, feedback submission and update checking. submitAdvice
 * checks the text, sends it through AboutModel and shows the outcome as a toast. checkUpdate
 * applies the same network and service checks as the main screen before calling the model.
 */
package cn.velnelix.ouyu.activity.main.about;

import android.app.Activity;
import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.NetUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

public class AboutPresenter {
    private IAboutView mView;
    private AboutModel mModel;

    public AboutPresenter(IAboutView v) {
        mView = v;
        mModel = new AboutModel();
    }

    public void submitAdvice(String feedback) {
        // TextUtils.isEmpty treats null and the empty string alike, so a blank submission shows a
        // hint and sends nothing, while text made only of spaces still passes.
        if (TextUtils.isEmpty(feedback)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.main_no_feedback_content));
            return;
        }
        mModel.sumitFeedback(feedback, new HttpCallback() {
            @Override
            public void onSuccess(Object resp) {
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.main_your_tip_summit_success));
            }

            @Override
            public void onError(OuYuException exception) {
                // The trace is printed before the failure toast so the cause is logged even though
                // the user sees only a generic message.
                exception.printStackTrace();
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.main_your_tip_summit_fail));
            }

            @Override
            public void onLogining() {
            }
        });
    }

    public void checkUpdate(Activity activity) {
        if (!NetUtil.isNetworkOK(OuYuBaseApplication.getInstance())) {
            ToastUtil.toast(activity.getString(R.string.bad_network));
            return;
        }
        try {
            // Returns when the service is null, while an InizilaizeException is only printed and
            // the request still goes out.
            if (SeekerServiceManager.getInstance().getService() == null) {
                LogUtil.d("MainAcitvity service == null");
                return;
            }
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        // Every outcome is ignored here, and the request carries the about_fragment label set in
        // AboutModel.
        mModel.checkUpdate(activity, new HttpCallback() {
            @Override
            public void onSuccess(Object resp) {
            }

            @Override
            public void onError(OuYuException exception) {
            }

            @Override
            public void onLogining() {
            }
        });
    }
}
