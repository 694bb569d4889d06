/*
 * Binds one HttpCallback to a message id; getCallBack hands it out only when given that same id
 * and returns null otherwise.
 */
package cn.velnelix.ouyu.network;

import cn.velnelix.ouyu.network.respentity.AccountInfoResp;
import cn.velnelix.ouyu.util.ObjectHelper;

public class AccountInfoCallback {
    private String msgId;
    private HttpCallback<AccountInfoResp> mCallBack;

    public AccountInfoCallback(String mid, HttpCallback<AccountInfoResp> callBack) {
        msgId = mid;
        mCallBack = callBack;
    }

    public HttpCallback<AccountInfoResp> getCallBack(String id) {
        // The incoming id goes through requireNotNullString before it is compared.
        String mid = ObjectHelper.requireNotNullString(id);
        if (mid.equals(msgId)) {
            return mCallBack;
        }
        return null;
    }
}
