/*
 * Fetches hotspot details from a reflectively created CameraModel on an io thread and hands them
 * to the view on the main thread. Errors reach the view as their message text. One Disposable
 * tracks the request; it is replaced on each call and disposed on ON_DESTROY.
 */
package cn.lorvelix.phone.tplink.camera.presenter;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.lorvelix.phone.tplink.camera.bean.BoxHotPointBean;
import cn.lorvelix.phone.tplink.camera.model.CameraModel;
import cn.lorvelix.phone.tplink.camera.view.CameraInputWifiInfoView;

import com.blankj.utilcode.util.ReflectUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * 输入wifi信息页
 *
 * @ClassName: CameraInputWifiInfoPresenter
 */
public class CameraInputWifiInfoPresenter implements LifecycleEventObserver {
    private CameraInputWifiInfoView mView;
    private CameraModel mModel;
    private Disposable mFetchWifiSSIDDisposable;

    public CameraInputWifiInfoPresenter(CameraInputWifiInfoView view) {
        mView = view;
        // The model class is resolved by name at runtime; a missing class or a wrong type fails in
        // the constructor.
        Object object = ReflectUtils.reflect("com.tc.pbox.moudel.live.model.CameraModel").newInstance().get();
        mModel = (CameraModel) object;
    }

    public void fetchWifiSSID()
    {
        // Dispose the earlier request so a stale result cannot overwrite the latest one in the
        // view.
        if (mFetchWifiSSIDDisposable != null && !mFetchWifiSSIDDisposable.isDisposed()) {
            mFetchWifiSSIDDisposable.dispose();
        }
        mModel.fetchWifiSSID()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BoxHotPointBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        mFetchWifiSSIDDisposable = d;
                    }

                    @Override
                    public void onNext(@NotNull BoxHotPointBean boxHotPointBean) {
                        // Runs for every emitted item, so the view is updated each time the model
                        // emits.
                        mView.updateWifiSSID(boxHotPointBean);
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        Timber.w(e);
                        // getMessage() may be null, so the view receives null for exceptions
                        // without a message.
                        mView.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onStateChanged(@NonNull @NotNull LifecycleOwner source, @NonNull @NotNull Lifecycle.Event event) {
        if (Lifecycle.Event.ON_DESTROY == event) {
            if (mFetchWifiSSIDDisposable != null && !mFetchWifiSSIDDisposable.isDisposed()) {
                mFetchWifiSSIDDisposable.dispose();
            }
        }
    }
}
