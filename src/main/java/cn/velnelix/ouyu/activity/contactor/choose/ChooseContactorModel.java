/*
 * Wraps the contactor-choosing data requests. Each method builds a new requestor and sends it with
 * the caller's callback, and the model keeps no state between calls.
 */
package cn.velnelix.ouyu.activity.contactor.choose;

import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.dbrequestor.CheckContactorExistRequestor;
import cn.velnelix.ouyu.dbrequestor.ChooseContactorWhenAddGroupMemberRequestor;
import cn.velnelix.ouyu.dbrequestor.ChooseContactorWhenCreateGroupRequestor;
import cn.velnelix.ouyu.dbrequestor.ChooseContactorsRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class ChooseContactorModel {
    public void loadContactors(final boolean isVip, final boolean refresh, HttpCallback callback) {
        // isVip and refresh go to the requestor unchanged.
        ChooseContactorsRequestor requestor = new ChooseContactorsRequestor(isVip, refresh);
        requestor.sendReq(callback);
    }

    public void checkContactorExist(Contactor c, HttpCallback callback) {
        // Only user_name is sent, so c must not be null.
        CheckContactorExistRequestor requestor = new CheckContactorExistRequestor(c.user_name);
        requestor.sendReq(callback);
    }

    public void loadContactorsIgnoreTouchphoneAndRedphone(String longLinkFlag, HttpCallback callback) {
        // The presenter passes the user's own number as longLinkFlag.
        ChooseContactorWhenCreateGroupRequestor requestor = new ChooseContactorWhenCreateGroupRequestor(longLinkFlag);
        requestor.sendReq(callback);
    }

    public void loadContactorsIgnoreTouchphoneAndRedphoneAndGroupmember(String groupId, HttpCallback callback) {
        // The group id picks the group whose members this requestor works with.
        ChooseContactorWhenAddGroupMemberRequestor requestor = new ChooseContactorWhenAddGroupMemberRequestor(groupId);
        requestor.sendReq(callback);
    }
}
