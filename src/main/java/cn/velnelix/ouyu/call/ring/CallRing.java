/*
 * Supplies the ringback resource at fixed full volume 1.0 and ignores stream ids, so getStreamId
 * always reports 0.
 */
package cn.velnelix.ouyu.call.ring;

import cn.velnelix.ouyu.R;

public class CallRing implements IRing {

    @Override
    public int getMediaResouceId() {
        return R.raw.ringback;
    }

    @Override
    public void updateStreamId(int streamID) {

    }

    @Override
    public float getVolumn() {
        return 1.0f;
    }

    @Override
    public int getStreamId() {
        return 0;
    }
}
