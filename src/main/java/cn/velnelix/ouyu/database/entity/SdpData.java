/*
 * Serializable holder for a session description string and its type. The two-argument constructor
 * leaves video disabled.
 */
package cn.velnelix.ouyu.database.entity;

import java.io.Serializable;

public class SdpData implements Serializable{
    public SdpData(String sdp,String type){
        this(sdp,type,false);
    }

    public SdpData(String sdp,String type ,boolean enableVideo){
        this.sdp = sdp;
        this.type = type;
        this.enableVideo = enableVideo;
    }

    public String type;
    public String sdp;

    public boolean enableVideo = false;
}
