/*
 * Holds a native onboarding context handle, set in the constructor, and forwards each onboarding
 * step to a native method that gets the same handle as its last argument. Per the doc comments,
 * the QR code setup runs synchronously. reqSmartConfig starts the asynchronous onboarding, whose
 * result goes to the listener. audioConfigGenerator returns PCM data, or null when the device
 * cannot use audio configuration. Each Java method returns the native method's result unchanged.
 */
package com.tplink.sdk.tpopensdk.openctx;

public class IPCOnboardContext {
    private long mNativeOnboardCtxPointer;

    public IPCOnboardContext(long nCtxId) {
        mNativeOnboardCtxPointer = nCtxId;
    }

    /**
     * Onboard流程，设置二维码信息，该接口为同步执行
     * @param cmd 二维码内容
     * @param wifiOnly IPC设备onboard时，是否走WIFI
     */
    public int onboardSetQRCode(String cmd, int wifiOnly) {
        return onboardSetQRCodeNative(cmd, wifiOnly, mNativeOnboardCtxPointer);
    }

    /**
     * IPC设备使用Wifi间接连接
     * @param ssid WIFI SSID
     * @param password 密码
     */
    public int setOnboardWifiInfo(String ssid, String password) {
        return setOnboardWifiInfoNative(ssid, password, mNativeOnboardCtxPointer);
    }

    /**
     * IPC Smartconfig是否支持音频配置，若设备固件不支持音频配置则返回为null
     * @return pcm音频数据
     */
    public byte[] audioConfigGenerator() {
        return audioConfigGeneratorNative(mNativeOnboardCtxPointer);
    }

    /**
     * IPC Onboard流程的发起，该接口为异步执行
     * @param listener SDK channel异步回调接口
     * @param onboardTimeout 超时毫秒数
     */
    public int reqSmartConfig(IPCReqListener listener, int onboardTimeout) {
        return reqSmartConfigNative(listener, onboardTimeout, mNativeOnboardCtxPointer);
    }

    private native int onboardSetQRCodeNative(String cmd, int wifiOnly, long nCtxId);
    private native int setOnboardWifiInfoNative(String ssid, String password, long nCtxId);
    private native byte[] audioConfigGeneratorNative(long nCtxId);
    private native int reqSmartConfigNative(IPCReqListener listener, int onboardTimeout, long nCtxId);

}
