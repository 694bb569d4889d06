/*
 * Sends a phone-number registration. The phone, request code and verification code are wrapped in
 * a Regist object and serialized to JSON. The body is posted through the user service's
 * reqRegistVirtualNumber call on the IO scheduler, and FlatMap maps the reply into a BaseResp.
 */
package cn.velnelix.ouyu.network.requestor;

import cn.velnelix.ouyu.network.FlatMap;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.respentity.BaseResp;
import cn.velnelix.ouyu.network.respentity.Regist;
import cn.velnelix.ouyu.util.Utils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 手机号码注册请求
 */
public class RegistPhoneNumberRequestor extends AbstractRequestor<BaseResp>
{
    private String mPhone;
    private String mReqCode;
    private String mVerifyCode;


    /**
     * No validation happens here; the three values are only read when getObservable builds the
     * body.
     */
    public RegistPhoneNumberRequestor(String phone, String reqCode, String verifyCode)
    {
        mPhone = phone;
        mReqCode = reqCode;
        mVerifyCode = verifyCode;
    }

    @Override
    protected Observable<BaseResp> getObservable()
    {
        Regist info = new Regist(mPhone, mReqCode, mVerifyCode);

        String inputJson = Utils.toJson(info);

        return HttpRequestUtil.getUserService().reqRegistVirtualNumber(inputJson)
                .subscribeOn(Schedulers.io()).flatMap(new FlatMap<>(BaseResp.class));
    }
}
