/*
 * A Camera2Enumerator that lists at most the first two camera names and builds capturers of the
 * Camera2CapturerClone type, which in turn use this same enumerator type.
 */
package org.webrtc;

import android.content.Context;

import androidx.annotation.Nullable;

public class Camera2EnumeratorClone extends Camera2Enumerator {
    public Camera2EnumeratorClone(Context context) {
        super(context);
    }
    @Override
    public CameraVideoCapturer createCapturer(String deviceName, @Nullable CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        // context is the field inherited from Camera2Enumerator, set by the parent constructor.
        return new Camera2CapturerClone(context, deviceName, eventsHandler);
    }
    @Override
    public String[] getDeviceNames() {
        String[] deviceNames=super.getDeviceNames();
        // A null or empty list from the parent yields null; a list of four names yields its first
        // two.
        if(deviceNames!=null&&deviceNames.length>0){
            int cameraCount = deviceNames.length;
            if(cameraCount == 1){
                return new String[]{deviceNames[0]};
            }else if(cameraCount>1){
                return new String[]{deviceNames[0], deviceNames[1]};
            }
            return null;
        }else
            return null;
    }
}
