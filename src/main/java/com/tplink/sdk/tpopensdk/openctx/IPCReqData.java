/*
 * Request response that also carries a typed payload in the public mData field.
 */
package com.tplink.sdk.tpopensdk.openctx;

public class IPCReqData<T> extends IPCReqResponse {
    public IPCReqData(int req_id, int error, int rval, T data) {
        super(req_id, error, rval);
        mData = data;
    }

    public T mData;
}
