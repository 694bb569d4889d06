/*
 * Receives fetched hotspot details, or an error message, for the Wi-Fi input screen.
 */
package cn.lorvelix.phone.tplink.camera.view;

import cn.lorvelix.phone.tplink.camera.bean.BoxHotPointBean;

/**
 * 输入wifi信息页
 *
 * @ClassName: CameraInputWifiInfoView
 */
public interface CameraInputWifiInfoView {
    void updateWifiSSID(BoxHotPointBean bean);
    void onError(String msg);
}
