/*
 * Data layer for the main screen: each call builds a fresh requestor and hands it the callback, so
 * results arrive only through that callback.
 */
package cn.velnelix.ouyu.activity.main;

import android.app.Activity;

import cn.velnelix.ouyu.dbrequestor.CheckUpdateRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadBadgeRequestor;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.requestor.GetSettingRequestor;

public class MainModel {
    public void getBadge(HttpCallback cb) {
        new LoadBadgeRequestor().sendReq(cb);
    }

    public void checkUpdate(Activity activity, HttpCallback cb) {
        // Passes the contact_list_fragment label and false, where the about screen passes
        // about_fragment and true.
        new CheckUpdateRequestor(activity, "contact_list_fragment", false).sendReq(cb);
    }

    public void getAccountSetting(HttpCallback cb) {
        new GetSettingRequestor().sendReq(cb, false);
    }
}
