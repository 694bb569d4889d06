/*
 * Keeps the ConnectCameraView passed to its constructor; connectCamera has an empty body.
 */
package com.tc.pbox.moudel.live.presenter;

import com.tc.pbox.moudel.live.view.v.ConnectCameraView;

public class ConnectCameraPresenter {
    private ConnectCameraView mView;
    public ConnectCameraPresenter(ConnectCameraView view) {
        mView=view;
    }

    public void connectCamera() {

    }
}
