package cn.velnelix.ouyu.network;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import cn.velnelix.ouyu.network.reqentity.OkHttpKeyValue;
import cn.velnelix.ouyu.network.ssl.CustomTrustManager;
import cn.velnelix.ouyu.network.ssl.SSLSocketFactoryManager;
import cn.velnelix.ouyu.util.LogUtil;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步的 OkHttp 请求（文件上传下载、IDRC），失败时返回 null；应答体由调用方读取
 */
public class OkHttpRequestUtl {

    private static final OkHttpRequestUtl INSTANCE = new OkHttpRequestUtl();

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .sslSocketFactory(SSLSocketFactoryManager.getSSLSocketFactory(), new CustomTrustManager())
            .hostnameVerifier(CustomTrustManager.getHostnameVerifier())
            .build();

    public static OkHttpRequestUtl getInstance() {
        return INSTANCE;
    }

    public Response get(String url, Map<String, String> headers) {
        return execute(() -> new Request.Builder().url(url).headers(Headers.of(headers)).get().build());
    }

    public Response put(String url, Map<String, String> headers, File file) {
        return execute(() -> new Request.Builder().url(url).headers(Headers.of(headers))
                .put(RequestBody.create(MediaType.parse(headers.get("Content-type")), file)).build());
    }

    public Response post(String url, OkHttpKeyValue... values) {
        FormBody.Builder form = new FormBody.Builder();
        for (OkHttpKeyValue value : values) {
            form.add(value.key, value.value);
        }
        return execute(() -> new Request.Builder().url(url).post(form.build()).build());
    }

    private Response execute(Supplier<Request> request) {
        try {
            return mClient.newCall(request.get()).execute();
        } catch (IOException | RuntimeException e) {
            LogUtil.e("request failed: " + e);
            return null;
        }
    }
}
