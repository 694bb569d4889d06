package cn.velnelix.ouyu.network.service;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.RequestCode;

/**
 * function: 主题相关接口
 */

public interface ThemeService {

    /**
     * 获取主题列表
     */
    @FormUrlEncoded
    @POST("backend/get_theme")
    @RequestCode("C20009")
    Observable<Response<String>> getThemeListData(@Field("uuid") String key,@Field("cipher_data") String data);

    /**
     * 设置主题
     */
    @FormUrlEncoded
    @POST("backend/setting_theme")
    @RequestCode("C20010")
    Observable<Response<String>> getSetTheme(@Field("uuid") String uuid, @Field("cipher_data") String data);

}
