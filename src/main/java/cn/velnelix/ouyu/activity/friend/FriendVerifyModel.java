/*
 * Turns each friend-verification operation into a new requestor and sends it with the caller's
 * callback. It holds no state, so every call is independent. Loading, status update, deleting a
 * list of requests and clearing the request bag all follow this same pattern.
 */
package cn.velnelix.ouyu.activity.friend;

import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.dbrequestor.DeleteFriendBagRequestor;
import cn.velnelix.ouyu.dbrequestor.DeleteFriendVerifyRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadFriendVerifyRequestor;
import cn.velnelix.ouyu.dbrequestor.UpdateFriendVerifyRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

import java.util.List;

public class FriendVerifyModel {

    public void getAllList(HttpCallback callback) {
        new LoadFriendVerifyRequestor().sendReq(callback);
    }

    public void updateFriendVerifyStatus(Contactor request, HttpCallback callback) {
        new UpdateFriendVerifyRequestor(request).sendReq(callback);
    }
    public void deleteFriendVerify(List<Contactor> requests, HttpCallback callback) {
        new DeleteFriendVerifyRequestor(requests).sendReq(callback);
    }
    public void clearFriendReqBag(HttpCallback callback) {
        new DeleteFriendBagRequestor().sendReq(callback);
    }

}
