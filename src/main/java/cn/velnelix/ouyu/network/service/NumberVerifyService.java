/*
 * Retrofit interface posting a single data form field to backend/numbers_verify, returning the raw
 * string Response.
 */
package cn.velnelix.ouyu.network.service;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.RequestCode;

public interface NumberVerifyService {

    @FormUrlEncoded
    @POST("backend/numbers_verify")
    @RequestCode("C20024")
    Observable<Response<String>> checkOuYuExist(@Field("data") String data);

}
