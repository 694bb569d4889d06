/*
 * Thin network layer for phone-number registration: each method builds a requestor from its
 * arguments, sends it, and hands the result to the given callback.
 */
package cn.velnelix.ouyu.activity.regist.fragment.phonenumber;

import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.requestor.GetVerifyCodeRequestor;
import cn.velnelix.ouyu.network.requestor.RegistPhoneNumberRequestor;

public class PhoneNumberModel {

    public void getVerifyCode(String mPhone, String mReqCode, HttpCallback callback) {
        new GetVerifyCodeRequestor(mPhone, mReqCode).sendReq(callback, false);
    }

    /**
     * Parameter order here is phone, request code, verification code, which differs from the
     * presenter's regist.
     */
    public void regist(String phone, String mReqCode, String verifyCode, HttpCallback httpCallback) {
        new RegistPhoneNumberRequestor(phone, mReqCode, verifyCode).sendReq(httpCallback, false);
    }
}
