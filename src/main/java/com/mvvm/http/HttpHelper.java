package com.mvvm.http;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit client, set up once by the Application:
 * new HttpHelper.Builder(ctx).initOkHttp().createRetrofit(baseUrl).build(),
 * then used through HttpHelper.getInstance().create(Api.class).
 */
public class HttpHelper {
    private static volatile HttpHelper mInstance;
    private final Retrofit mRetrofit;

    private HttpHelper(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    /**
     * Null until a Builder has been built.
     */
    public static HttpHelper getInstance() {
        return mInstance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public static class Builder {
        private final Context mContext;
        private OkHttpClient mOkHttpClient;
        private Retrofit mRetrofit;

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public Builder initOkHttp() {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .build();
            return this;
        }

        /**
         * Needs initOkHttp() first. The base URL is fixed here; Retrofit wants it to end in "/",
         * so one is added when missing.
         */
        public Builder createRetrofit(String baseUrl) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                    .client(mOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return this;
        }

        public HttpHelper build() {
            mInstance = new HttpHelper(mRetrofit);
            return mInstance;
        }
    }
}
