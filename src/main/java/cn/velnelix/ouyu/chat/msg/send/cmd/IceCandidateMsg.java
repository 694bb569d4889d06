/*
 * A one-to-one signalling message that sends ICE candidates to the remote peer. The remote peer is
 * both the target and the chat room.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.Message;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.database.entity.ICEData;
import cn.velnelix.ouyu.util.Utils;

import java.util.List;

public class IceCandidateMsg implements Message {
    public String event_type = "p2p";
    public String msg_content = "message_type_iceCandidate";
    public int msg_type =11;
    public String remote;
    public String msg_id ;
    public int versionCode;
    public String versionType;

    /**
     * The candidates are held twice: as a list here, and as a JSON string in `message`, which is
     * serialised in the constructor.
     */
    public List<ICEData> iceDataList;
    public String type = "candidate";

    public String message = "";
    public int offline = 0;

    /**
     * The message id is supplied by the caller rather than generated.
     */
    public IceCandidateMsg(String remote,List<ICEData> iceDatas,String msg_id,int version) {
        this.iceDataList = iceDatas;
        this.remote = remote;
        // This snapshot is serialised at construction, so later changes to the list do not update
        // `message`.
        this.message = Utils.toJson(iceDatas);
        this.msg_id = msg_id;
        this.versionCode = version;
        // Tags the sender as an Android client, alongside the version code passed in.
        this.versionType = ConstCode.Client_Android;
    }

    @Override
    public String getMessageId() {
        return msg_id;
    }

    @Override
    public String getChatRoom() {
        return remote;
    }


}
