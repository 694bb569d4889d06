package com.xuhao.didi.communication;

/**
 * Tcp 请求监听接口
 */
public interface ISocketRegisterInterface {
    /**
     * socket 连接成功
     */
    void onSocketConnectionSuccess();

    /**
     * socket 连接失败
     */
    void onSocketConnectionFailed(Exception e);


    /**
     * socket 断开连接
     */
    void onSocketDisconnection(Exception e);

    /**
     * 异常监听
     */
    void OnError(String e);

}
