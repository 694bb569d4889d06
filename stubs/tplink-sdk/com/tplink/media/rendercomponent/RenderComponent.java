// Stand-in for the TP-Link camera SDK (com.tplink), not served by any registry here:
// the render thread between the native player's queues and the video view. No frames come from
// a native player here, so it never adds a program (view) of its own.
package com.tplink.media.rendercomponent;

import android.content.Context;

import com.tplink.applibs.util.TPMessageQueueJNI;
import com.tplink.media.common.TPTextureVideoView;

public class RenderComponent {
    private final OnProgramChangeListener listener;
    private final Context context;
    private boolean running;

    public interface OnProgramChangeListener {
        void onProgramAdd(TPTextureVideoView view, int currentProgramId, RenderComponent rc);
    }

    public RenderComponent(TPMessageQueueJNI toRE, TPMessageQueueJNI fromRE, TPMessageQueueJNI toPE,
                           TPMessageQueueJNI fromPE, OnProgramChangeListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /** the native render adapter's handle; none here */
    public long getRenderAdapter() {
        return 0L;
    }

    public void startThread() {
        running = true;
    }

    public void release() {
        running = false;
    }
}
