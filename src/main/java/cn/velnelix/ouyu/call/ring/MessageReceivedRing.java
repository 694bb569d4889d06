/*
 * Supplies the incoming chat-message sound at the shared audio manager's volume, and remembers the
 * stream id most recently passed in.
 */
package cn.velnelix.ouyu.call.ring;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.manager.AudioManager;

/**
 * 别人向自己发送聊天消息铃声
 */
public class MessageReceivedRing implements IRing{
    /**
     * Zero until updateStreamId is first called.
     */
    private int mStreamId;

    @Override
    public int getMediaResouceId() {
        return R.raw.incoming_chat;
    }

    @Override
    public float getVolumn() {
        return AudioManager.HOLDER.getValume();
    }

    @Override
    public void updateStreamId(int streamID) {
        mStreamId=streamID;
    }

    @Override
    public int getStreamId() {
        return mStreamId;
    }
}
