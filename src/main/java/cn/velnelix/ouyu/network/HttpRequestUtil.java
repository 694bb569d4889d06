/*
 * Builds and hands out Retrofit service proxies for the app's servers. A lazily created singleton
 * keeps Retrofit instances keyed by the normalized base URL. Each instance is backed by an OkHttp
 * client with common headers, body logging, the custom SSL socket factory and hostname verifier, a
 * string body converter and the RxJava2 call adapter. The static getters pick a base URL, either
 * the default server or one read from UserInfoManager or ConstServer, and ask getService for a
 * proxy of the given interface.
 */
package cn.velnelix.ouyu.network;

import cn.velnelix.ouyu.config.ConstServer;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.convert.StringConvert;
import cn.velnelix.ouyu.network.service.EncrypService;
import cn.velnelix.ouyu.network.service.FeedbackService;
import cn.velnelix.ouyu.network.service.IDRCService;
import cn.velnelix.ouyu.network.service.NumberVerifyService;
import cn.velnelix.ouyu.network.service.OSSService;
import cn.velnelix.ouyu.network.service.PushService;
import cn.velnelix.ouyu.network.service.ThemeService;
import cn.velnelix.ouyu.network.service.UserService;
import cn.velnelix.ouyu.network.ssl.CustomTrustManager;
import cn.velnelix.ouyu.network.ssl.SSLSocketFactoryManager;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpRequestUtil {

    /**
     * Retrofit instances keyed by the base URL after https normalization; getStrRequestor and
     * reload guard it with the instance lock.
     */
    private Map<String, Retrofit> mRetrofitCache = new HashMap<>();
    /**
     * Service proxies keyed by the interface's simple name, read by getService when caching is
     * requested.
     */
    private Map<String, Object> mServiceList = new HashMap<>();

    /**
     * 私有构造
     */
    private HttpRequestUtil() {
    }

    private static HttpRequestUtil mInstance;

    /**
     * @return 返回实例对象
     */
    private synchronized static HttpRequestUtil getInstance() {
        if (mInstance == null) {
            mInstance = new HttpRequestUtil();
        }

        return mInstance;
    }

    /**
     * Synchronized on the instance, so the lookup and the insert into mRetrofitCache happen
     * together and one URL is never built twice at once.
     */
    private synchronized Retrofit getStrRequestor(String url) {
        String baseUrl = url;

        // 统一将http替换为https协议
        if (baseUrl.startsWith("http://")) {
            baseUrl = baseUrl.replaceFirst("http://", "https://");
        }
        if (!baseUrl.startsWith("http")) {
            baseUrl = "https://" + baseUrl;
        }

        Retrofit retrofit = mRetrofitCache.get(baseUrl);
        // On a miss a new client is built with a pool of up to 10 idle connections kept for 60
        // seconds, 60-second connect and read timeouts, and retry on connection failure.
        if (null == retrofit) {

            // 日志拦截器
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogUtil.d("retrofitBack = " + message);
                }
            });
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            //添加公共Header
            Interceptor headerInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // This runs before the logging interceptor, so the logged request already
                    // includes these headers.
                    Request request = chain.request()
                            .newBuilder()
                            .addHeader("Accept", "application/json")
                            .addHeader("Accept-Charset", "UTF-8")
                            .addHeader("Accept-Language", "zh-cn")
                            .addHeader("Connection", "Keep-Alive")
                            .build();
                    return chain.proceed(request);
                }
            };


            // HTTP请求客户端
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .connectionPool(new ConnectionPool(10, 60, TimeUnit.SECONDS))
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .sslSocketFactory(SSLSocketFactoryManager.getSSLSocketFactory(), new CustomTrustManager())
                    .hostnameVerifier(CustomTrustManager.getHostnameVerifier())
                    .addInterceptor(headerInterceptor)
                    .addInterceptor(httpLoggingInterceptor)
                    .build();

            // 初始化Retrofit类
            retrofit = new Retrofit.Builder().client(okHttpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(StringConvert.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            // Retrofit requires the base URL to end with "/"; an invalid URL throws from the
            // builder before anything is stored here.
            mRetrofitCache.put(baseUrl, retrofit);
        }

        return retrofit;
    }

    /**
     * @param service 服务类
     * @param <E>     服务类对应的泛型
     * @return 返回服务对象
     */
    private <E> E getService(Class<E> service, boolean isNeedCache) {
        return getService(ConstServer.getBaseServer(), service, isNeedCache);
    }

    private <E> E getService(String baseUrl, Class<E> service, boolean isNeedCache) {
        // 服务名
        String serviceName = service.getSimpleName();
        E results;
        // A hit needs both isNeedCache and an existing entry under the interface's simple name;
        // otherwise a proxy is created from the Retrofit for baseUrl.
        if (isNeedCache && mServiceList.containsKey(serviceName)) {
            results = (E) mServiceList.get(serviceName);
        } else {
            // Locks on the interned simple name, so proxy creation for the same interface name
            // runs one thread at a time.
            synchronized (ObjectHelper.requireNotNullString(serviceName).intern()) {
                results = getInstance().getStrRequestor(baseUrl).create(service);
            }
        }
        return results;
    }

    public static UserService getUserService() {
        return HttpRequestUtil.getInstance().getService(UserService.class, true);
    }

    /**
     * The base URL is read from UserInfoManager on each call, so a changed URL takes effect on the
     * next call.
     */
    public static NumberVerifyService getNumberverifyService() {
        return HttpRequestUtil.getInstance().getService(UserInfoManager.getUserVerifyUrl(), NumberVerifyService.class, false);
    }

    public static EncrypService getEncrypService() {
        return HttpRequestUtil.getInstance().getService(ConstServer.getBasePMServer(), EncrypService.class, false);
    }

    public static IDRCService getIDRCService() {
        return HttpRequestUtil.getInstance().getService(IDRCService.class, false);
    }

    public static FeedbackService getFadebackService() {
        return HttpRequestUtil.getInstance().getService(UserInfoManager.getFeedbackUrl(), FeedbackService.class, false);
    }

    public static PushService getPushService() {
        return HttpRequestUtil.getInstance().getService(UserInfoManager.getPushUrl(), PushService.class, false);
    }

    public static ThemeService getThemeService() {
        return HttpRequestUtil.getInstance().getService(UserInfoManager.getThemeListUrl(), ThemeService.class, false);
    }

    /**
     * Uses the same ThemeService interface as getThemeService but is built against the set-theme
     * URL.
     */
    public static ThemeService getSetThemeService() {
        return HttpRequestUtil.getInstance().getService(UserInfoManager.getSetThemeUtl(), ThemeService.class, false);
    }

    public static OSSService getOSSService() {
        return HttpRequestUtil.getInstance().getService(OSSService.class, true);
    }

    /**
     * 清空缓存
     */
    public static void clear() {
        // Leaves Retrofit instances in place, so later proxies still reuse the existing clients.
        getInstance().mServiceList.clear();
    }

    /**
     * Also empties mRetrofitCache under the instance lock, which forces new OkHttp clients and
     * Retrofit objects on the next request.
     */
    public static void reload() {
        getInstance().mServiceList.clear();
        HttpRequestUtil instance = getInstance();
        synchronized (instance) {
            instance.mRetrofitCache.clear();
        }
    }
}
