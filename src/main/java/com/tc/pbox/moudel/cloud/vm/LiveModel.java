/*
 * View model that forwards live-camera requests (stream, stop, credential check, search, binding
 * query) to CameraRepository. The start flag records whether a stream was requested: getLiveStream
 * sets it, and stopPlay clears it before stopping the session.
 */
package com.tc.pbox.moudel.cloud.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.tc.pbox.moudel.live.data.CameraRepository;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class LiveModel extends AbsViewModel<CameraRepository> {
    private boolean start;
    private Disposable disposable;

    public LiveModel(@NonNull Application application) {
        super(application);
    }

    public void stopPlay(String session) {
        start = false;
        mRepository.stopPlay(session);
    }

    public void getLiveStream(String sn) {
        start = true;
        mRepository.getStream(sn);
    }

    public void checkCamera(String ip, String port, String username, String psw) {
        mRepository.checkCamera(ip, port, username, psw);
    }

    public void getCameraList() {
        mRepository.searchCamera();
    }

    public void queryCameraIsBound(List<String> sns) {
        mRepository.queryCameraIsBound(sns);
    }

    /**
     * Does nothing while disposable is null; otherwise it clears start, disposes and drops the
     * reference, so a second call does nothing.
     */
    public void destroy() {
        if (disposable != null) {
            start = false;
            disposable.dispose();
            disposable = null;
        }
    }
}
