/* Stand-in for WebRTC (org.webrtc, native; no served build carries this API for a JVM): media classes the call code uses, written from its callers. No media is captured, encoded, sent or drawn. */
package org.webrtc;

/** The shared GL context renderers and capturers draw with; the stand-in has no GL. */
public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };
    private volatile boolean released;

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        if (released) throw new IllegalStateException("EglBase has been released");
        return context;
    }

    public void release() {
        released = true;
    }
}
