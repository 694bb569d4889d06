/*
 * Issues friend-request data operations, each by building a requestor and sending it with the
 * caller's callback: loading all requests, updating one request's status and clearing the request
 * badge.
 */
package cn.velnelix.ouyu.activity.main.contact.friendverify;

import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.dbrequestor.DeleteFriendBagRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadFriendVerifyRequestor;
import cn.velnelix.ouyu.dbrequestor.UpdateFriendVerifyRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class FriendVerifyModel {


    public void getAllList(HttpCallback callback) {
        LoadFriendVerifyRequestor requestor = new LoadFriendVerifyRequestor();
        requestor.sendReq(callback);
    }

    /**
     * The requestor is built from the whole Contactor, so fields set beforehand, such as the
     * status the presenter writes, are sent with it.
     */
    public void updateFriendVerifyStatus(Contactor contactor, HttpCallback httpCallback) {
        UpdateFriendVerifyRequestor updateFriendVerify = new UpdateFriendVerifyRequestor(contactor );
        updateFriendVerify.sendReq( httpCallback );
    }

    public void deleteFriendVerify(Contactor contactor, HttpCallback httpCallback) {

    }

    public void clearFriendReqBag(HttpCallback httpCallback) {
        DeleteFriendBagRequestor deleteFriendBagRequestor = new DeleteFriendBagRequestor();
        deleteFriendBagRequestor.sendReq( httpCallback );
    }
}
