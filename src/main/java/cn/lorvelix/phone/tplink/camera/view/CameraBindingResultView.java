/*
 * Callbacks reporting whether the provisioned camera was found, with its address details on
 * success.
 */
package cn.lorvelix.phone.tplink.camera.view;

import cn.lorvelix.phone.tplink.camera.bean.CameraDeviceBean;

/**
 * wifi等配网成功后扫描摄像头
 *
 * @ClassName: CameraBindingResultView
 */
public interface CameraBindingResultView {
    void onCameraConnectSuccess(CameraDeviceBean cameraDeviceBean);
    void onCameraConnectError();
}
