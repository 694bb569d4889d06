/*
 * Receives seconds left during provisioning and the timeout signal.
 */
package cn.lorvelix.phone.tplink.camera.view;

/**
 * @ClassName: CameraBindingView
 */
public interface CameraBindingView {
    void updateTimeCountdown(long time);
    void onBindingTimeout();
}
