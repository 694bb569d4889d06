/* Stand-in for WebRTC (org.webrtc, native; no served build carries this API for a JVM): media classes the call code uses, written from its callers. No media is captured, encoded, sent or drawn. */
package org.webrtc;

public class RendererCommon {
    /** How a video fits its view: whole frame visible (FIT) or view filled (FILL). */
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL }

    /** Told about the frames a renderer draws. */
    public interface RendererEvents {
    }
}
