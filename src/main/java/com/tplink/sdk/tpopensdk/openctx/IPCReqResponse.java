/*
 * Result holder for one request: request ID, error code and log ID, with toString printing each
 * field on its own line.
 */
package com.tplink.sdk.tpopensdk.openctx;

public class IPCReqResponse {
    /** 该次请求ID */
    public int mReqID;
    /** 错误码;0: 无错误 */
    public int mError;
    /** log中标识该次请求的ID,提供给用户debug使用 */
    public int mRval;

    public IPCReqResponse(int req_id, int error, int rval){
        mReqID = req_id;
        mError = error;
        mRval = rval;
    }

    @Override
    public String toString() {
        return "mReqID: = " + mReqID + "\nmError: = "
                + mError + "\nmRval:= " + mRval + "\n";
    }
}
