/*
 * Describes a playable sound: raw resource id, volume and last stream id.
 */
package cn.velnelix.ouyu.call.ring;

public interface IRing {
    int getMediaResouceId();

    void updateStreamId(int streamID);

    float getVolumn();

    int getStreamId();
}
