/*
 * Builds a camera capturer from the Camera1 API enumerator and prefers a front-facing camera.
 */
package cn.velnelix.webrct;

import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.VideoCapturer;

public class VideoCapturerCreator {

    public VideoCapturer createVideoCapturer() {
        // The true argument tells Camera1Enumerator to capture into textures.
        return createCameraCapturer(new Camera1Enumerator(true));
    }

    // front-facing cameras are tried first, then the others
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                // A null events handler means no camera events are reported; a null capturer moves
                // the loop on to the next device name.
                CameraVideoCapturer capturer = enumerator.createCapturer(deviceName, null);
                if (capturer != null) {
                    return capturer;
                }
            }
        }

        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer capturer = enumerator.createCapturer(deviceName, null);
                if (capturer != null) {
                    return capturer;
                }
            }
        }

        // Returns null when there are no cameras or none of them yields a capturer, so callers
        // must check the result.
        return null;
    }
}
