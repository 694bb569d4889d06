/*
 * Wraps a native discovery context, given as a long handle, and forwards each scanned-device list
 * request to native code together with that handle. The listener is passed through to the native
 * side, and the int returned is whatever the native call returns.
 */
package com.tplink.sdk.tpopensdk.openctx;

public class IPCDiscoverContext {

    public IPCDiscoverContext(long nCtxId) {
        mNativeDiscoverCtxPointer = nCtxId;
    }


    /**
     * Discover请求已扫描到的设备列表
     * @param listener 回调接口
     * @param arraySize 指定要返回设备列表的最大个数，0表示全部返回
     * @param categories 指定过滤的设备类型列表，用;分隔，分隔后列表的每一项精确到对应类型7个数字，如0100000，如果结尾省略0，表示无论后面取值是什么都能匹配，如果arraySize过大，可以使用过滤条件去除不需要的设备，减小JSON字符串的长度，如IPC设备为：0100000;0200000;1100000;1200000;1000000;1500000
     */
    public int reqScannedList(IPCReqListener listener, int arraySize, String categories) {
        return reqScannedListNative(listener, arraySize, categories, mNativeDiscoverCtxPointer);
    }

    private native int reqScannedListNative(IPCReqListener listener, int arraySize, String categories, long nCtxId);

    private long mNativeDiscoverCtxPointer;
}
