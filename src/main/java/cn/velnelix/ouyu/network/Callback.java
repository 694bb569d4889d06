package cn.velnelix.ouyu.network;

import cn.velnelix.ouyu.exception.OuYuException;

/**
 * Receives either the parsed response of a request or the exception describing its failure.
 */
public interface Callback<T> {
    /**
     * 请求成功
     * @param resp 返回请求响应的实体类
     */
    void onSuccess(T resp);

    /**
     * 请求失败
     * @param e 请求失败后抛出的异常
     */
    void onError(OuYuException e);
}
