package cn.velnelix.ouyu.network.service;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.RequestCode;

/**
 * function: 客户端的网络请求接口定义
 */

public interface UserService {

    /**
     * 认证登录
     *
     */
    @FormUrlEncoded
    @POST("backend/AppTokenAction")
    @RequestCode("C20013")
    Observable<Response<String>> authorizePcLogin(@Field("uuid") String uuid, @Field("cipher_data") String cipher_data);

    /**
     * 编号查找闲置成员请求
     */
    @FormUrlEncoded
    @POST("backend/get_chose_members_request")
    @RequestCode("C20001")
    Observable<Response<String>> getIdleMembers(@Field("data") String data);

    /**
     * 编号查找提交请求
     */
    @FormUrlEncoded
    @POST("backend/get_chose_members_commit")
    @RequestCode("C20002")
    Observable<Response<String>> reqRegistVirtualNumber(@Field("data") String data);


    /**
     * 升级步骤1
     * 检查最新版本
     */
    @FormUrlEncoded
    @POST("backend/apk_version")
    @RequestCode("C20007")
    Observable<Response<String>> checkUpdate(@Field("uuid") String uuid, @Field("cipher_data") String cipher_data);

    /**
     * 升级步骤2
     * 获取补丁升级包路径
     */
    @FormUrlEncoded
    @POST("backend/apk_patch")
    @RequestCode("C20008")
    Observable<Response<String>> getPatch(@Field("data") String data);

    /**
     * 获取设置
     */
    @FormUrlEncoded
    @POST("backend/get_setting")
    @RequestCode("C20004")
    Observable<Response<String>> getSetting(@Field("uuid") String uuid, @Field("cipher_data") String cipher_data);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("backend/get_verification_code")
    @RequestCode("C20003")
    Observable<Response<String>> getVerifyCode(@Field("data") String data);

    /**
     * 获取帮助手册信息
     */
    @FormUrlEncoded
    @POST("backend/get_manual_list")
    @RequestCode("C20026")
    Observable<Response<String>> getHelp(@Field("uuid") String uuid, @Field("cipher_data") String cipher_data);

    /**
     * 获得账号的详细信息
     */
    @FormUrlEncoded
    @POST("backend/get_account_info")
    @RequestCode("C20030")
    Observable<Response<String>> getAccountInfo(@Field("uuid") String uuid, @Field("cipher_data") String cipher_data);

    /**
     * 获得群列表
     */
    @FormUrlEncoded
    @POST("backend/get_groups_list")
    @RequestCode("C20031")
    Observable<Response<String>> getGroups(@Field("uuid") String uuid, @Field("cipher_data") String cipher_data);


}
