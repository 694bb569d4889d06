/*
 * Obtains an OSS token with an Encryptor-encoded request and reports it through a callback,
 * replacing the base class's sendReq with a plain subscription.
 */
package cn.velnelix.ouyu.network.requestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.reqentity.OSSTokenReq;
import cn.velnelix.ouyu.network.respentity.EncrypMap;
import cn.velnelix.ouyu.network.respentity.OSSResponse;
import cn.velnelix.ouyu.util.Utils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import org.linphone.core.Encryptor;

public class GetOssTokenRequestor extends AbstractRequestor<OSSResponse> {

    @Override
    protected Observable<OSSResponse> getObservable() {
        SeekerServiceManager seekerServiceManager = SeekerServiceManager.getInstance();
        Encryptor encryptor = seekerServiceManager.getEncryptor();
        String uuid = "";
        if(encryptor!=null) {
            byte[] uuid_bytes = encryptor.getChannelInfomation(0, 0x19);
            if(null != uuid_bytes) {
                uuid = new String(uuid_bytes);
            }
        }
        if (TextUtils.isEmpty(uuid)) {
            throw new OuYuException("get setting uuid is null");
        }
        // The body is a serialized OSSTokenReq, encoded by the encryptor and passed through
        // Utils.setBase64Encryption; no subscribeOn is added here.
        String content = Utils.toJson(new OSSTokenReq());
        byte[] after_encoding = encryptor.encode(content.getBytes());
        content = Utils.setBase64Encryption(after_encoding);
        return HttpRequestUtil.getOSSService().getToken(uuid, content).flatMap(new EncrypMap(OSSResponse.class));
    }

    /**
     * Unlike AbstractRequestor, this skips the network check, onLogining, RespCheckFlatMap and the
     * switch to the main thread, and never reads the boolean. The inherited one-argument sendReq
     * also lands here, and callbacks run on whatever thread the chain emits on. An exception
     * thrown by getObservable, such as a missing uuid, propagates to the caller instead of
     * reaching onError.
     */
    @Override
    public void sendReq(final HttpCallback callback, boolean needRetry) {
        getObservable().subscribe(new Consumer<OSSResponse>() {
            @Override
            public void accept(OSSResponse ossResponse) throws Exception {
                callback.onSuccess(ossResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callback.onError(OuYuException.fromThrowale(throwable));
            }
        });
    }
}
