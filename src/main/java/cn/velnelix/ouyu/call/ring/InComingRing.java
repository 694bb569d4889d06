/*
 * Supplies the incoming-call ring resource at the shared audio manager's volume, and keeps the
 * stream id it is given.
 */
package cn.velnelix.ouyu.call.ring;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.manager.AudioManager;

public class InComingRing  implements IRing{
    /**
     * Last value passed to updateStreamId; 0 until the first update.
     */
    private int mStreamId;
    @Override
    public int getMediaResouceId() {
        return R.raw.ring;
    }

    @Override
    public float getVolumn() {
        return AudioManager.HOLDER.getValume();
    }

    @Override
    public void updateStreamId(int streamID) {
        mStreamId  =streamID;
    }

    @Override
    public int getStreamId() {
        return mStreamId;
    }
}
