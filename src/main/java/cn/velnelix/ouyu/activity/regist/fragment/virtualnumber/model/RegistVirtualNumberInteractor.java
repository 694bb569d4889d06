/*
 * Turns the presenter's two calls into network requests, one fetching idle numbers for a scanned
 * code and one registering a chosen number with that code, each reporting through the supplied
 * callback.
 */
package cn.velnelix.ouyu.activity.regist.fragment.virtualnumber.model;

import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.reqentity.RegistReq;
import cn.velnelix.ouyu.network.requestor.GetIdleMemberRequestor;
import cn.velnelix.ouyu.network.requestor.RegistVirtualNumberRequestor;

public class RegistVirtualNumberInteractor {
    public void getIdleMembers(String qrCode,HttpCallback callback) {
        new GetIdleMemberRequestor(qrCode).sendReq(callback, false);
    }

    public void reqRegistVirtualNumber(String virtualNumber, String code, HttpCallback callback) {
        // The request body is built by RegistReq.getVirtualNumberReq from the number and the code.
        new RegistVirtualNumberRequestor(RegistReq.getVirtualNumberReq(virtualNumber,code)).sendReq(callback);
    }
}
