/*
 * Sends a PC login authorization request keyed by a channel uuid read from the Encryptor. The JSON
 * body is encoded by that Encryptor and passed through Utils.setBase64Encryption. EncrypMap turns
 * the reply into a PCAuthResp.
 */
package cn.velnelix.ouyu.network.requestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.reqentity.PCAuthReq;
import cn.velnelix.ouyu.network.respentity.EncrypMap;
import cn.velnelix.ouyu.network.respentity.PCAuthResp;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.Utils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.linphone.core.Encryptor;

public class AuthorizePcLoginRequestor extends AbstractRequestor<PCAuthResp> {

    private PCAuthReq mReq = null;

    public AuthorizePcLoginRequestor(PCAuthReq reqCode) {
        mReq = reqCode;
    }

    @Override
    protected Observable<PCAuthResp> getObservable() {
        // If the encryptor is null or returns no bytes, uuid stays empty and the check below
        // throws, so encode is never reached with a null encryptor.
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
        String content = Utils.toJson(mReq);
        // Logs the JSON text before it is encoded.
        LogUtil.d("---pc auth content:" + content);
        byte[] after_encoding = encryptor.encode(content.getBytes());
        content = Utils.setBase64Encryption(after_encoding);
        // The uuid travels as its own argument beside the encoded content; subscribeOn(io) moves
        // the subscription off the caller's thread.
        return HttpRequestUtil.getUserService()
                .authorizePcLogin(uuid, content).subscribeOn(Schedulers.io()).flatMap(new EncrypMap(PCAuthResp.class));
    }

}
