/*
 * Retrofit interface requesting a security token with a uuid and cipher_data form; the reply
 * arrives as an unparsed string Response.
 */
package cn.velnelix.ouyu.network.service;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.RequestCode;

public interface OSSService {

    @FormUrlEncoded
    @POST("backend/get_security_token")
    @RequestCode("C20027")
    Observable<Response<String>> getToken(@Field("uuid") String key, @Field("cipher_data") String data);

}
