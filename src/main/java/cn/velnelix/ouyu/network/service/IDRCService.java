/*
 * Retrofit interface that posts a uuid and cipher_data form to fetch client configuration as a raw
 * string Response.
 */
package cn.velnelix.ouyu.network.service;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.RequestCode;

public interface IDRCService {

    @FormUrlEncoded
    @POST("backend/get_client_config")
    @RequestCode("C20005")
    Observable<Response<String>> getConfiy(@Field("uuid") String uuid,@Field("cipher_data") String cipher_data);

}
