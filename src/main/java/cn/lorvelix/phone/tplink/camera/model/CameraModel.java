/*
 * Declares the camera data operations as RxJava streams: scanning for devices, fetching one device
 * by id, querying a device against the box, and fetching the hotspot account and password.
 */
package cn.lorvelix.phone.tplink.camera.model;

import cn.lorvelix.phone.tplink.camera.bean.BoxHotPointBean;
import cn.lorvelix.phone.tplink.camera.bean.CameraDeviceBean;

import io.reactivex.Observable;

import java.util.List;

public interface CameraModel {

    Observable<List<CameraDeviceBean>> scanCameraDevice();

    Observable<CameraDeviceBean> fetchDeviceInfoById(String deviceId);

    Observable<String> queryDevice2Box(String deviceId);

    Observable<BoxHotPointBean> fetchWifiSSID();
}
