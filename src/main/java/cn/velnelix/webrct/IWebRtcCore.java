/*
 * Operations that feed remote SDP and ICE data into a call and switch local video on or off.
 */
package cn.velnelix.webrct;

import cn.velnelix.ouyu.database.entity.ICEData;
import cn.velnelix.ouyu.database.entity.SdpData;

public interface IWebRtcCore {
    void acceptSdp(String remote, SdpData sdp);

    void acceptIce(ICEData ice);

    void stopVideoSource();

    void startVideoSource();
}
