/*
 * Retrofit interface posting feedback as a form with a uuid key and a cipher_data payload.
 */
package cn.velnelix.ouyu.network.service;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.RequestCode;

/**
 * function: 反馈接口
 */

public interface FeedbackService {

    /**
     * The whole Response is returned so callers can check the HTTP status before decoding.
     */
    @FormUrlEncoded
    @POST("backend/feedback")
    @RequestCode("C20011")
    Observable<Response<String>> submit(@Field("uuid") String key,@Field("cipher_data") String data);

}
