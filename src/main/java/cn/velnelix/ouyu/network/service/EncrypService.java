/*
 * Retrofit interface with one POST to index.php/api that sends a raw RequestBody and returns the
 * untouched string reply.
 */
package cn.velnelix.ouyu.network.service;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.RequestCode;

public interface EncrypService {

    @POST("index.php/api")
    @RequestCode("I20001")
    Observable<Response<String>> getEncrypInfo(@Body RequestBody body);

}
