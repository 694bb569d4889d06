/* Stand-in for WebRTC (org.webrtc, native; no served build carries this API for a JVM): media classes the call code uses, written from its callers. No media is captured, encoded, sent or drawn. */
package org.webrtc;

public class AudioSource extends MediaSource {
}
