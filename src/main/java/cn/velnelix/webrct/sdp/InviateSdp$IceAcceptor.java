/*
 * Handles the calling side. Every remote description is forwarded as an ANSWER and every candidate
 * is forwarded at once, without checking the connection flags or using the base class buffers.
 */
package cn.velnelix.webrct.sdp$ice;

import cn.velnelix.ouyu.database.entity.ICEData;
import cn.velnelix.ouyu.database.entity.SdpData;

import com.example.webrtclibrary.AppRTCClient;

import org.webrtc.SessionDescription;

public  class InviateSdp$IceAcceptor extends AbstractSdp$IceDataAcceptor {



    public InviateSdp$IceAcceptor(AppRTCClient.SignalingEvents events) {
        super(events);
    }

    @Override
    public void acceptSdp(SdpData sdp,boolean isDirectCall) {
        setRemoteDescription(new SessionDescription(SessionDescription.Type.ANSWER,sdp.sdp));
    }

    @Override
    public void acceptIce(ICEData ice) {
       setIceToRemoteCandidate(ice);
    }
}
