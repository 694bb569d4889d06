/*
 * Requests a verification code. The phone number and request code are serialized as a
 * GetVerifyCode JSON body and sent through the user service on the IO scheduler. FlatMap maps the
 * reply into a BaseResp.
 */
package cn.velnelix.ouyu.network.requestor;

import cn.velnelix.ouyu.network.FlatMap;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.respentity.BaseResp;
import cn.velnelix.ouyu.network.respentity.GetVerifyCode;
import cn.velnelix.ouyu.util.Utils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 获取验证码请求
 */

public class GetVerifyCodeRequestor extends AbstractRequestor<BaseResp>
{
    private String mPhone;
    private String mReqCode;


    /**
     * Both values are stored unchecked and are only read when getObservable builds the body.
     */
    public GetVerifyCodeRequestor(String phone, String reqCode)
    {
        mPhone = phone;
        mReqCode = reqCode;
    }

    @Override
    protected Observable<BaseResp> getObservable()
    {
        GetVerifyCode info = new GetVerifyCode(mPhone, mReqCode);

        String inputJson = Utils.toJson(info);

        return HttpRequestUtil.getUserService().getVerifyCode(inputJson)
                .subscribeOn(Schedulers.io()).flatMap(new FlatMap<>(BaseResp.class));
    }
}
