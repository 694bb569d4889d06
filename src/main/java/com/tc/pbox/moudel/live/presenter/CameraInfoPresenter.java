/*
 * Wraps a camera model for a camera-info screen. queryDevice2Box passes a device IP straight to
 * the model. addCameraToLorvelix looks up a device record by MAC, then fills in its LAN address
 * from a local network scan. Both return Observables that only run when the caller subscribes, and
 * the lifecycle callback ignores every event.
 */
package com.tc.pbox.moudel.live.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.lorvelix.phone.tplink.camera.bean.CameraDeviceBean;
import cn.lorvelix.phone.tplink.camera.model.CameraModel;

import com.tc.pbox.moudel.live.view.v.CameraInfoView;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class CameraInfoPresenter implements LifecycleEventObserver {

    private CameraInfoView mView;
    private CameraModel mModel;

    public CameraInfoPresenter(CameraInfoView view) {
        mView = view;
        mModel = new com.tc.pbox.moudel.live.model.CameraModel();
    }

    public Observable<String> queryDevice2Box(String deviceIp) {
        return mModel.queryDevice2Box(deviceIp);

    }
    /**
     * 检测到ipCamera已进入局域网
     *
     */
    public Observable<CameraDeviceBean> addCameraToLorvelix(String mac) {
        // Fetch and map both run on the io scheduler, which matters because the map blocks while
        // it waits for the first scan result. An exception thrown inside map reaches the
        // subscriber as onError.
        return mModel.fetchDeviceInfoById(mac)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(bean -> {
                    Timber.d("scanCameraDevice");
                    List<CameraDeviceBean> remoteDevices = mModel.scanCameraDevice().blockingFirst();
                    //如果在局域网发现和data中的mac一致，则覆盖IP地址
                    for (CameraDeviceBean remoteDevice : remoteDevices) {
                        // The MAC comparison ignores case. If several scanned devices match, the
                        // last one's IP and port win; with no match the fetched IP is kept.
                        if (bean.getMacAddress().equalsIgnoreCase(remoteDevice.getMacAddress())) {
                            bean.setDeviceIp(remoteDevice.getDeviceIp());
                            bean.setDevicePort(remoteDevice.getDevicePort());
                        }
                    }
                    if (TextUtils.isEmpty(bean.getDeviceIp())) throw new Exception("device not found");
                    return bean;
                });

    }

    @Override
    public void onStateChanged(@NonNull @NotNull LifecycleOwner source, @NonNull @NotNull Lifecycle.Event event) {

    }


}
