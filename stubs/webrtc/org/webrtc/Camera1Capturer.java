/* Stand-in for WebRTC (org.webrtc, native; no served build carries this API for a JVM): media classes the call code uses, written from its callers. No media is captured, encoded, sent or drawn. */
package org.webrtc;

/** A camera of Camera1Enumerator as a capturer; it reports starting and stopping to its source. */
public class Camera1Capturer implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private volatile String deviceName;
    private volatile CapturerObserver observer;
    private volatile boolean capturing;

    Camera1Capturer(String deviceName, CameraEnumerator enumerator) {
        this.deviceName = deviceName;
        this.enumerator = enumerator;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, android.content.Context applicationContext, CapturerObserver capturerObserver) {
        observer = capturerObserver;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        if (observer == null) throw new IllegalStateException("Capturer not initialized");
        capturing = true;
        observer.onCapturerStarted(true);
    }

    @Override
    public void stopCapture() {
        if (capturing && observer != null) observer.onCapturerStopped();
        capturing = false;
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        if (capturing) {
            stopCapture();
            startCapture(width, height, framerate);
        }
    }

    /** Moves to the next camera in the enumerator's list. */
    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        String[] names = enumerator.getDeviceNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(deviceName)) {
                deviceName = names[(i + 1) % names.length];
                return;
            }
        }
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public boolean isScreencast() {
        return false;
    }
}
