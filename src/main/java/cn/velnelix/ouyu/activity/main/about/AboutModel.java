/*
 * Data layer for the about screen: it sends user feedback and starts an update check, each through
 * a new requestor that reports to the given callback.
 */
package cn.velnelix.ouyu.activity.main.about;

import android.app.Activity;

import cn.velnelix.ouyu.dbrequestor.CheckUpdateRequestor;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.requestor.SubmitFeedbackRequestor;

public class AboutModel {
    public void sumitFeedback(String content, HttpCallback cb) {
        new SubmitFeedbackRequestor(content).sendReq(cb, false);
    }

    public void checkUpdate(Activity activity, HttpCallback cb) {
        new CheckUpdateRequestor(activity, "about_fragment", true).sendReq(cb);
    }
}
