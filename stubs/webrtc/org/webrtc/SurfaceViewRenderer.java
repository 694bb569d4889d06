/* Stand-in for WebRTC (org.webrtc, native; no served build carries this API for a JVM): media classes the call code uses, written from its callers. No media is captured, encoded, sent or drawn. */
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** A view that video tracks draw into; it must be init()ed before use and release()d after. */
public class SurfaceViewRenderer extends SurfaceView {
    private volatile boolean initialized;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    private boolean mirror;
    private boolean hardwareScaler;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        if (initialized) throw new IllegalStateException("SurfaceViewRenderer already initialized");
        initialized = true;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
        requestLayout();
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    public void release() {
        initialized = false;
    }
}
