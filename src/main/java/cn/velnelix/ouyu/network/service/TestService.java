/*
 * Retrofit interface with one GET of search/error.html, returning the page as a string Response.
 */
package cn.velnelix.ouyu.network.service;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;

public interface TestService {

    @GET("search/error.html")
    Observable<Response<String>> getBaiduUrl();

}
