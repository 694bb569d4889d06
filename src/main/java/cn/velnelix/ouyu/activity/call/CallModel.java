/*
 * Thin data access for the call screen: it fetches a contact's stored details or the account info
 * for a number, each through a requestor that reports back on the given callback.
 */
package cn.velnelix.ouyu.activity.call;

import cn.velnelix.ouyu.dbrequestor.LoadContactorDetailRequestor;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.requestor.GetAccountInfoRequestor;

public class CallModel {

    public void getContactorByNumeber(String number, HttpCallback callback) {
        new LoadContactorDetailRequestor(number).sendReq(callback);
    }

    public void getAccountInfo(String number, HttpCallback callback){
        new GetAccountInfoRequestor(number,"").sendReq(callback,false);
    }


}
