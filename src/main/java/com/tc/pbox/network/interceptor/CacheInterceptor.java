package com.tc.pbox.network.interceptor;

import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.network.NetWorkUtils;

import java.io.IOException;

public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        /**
         * 分两种情况，1、有网状态，响应缓存30秒
         *           2、无网状态下，强制读缓存，可接受最多一天的过期缓存
         *
         * 注意通过构造Request对象的时候， 这里设置了cacheControl
         */
        Request request = chain.request();
        //没网强制从缓存读取
        if (!NetWorkUtils.isNetworkAvailable(PboxApplication.instance())) {
            // FORCE_CACHE keeps OkHttp from touching the network, so the call is answered only
            // from the cache, or fails when nothing is cached.
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        Response originalResponse = chain.proceed(request);
        // Connectivity is read again here, so the header branch follows the state after the call
        // rather than the one used to build the request.
        if (NetWorkUtils.isNetworkAvailable(PboxApplication.instance())) {
            //有网的时候统一设置缓存时间
            String cacheControl = "public, max-age=" + 30;
            return originalResponse.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        } else {
            //无网的时候，只从缓存中读
            int maxTryCacheTime = 24 * 60 * 60;
            // 24 * 60 * 60 = 86400 seconds, so a cached copy up to one day past expiry is still
            // accepted.
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxTryCacheTime)
                    .removeHeader("Pragma")
                    .build();
        }
    }
}
