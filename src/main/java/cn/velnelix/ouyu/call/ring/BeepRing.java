/*
 * Plays the raw beep resource at the shared audio manager's volume; stream ids are ignored, so
 * getStreamId always returns 0.
 */
package cn.velnelix.ouyu.call.ring;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.manager.AudioManager;

/**
 * 挂断和接听提示音
 */
public class BeepRing implements IRing{
    @Override
    public int getMediaResouceId() {
        return R.raw.beep;
    }

    @Override
    public void updateStreamId(int streamID) {
    }

    @Override
    public float getVolumn() {
        return AudioManager.HOLDER.getValume();
    }

    @Override
    public int getStreamId() {
        return 0;
    }
}
