// Stand-in for the TP-Link camera SDK (com.tplink), not served by any registry here:
// the view a player draws its video into; shows a background view until video comes.
package com.tplink.media.common;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

public class TPTextureVideoView extends TextureView {
    private View backgroundView;
    private int scaleMode;
    private boolean started;

    public TPTextureVideoView(Context context) {
        super(context);
    }

    public void setBackgroundView(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void start() {
        started = true;
    }

    /** stops and leaves the holder */
    public void release(ViewGroup holder) {
        started = false;
        if (holder != null) {
            holder.removeView(this);
        }
    }
}
