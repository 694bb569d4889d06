/*
 * Finds a just-provisioned camera on the local network by its MAC. fetchDeviceInfoById supplies
 * the device record. On an io thread, a blocking scan is then matched by MAC to fill in the IP and
 * port. An empty IP throws, and retry resubscribes to the whole chain. The result or the final
 * failure reaches the view on the main thread. The model is created reflectively from a class
 * name, and the subscription is cancelled by a new scan or by ON_DESTROY.
 */
package cn.lorvelix.phone.tplink.camera.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.lorvelix.phone.tplink.camera.bean.CameraDeviceBean;
import cn.lorvelix.phone.tplink.camera.model.CameraModel;
import cn.lorvelix.phone.tplink.camera.view.CameraBindingResultView;

import com.blankj.utilcode.util.ReflectUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * 摄像头配网成功
 *
 * @ClassName: CameraBindingResultPresenter
 */
public class CameraBindingResultPresenter implements LifecycleEventObserver {
    private CameraBindingResultView mView;
    private Disposable mScanCameraDeviceDisposable;
    private CameraModel mCameraModel;

    public CameraBindingResultPresenter(CameraBindingResultView view) {
        mView = view;
        // The model is loaded by class name through ReflectUtils; a missing class or one that is
        // not a CameraModel fails here, in the constructor.
        mCameraModel = (CameraModel) ReflectUtils.reflect("com.tc.pbox.moudel.live.model.CameraModel").newInstance().get();
    }

    public void scanDevices(String deviceMac) {
        if (mScanCameraDeviceDisposable != null && !mScanCameraDeviceDisposable.isDisposed()) {
            mScanCameraDeviceDisposable.dispose();
        }
        // Because retry(10) sits after the map, each failure re-runs fetchDeviceInfoById and the
        // scan, giving at most 11 attempts.
        mCameraModel.fetchDeviceInfoById(deviceMac)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<CameraDeviceBean, CameraDeviceBean>() {
                    @Override
                    public CameraDeviceBean apply(@NotNull CameraDeviceBean cameraBean) throws Exception {
                        Timber.d("scanCameraDevice");
                        // blockingFirst holds the io thread until the scan emits its first list;
                        // that list is the only one used per attempt.
                        List<CameraDeviceBean> cameraDeviceBeanList = mCameraModel.scanCameraDevice().blockingFirst();
                        for (CameraDeviceBean tempCamera : cameraDeviceBeanList) {
                            // MACs are compared ignoring case, so "AA:BB" matches "aa:bb"; if
                            // several entries match, the last one's IP and port win.
                            if (cameraBean.getMacAddress().equalsIgnoreCase(tempCamera.getMacAddress())) {
                                cameraBean.setDeviceIp(tempCamera.getDeviceIp());
                                cameraBean.setDevicePort(tempCamera.getDevicePort());
                            }
                        }
                        // TextUtils.isEmpty covers both null and "". Throwing turns a missing IP
                        // into onError, and that triggers the retry.
                        if (TextUtils.isEmpty(cameraBean.getDeviceIp())) {
                            throw new Exception("device not found");
                        }
                        return cameraBean;
                    }
                })
                .retry(10)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CameraDeviceBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        mScanCameraDeviceDisposable = d;
                    }

                    @Override
                    public void onNext(@NotNull CameraDeviceBean cameraDeviceBean) {
                        mView.onCameraConnectSuccess(cameraDeviceBean);
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        Timber.w(e);
                        // Reached only after every retry has failed, or if the last attempt fails
                        // for another reason.
                        mView.onCameraConnectError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onStateChanged(@NonNull @NotNull LifecycleOwner source, @NonNull @NotNull Lifecycle.Event event) {
        // Only ON_DESTROY cancels, so a scan keeps running while the screen is stopped.
        if (Lifecycle.Event.ON_DESTROY == event) {
            if (mScanCameraDeviceDisposable != null && !mScanCameraDeviceDisposable.isDisposed()) {
                mScanCameraDeviceDisposable.dispose();
            }
        }
    }
}
