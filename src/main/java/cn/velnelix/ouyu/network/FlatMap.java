/*
 * Turns a Retrofit string response into an RxJava Observable. A 2xx status yields the body, either
 * as the raw string or parsed by Gson into the target type. Any other status yields an
 * OuYuException carrying the status code and the error body. An optional interceptor sees the
 * produced result before the Observable is returned.
 */
package cn.velnelix.ouyu.network;

import android.text.TextUtils;

import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.requestor.RequestorInterceptor;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

import retrofit2.Response;

public class FlatMap<T> implements Function<Response<String>, Observable<T>> {
    /**
     * One Gson instance is shared by every FlatMap object.
     */
    static Gson gson = new Gson();
    private RequestorInterceptor<T> mInterceptor;

    // 待转换的类型，可以是String类型或者其他支持Gson转换的普通类
    private Type mCls;

    public FlatMap(Type cls) {
        mCls = cls;
    }

    @Override
    public Observable apply(Response<String> response) throws Exception {
        int code = response.code();
        Object object = null;
        String json = response.body() == null ? "" : response.body().toString();
        Observable<T> mObservable;
        if (code >= 200 && code < 300) {
            // A 204 is accepted even with an empty body, but any other 2xx with an empty body
            // becomes an error.
            if (code == 204 || !TextUtils.isEmpty(json)) {
                if (mCls == String.class) {
                    object = json;
                    mObservable = Observable.just((T) json);
                } else {
                    object = gson.fromJson(json, mCls);
                    mObservable = Observable.just((T) object);
                }
            } else {
                mObservable = Observable.error(new OuYuException(code, "未知错误"));
            }
            // The interceptor is skipped for error Observables, because object stays null on those
            // paths.
            if (mInterceptor != null && object != null) {
                mInterceptor.onReceiveResult((T) object);
            }
        } else {
            // The error body text becomes the exception message, or an empty string when there is
            // no error body.
            mObservable = Observable.error(
                    new OuYuException(code, (response.errorBody() == null ? "" : response.errorBody().string())));
        }
        return mObservable;
    }

    public FlatMap<T> addInterceptor(RequestorInterceptor<T> interceptor) {
        mInterceptor = interceptor;
        return this;
    }
}
