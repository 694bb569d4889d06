/*
 * Submits a push token by serializing the given PushEntity to JSON and sending it to the push
 * service.
 */
package cn.velnelix.ouyu.network.requestor;

import cn.velnelix.ouyu.network.FlatMap;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.respentity.PushEntity;
import cn.velnelix.ouyu.util.Utils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 注册Push的Token
 */

public class SubmitPushTokenRequestor extends AbstractRequestor<String>
{
    private PushEntity mPushEntity;


    public SubmitPushTokenRequestor(PushEntity entity)
    {
        mPushEntity = entity;
    }

    @Override
    protected Observable<String> getObservable()
    {
        String json = Utils.toJson(mPushEntity);

        // retry(3) resubscribes on error up to three more times, so up to four attempts run before
        // an error moves downstream.
        return HttpRequestUtil.getPushService().submitToken(json).retry(3).subscribeOn(Schedulers.io()).flatMap(new FlatMap<>(String.class));
    }
}
