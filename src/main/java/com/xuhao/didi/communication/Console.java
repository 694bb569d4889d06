package com.xuhao.didi.communication;

/**
 * 常量共有内容的抽取-默认属性
 */
public class Console {
    /**
     * 连接超时时间默认：10s
     */
    public static final int SOCKET_CONNECTION_TIME_OUT = 10;

    /**
     * 请求数据超时时间默认：30s
     */
    public static final int REQUEST_TIME_OUT_DEFAULT = 30;
}
