/*
 * Captures camera video through camera2 for WebRTC's CameraCapturer. It gives its parent a
 * Camera2EnumeratorClone, so the device list seen by the capturer is limited to the first two
 * names. Each session is opened with Camera2Session using the CameraManager obtained in the
 * constructor.
 */
package org.webrtc;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import androidx.annotation.Nullable;

/**
 * Camera2 implementation of CameraVideoCapturer.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2CapturerClone extends CameraCapturer{
    private final Context context;
    @Nullable
    private final CameraManager cameraManager;
    public Camera2CapturerClone(Context context, String cameraName, @Nullable CameraEventsHandler eventsHandler) {
        super(cameraName, eventsHandler, new Camera2EnumeratorClone(context));
        this.context = context;
        // Fetched once here and reused for every session that createCameraSession opens.
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }
    @Override
    protected void createCameraSession(CameraSession.CreateSessionCallback createSessionCallback, CameraSession.Events events,
                                       Context applicationContext, SurfaceTextureHelper surfaceTextureHelper, String cameraName, int width, int height, int framerate) {
        // Passes the application context supplied by the caller, not the stored field, along with
        // this instance's cameraManager.
        Camera2Session.create(createSessionCallback, events, applicationContext, cameraManager, surfaceTextureHelper, cameraName, width, height,
                framerate);
    }
}
