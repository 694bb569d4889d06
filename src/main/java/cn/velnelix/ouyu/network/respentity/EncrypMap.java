/*
 * Decodes a Retrofit reply body from Base64, decrypts it with the encryptor held by
 * SeekerServiceManager, and emits the plaintext, or its JSON parse into the class given at
 * construction, as a one-item Observable for use in flatMap. A bad status or a null decryption
 * result throws OuYuException, which RxJava delivers as an error.
 */
package cn.velnelix.ouyu.network.respentity;

import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.Utils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import retrofit2.Response;

/**
 * 解密 Base64 编码的加密响应体，并按目标类型解析
 */
public class EncrypMap<T> implements Function<Response<String>, Observable<T>> {

    private Class<?> mCls;
    public EncrypMap(Class<?> cls){
        mCls = cls;
    }

    @Override
    public Observable<T> apply(Response<String> response) throws Exception {
        // A null response or any other status, such as 404 or 500, goes to the else branch and
        // throws.
        if (response != null && response.code() == 200) {
            String base64Val = response.body();
            byte[] data = SeekerServiceManager.getInstance().getEncryptor().decode(Utils.base64DecodeToByte(base64Val));
            if (data == null) {
                throw new OuYuException("response is null");
            }
            String result = new String(data);
            LogUtil.d("---:"+result);
            // String.class skips JSON parsing and emits the plaintext; both casts to T are
            // unchecked.
            if(mCls == String.class){
                return Observable.just((T)result);
            }else {
                return Observable.just((T) Utils.parseJson(result, mCls));
            }
        } else{
            throw new OuYuException("response error");
        }
    }

}
