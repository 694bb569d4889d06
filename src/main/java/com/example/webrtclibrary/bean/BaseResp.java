/*
 * A plain holder of three public, mutable string fields: code, msg and message.
 */
package com.example.webrtclibrary.bean;

/**
 * 信令服务返回数据或转发数据的基础类
 */
public class BaseResp {
    public String code;
    public String msg;
    public String message;
}
