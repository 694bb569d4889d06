package com.tc.pbox.network;

import android.os.Handler;
import android.os.Looper;

import com.tc.pbox.moudel.ablum.data.AblumImageBean;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.velnelix.ouyu.URLConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * File uploads to the HTTP API (multipart, field "file"). The server answers JSON such as
 * {"code":0,"path":"..."}; callbacks run on the main thread.
 */
public class RetrofitHelper {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    public interface ResultCallBack {
        /**
         * @param result the response body
         */
        void onSuccess(String result);

        void onError(Throwable e);
    }

    /**
     * Uploads an avatar image.
     */
    public void upaval(String path, ResultCallBack callBack) {
        File file = new File(path);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(OCTET, file))
                .build();
        post("upload/avatar", body, callBack, false);
    }

    /**
     * Uploads the picked media files with the given form fields (feedback pictures).
     */
    public void uploadFiles(Map<String, String> params, List<AblumImageBean> files, ResultCallBack callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (AblumImageBean bean : files) {
            if (bean.get_data() == null) {
                continue; // the "add" tile of the picker
            }
            File file = new File(bean.get_data());
            builder.addFormDataPart("file", file.getName(), RequestBody.create(OCTET, file));
        }
        post("upload/files", builder.build(), callBack, false);
    }

    /**
     * Uploads bytes as a file named fileName; onSuccess gets the stored file's path.
     */
    public static void uploadBytes(byte[] bytes, String fileName, ResultCallBack callBack) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, RequestBody.create(OCTET, bytes))
                .build();
        post("upload/file", body, callBack, true);
    }

    private static void post(String path, RequestBody body, ResultCallBack callBack, boolean pathOnly) {
        Request request = new Request.Builder().url(URLConfig.BASE_URL + "/" + path).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callBack.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result;
                try {
                    result = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    mainHandler.post(() -> callBack.onError(e));
                    return;
                }
                if (!response.isSuccessful()) {
                    IOException e = new IOException("HTTP " + response.code());
                    mainHandler.post(() -> callBack.onError(e));
                    return;
                }
                String value = result;
                if (pathOnly) {
                    try {
                        value = new JSONObject(result).getString("path");
                    } catch (Exception e) {
                        mainHandler.post(() -> callBack.onError(e));
                        return;
                    }
                }
                String delivered = value;
                mainHandler.post(() -> callBack.onSuccess(delivered));
            }
        });
    }
}
