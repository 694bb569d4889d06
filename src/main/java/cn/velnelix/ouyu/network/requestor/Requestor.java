/*
 * Contract for requestors that send an HTTP request and report the outcome through an
 * HttpCallback.
 */
package cn.velnelix.ouyu.network.requestor;

import cn.velnelix.ouyu.network.HttpCallback;

/**
 * Http请求Requestor接口
 */

public interface Requestor
{
    /**
     * 发起请求
     *
     * @param callback
     *            回调
     */
    void sendReq(HttpCallback callback);


    void sendReq(HttpCallback callback, boolean withCompress);


}
