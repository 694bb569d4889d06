/*
 * Handles the answering side, where a remote description is wrapped as an OFFER. Once the
 * connection flag is set, the description and each candidate are forwarded at once. Before that,
 * they are buffered in the base class for checkSdp or checkIce to replay.
 */
package cn.velnelix.webrct.sdp$ice;

import cn.velnelix.ouyu.database.entity.ICEData;
import cn.velnelix.ouyu.database.entity.SdpData;

import com.example.webrtclibrary.AppRTCClient;

import org.webrtc.SessionDescription;

public class AcceptSdp$IceAcceptor extends AbstractSdp$IceDataAcceptor {
    public AcceptSdp$IceAcceptor(AppRTCClient.SignalingEvents events) {
        super(events);
    }

    @Override
    public void acceptSdp(SdpData sdp,boolean isDirectCall) {


        if(isConnected()){

            setRemoteDescription(new SessionDescription(SessionDescription.Type.OFFER,sdp.sdp));
        }else{

            addSdp(sdp);
        }
    }

    @Override
    public void acceptIce(ICEData ice) {

        if(isConnected()){

            setIceToRemoteCandidate(ice);
        }else{

            addIce(ice);
        }
    }
}
