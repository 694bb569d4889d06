/*
 * Starts contact-list requests through LoadContactorsRequestor, which delivers its result to the
 * caller's callback. The friend and company-member requests differ only in their constructor
 * arguments: 2 with false, or 1 with the caller's VIP flag.
 */
package cn.velnelix.ouyu.activity.main.contact.contactor;

import cn.velnelix.ouyu.dbrequestor.LoadContactorsRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class ContactorModel {

    public void loadAllFriends(HttpCallback callback) {
        LoadContactorsRequestor requestor = new LoadContactorsRequestor(2, false);
        requestor.sendReq(callback);
    }

    public void loadAllCompanyMembers(boolean isVip, HttpCallback callback) {
        LoadContactorsRequestor requestor = new LoadContactorsRequestor(1, isVip);
        requestor.sendReq(callback);
    }
}
