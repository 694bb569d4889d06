/*
 * Holds a remote session description and ICE candidates until the connection is ready, then
 * forwards them to the signaling event listener. addSdp keeps only the latest description, while
 * addIce appends candidates in arrival order. onConnectionSuccess sets the connection flag and
 * replays any held description through the subclass's acceptSdp. onSdpConnectionSuccess sets the
 * second flag and flushes held candidates, but only once both flags are set. Subclasses decide
 * whether an incoming item is delivered now or buffered here.
 */
package cn.velnelix.webrct.sdp$ice;

import cn.velnelix.ouyu.database.entity.ICEData;
import cn.velnelix.ouyu.database.entity.SdpData;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.Utils;

import com.example.webrtclibrary.AppRTCClient;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public  abstract class AbstractSdp$IceDataAcceptor {

    /**
     * At most one description is pending; a second addSdp replaces the first.
     */
    private SdpData mSdps=null;
    private List<ICEData> mIces=new ArrayList<>();
    private boolean isConnectionReady=false;
    private boolean isConnectionSdpReady=false;
    private AppRTCClient.SignalingEvents mEvent;

    public AbstractSdp$IceDataAcceptor(AppRTCClient.SignalingEvents events){
        mEvent=events;
    }


    public void onSdpConnectionSuccess(){
        isConnectionSdpReady=true;
        checkIce();
    }
    public void onConnectionSuccess(){
        isConnectionReady=true;
        checkSdp();

    }


    protected boolean isConnected(){
        return  isConnectionReady;
    }
    protected boolean isSdpConnected(){
        return  isConnectionSdpReady;
    }
    /**
     * Runs whatever the two flags hold. The held description goes out with isDirectCall false and
     * is then dropped, so a repeat call delivers nothing.
     */
    public void checkSdp(){
        LogUtil.i("checkSdp ="+mSdps);
        if(mSdps!=null) {
            acceptSdp(mSdps, false);
            mSdps = null;
        }
    }

    public void checkIce(){

        // If either flag is false, the list is left as it is and the candidates keep waiting for
        // the next call.
        if(isConnected()&&isSdpConnected()){
            if(!Utils.isListEmpty(mIces)){
                for(ICEData ice:mIces){
                    setIceToRemoteCandidate(ice);
                }
            }
            // Clearing after the loop means a second flush sends no candidate twice.
            mIces.clear();
        }

    }

    public abstract void acceptSdp(SdpData sdp,boolean isDirectCall);
    public abstract void acceptIce(ICEData ice);

    public void addSdp(SdpData sdp){
        mSdps=sdp;
    }

    public void addIce(ICEData ice){
        mIces.add(ice);
    }


    public void setRemoteDescription(SessionDescription des){


        LogUtil.i("AbstractSdp$IceDataAcceptor setRemoteDescription   ");

        if(mEvent!=null)
            mEvent.onRemoteDescription(des);
    }

    protected void setIceToRemoteCandidate(ICEData ice){
        if(mEvent!=null) {
            mEvent.onRemoteIceCandidate(new IceCandidate(ice.id, ice.label, ice.candidate));
        }
    }

    /**
     * Drops pending data but leaves both readiness flags as they are.
     */
    public void close(){
        mSdps=null;
        mIces.clear();
    }
}
