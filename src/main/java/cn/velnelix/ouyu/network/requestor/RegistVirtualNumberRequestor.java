/*
 * Requests a virtual number from a caller-built RegistReq, sent on the IO scheduler, with the
 * reply mapped by FlatMap into a BaseResp.
 */
package cn.velnelix.ouyu.network.requestor;

import cn.velnelix.ouyu.network.FlatMap;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.reqentity.RegistReq;
import cn.velnelix.ouyu.network.respentity.BaseResp;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 获取虚拟号码请求
 */

public class RegistVirtualNumberRequestor extends AbstractRequestor<BaseResp>
{
    private RegistReq mReq;


    public RegistVirtualNumberRequestor(RegistReq req)
    {
        mReq = req;
    }

    @Override
    protected Observable<BaseResp> getObservable()
    {
        // The body is RegistReq.toString() rather than Utils.toJson, so its format depends on
        // RegistReq's own toString.
        return HttpRequestUtil.getUserService().reqRegistVirtualNumber(mReq.toString())
                .subscribeOn(Schedulers.io()).flatMap(new FlatMap<>(BaseResp.class));
    }
}
