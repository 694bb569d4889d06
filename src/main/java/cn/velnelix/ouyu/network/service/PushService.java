/*
 * Retrofit interface that submits a push token as one form field named data, returning the raw
 * string Response.
 */
package cn.velnelix.ouyu.network.service;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.RequestCode;

public interface PushService {

    @FormUrlEncoded
    @POST("push")
    @RequestCode("P20001")
    Observable<Response<String>> submitToken(@Field("data") String data);

}
