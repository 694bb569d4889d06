/* Stand-in for WebRTC (org.webrtc, native; no served build carries this API for a JVM): media classes the call code uses, written from its callers. No media is captured, encoded, sent or drawn. */
package org.webrtc;

/** Where a track's media comes from. */
public class MediaSource {
    private volatile boolean disposed;

    public void dispose() {
        disposed = true;
    }
}
