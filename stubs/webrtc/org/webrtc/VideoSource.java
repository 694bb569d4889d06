/* Stand-in for WebRTC (org.webrtc, native; no served build carries this API for a JVM): media classes the call code uses, written from its callers. No media is captured, encoded, sent or drawn. */
package org.webrtc;

/** A video source fed by a capturer through its observer. */
public class VideoSource extends MediaSource {
    private volatile boolean capturing;

    private final CapturerObserver observer = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            capturing = success;
        }

        @Override
        public void onCapturerStopped() {
            capturing = false;
        }
    };

    public CapturerObserver getCapturerObserver() {
        return observer;
    }
}
