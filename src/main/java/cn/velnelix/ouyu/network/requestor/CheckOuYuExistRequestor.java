/*
 * Asks the number-verify service whether a number exists, sending plain JSON without the Encryptor
 * and mapping the reply through FlatMap into CheckOuYuExistResp.
 */
package cn.velnelix.ouyu.network.requestor;

import cn.velnelix.ouyu.network.FlatMap;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.reqentity.CheckOuYuExistReq;
import cn.velnelix.ouyu.network.respentity.CheckOuYuExistResp;
import cn.velnelix.ouyu.util.Utils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class CheckOuYuExistRequestor extends AbstractRequestor<CheckOuYuExistResp> {

    private String mNumber;

    public CheckOuYuExistRequestor(String number) {
        mNumber = number;
    }

    @Override
    protected Observable<CheckOuYuExistResp> getObservable() {
        // The number is wrapped in a request entity and serialized; no uuid is sent with this
        // call.
        CheckOuYuExistReq req = new CheckOuYuExistReq(mNumber);
        return HttpRequestUtil.getNumberverifyService()
                .checkOuYuExist(Utils.toJson(req)).subscribeOn(Schedulers.io()).flatMap(new FlatMap(CheckOuYuExistResp.class));
    }

}
