/*
 * Binds the two optional video renderers of WebRtcCallActivity from a view tree and sets them back
 * to null on unbind; the one-argument constructor searches the window's decor view.
 */
package cn.velnelix.ouyu.activity.webrtc;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

import org.webrtc.SurfaceViewRenderer;

public class WebRtcCallActivity_ViewBinding implements Unbinder {
    private WebRtcCallActivity target;

    @UiThread
    public WebRtcCallActivity_ViewBinding(WebRtcCallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebRtcCallActivity_ViewBinding(WebRtcCallActivity target, View source) {
        this.target = target;

        target.gvOpposite = Utils.findOptionalViewAsType(source, R.id.fullscreen_video_view, "field 'gvOpposite'", SurfaceViewRenderer.class);
        target.svSelf = Utils.findOptionalViewAsType(source, R.id.pip_video_view, "field 'svSelf'", SurfaceViewRenderer.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WebRtcCallActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gvOpposite = null;
        target.svSelf = null;
    }
}
