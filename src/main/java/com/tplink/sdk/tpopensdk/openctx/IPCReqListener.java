package com.tplink.sdk.tpopensdk.openctx;

/**
 * Implemented by callers and passed into the asynchronous native requests.
 */
public interface IPCReqListener {
    /**
     * CallBack回调接口
     * @param response 数据包，包含ID，错误码,rval等字段
     */
    public int callBack(IPCReqResponse response);
}
