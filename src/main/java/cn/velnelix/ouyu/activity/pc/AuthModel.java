/*
 * Sends a PC login authorization request by wrapping it in AuthorizePcLoginRequestor and passing
 * the caller's callback straight through.
 */
package cn.velnelix.ouyu.activity.pc;

import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.reqentity.PCAuthReq;
import cn.velnelix.ouyu.network.requestor.AuthorizePcLoginRequestor;

public class AuthModel {

    public void auth(PCAuthReq req, HttpCallback callback){
        new AuthorizePcLoginRequestor(req).sendReq(callback, false);
    }

}
