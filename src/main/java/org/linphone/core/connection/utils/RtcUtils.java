/*
 * Runs the offering side of a WebRTC peer connection with two data channels: one labelled with the
 * id for commands and one labelled "file" for bulk payloads. Events go out through the
 * Handler.Callback set by give(): what 4 carries a local ICE candidate, 7 the offer SDP, 5 the
 * main channel opening, 6 main-channel bytes and 30 file-channel bytes. The caller must call
 * init(id) before createOffer, then feed the remote side's reply into handleAnswer and
 * handleCandidate. Setup, teardown, signalling and string sends are queued on one single-thread
 * executor and guarded by lock, so they run in submission order. The static closed and fileClosed
 * flags gate sending and are shared by every instance.
 */
package org.linphone.core.connection.utils;

import static com.tc.lib_com.utils.TUtil.isConnected;
import static org.linphone.core.connection.utils.PNUtils.md5;
import static org.linphone.core.connection.utils.PNUtils.msg;
import static org.linphone.core.connection.utils.PNUtils.msgObj;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.velnelix.ouyu.OuYuSDK;
import cn.velnelix.ouyu.URLConfig;

import com.demon.rxbus.RxBus;
import com.tc.lib_com.event.BoxDisconnectEvent;
import com.tc.lib_com.event.LiveBus;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.adapter.DataAdapter;
import org.linphone.core.connection.adapter.PeerConnectionAdapter;
import org.linphone.core.connection.adapter.SdpAdapter;
import org.linphone.core.connection.bean.ReadRtcMsgBean;
import org.linphone.core.connection.bean.RtcSendBean;
import org.linphone.core.connection.delegate.Person;
import org.linphone.core.connection.delegate.Tool;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;

public class RtcUtils implements Tool {


    /**
     * Returns the main channel; it is null before createOffer and after free.
     */
    public DataChannel getmDataChannel() {
        return mDataChannel;
    }

    /**
     * Single worker thread that runs createOffer, free, handleAnswer, handleCandidate and string
     * sends in the order they were submitted.
     */
    public static final ExecutorService onMessageThreadPool = Executors.newFixedThreadPool(1);
    /**
     * Single worker that performs file sends once back-pressure allows, so file chunks never
     * interleave with each other.
     */
    public static final ExecutorService onMessageThreadPool1 = Executors.newFixedThreadPool(1);
    /**
     * Not final because sendMsg recreates it when null; it holds the back-pressure waits so they
     * do not block the other two queues.
     */
    public static ExecutorService onMessageThreadPool2 = Executors.newFixedThreadPool(1);


    /**
     * Static, so shared by all instances; it is cleared only when the main channel reports OPEN
     * and set again by setDisconnect and free.
     */
    public static boolean closed = true;
    private PeerConnectionFactory peerConnectionFactory;
    String TAG = "RtcUtils";

    /**
     * Static hook invoked with an empty Message each time the main channel opens.
     */
    public static Handler.Callback rtcConenctCallBack;

    //id的md5
    byte[] md5 = null;

    /**
     * File-channel counterpart of closed; it is cleared when the "file" channel opens.
     */
    public static boolean fileClosed = true;


    /**
     * Running count of bytes handed to the file channel: sendMsg adds each message length and
     * onBufferedAmountChange subtracts the reported amount; sends wait while it exceeds
     * maxBufferSize.
     */
    public AtomicLong fileChannelBufferSize=new AtomicLong(0);

    //15MB
    public static int maxBufferSize = 1024*1024*15;


    /**
     * ICE codes 1 to 6 are written to iceState; 0 means no state has been reported yet, and states
     * not mapped below leave the value unchanged.
     */
    public static final int ICE_CHECKING = 1;
    // 连接成功
    public static final int ICE_CONNECTED = 2;
    // 连接完成
    public static final int ICE_COMPLETED = 3;
    // 连接失败
    public static final int ICE_FAILED = 4;
    //断开
    public static final int ICE_DISCONNECT = 5;
    //连接关闭
    public static final int ICE_CLOSED = 6;


    //datachannel连接
    public static final int DATACHANNEL_CONNECTING = 7;
    /**
     * Channel codes continue from 7 so they never overlap the ICE codes; they are stored in
     * datachannelState and filedatachannelState.
     */
    public static final int DATACHANNEL_OPEN = 8;
    public static final int DATACHANNEL_CLOSING = 9;
    public static final int DATACHANNEL_CLOSED = 10;

    /**
     * Written from WebRTC observer threads without taking lock.
     */
    public int iceState=0;
    public int datachannelState=0;
    public int filedatachannelState=0;


    /**
     * Marks both channels closed so queued and waiting sends are dropped, then posts
     * "boxConnectFail" and a BoxDisconnectEvent. ICE disconnection and the closing of either
     * channel each call this, so one drop can post the events more than once.
     */
    public void setDisconnect(){
        closed = true;
        fileClosed = true;
        msg("rtc:setDisconnect");
        LiveBus.postData("boxConnectFail","boxConnectFail");
        RxBus.getInstance().post(new BoxDisconnectEvent());
    }

    /**
     * Guards the connection and channel fields among the setup, teardown and signalling tasks and
     * the file sends; string sends skip it but run on the same thread as setup.
     */
    public Object lock = new Object();

    /**
     * Queued behind any earlier createOffer or signalling task. Flags are set first so waiting
     * file sends stop, then channels, connection and factory are disposed in that order, each in
     * its own try so one failure does not skip the later disposals.
     */
    public void free() {
        onMessageThreadPool.submit(() -> {
            synchronized (lock) {
                closed = true;
                fileClosed = true;

                try{
                    if (mDataChannel != null) {
                        msg(TAG, "rtc: mDataChannel.free--" + mDataChannel);
                        mDataChannel.unregisterObserver();
                        mDataChannel.dispose();
                    }
                    // Nulled even if dispose threw, so later null checks treat the channel as
                    // gone.
                    mDataChannel = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    if (mFileDataChannel != null) {
                        msg(TAG, "rtc: mFileDataChannel.free--" + mFileDataChannel);
                        mFileDataChannel.unregisterObserver();
                        mFileDataChannel.dispose();
                    }
                    mFileDataChannel = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    if (peerConnection != null) {
                        msg(TAG, "rtc: peerConnection.free--" + peerConnection);
                        peerConnection.dispose();
                    }
                    peerConnection = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    if (peerConnectionFactory != null) {
                        peerConnectionFactory.dispose();
                    }
                    peerConnectionFactory = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Expects the keys "mid", "lineIndex" and "candidate", the same keys onIceCandidate emits; any
     * missing key or other failure is logged and the candidate is dropped.
     */
    public void handleCandidate(JSONObject msgData) {
        onMessageThreadPool.submit(() -> {

            synchronized (lock) {
                msg("candidata:" + msgData);
                try {
                    String sdpMid = msgData.getString("mid");
                    int sdpMLineIndex = msgData.getInt("lineIndex");
                    String sdp = msgData.getString("candidate");
                    peerConnection.addIceCandidate(new IceCandidate(sdpMid, sdpMLineIndex, sdp));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies the remote answer from the "sdp" key; it is queued behind createOffer, so the local
     * offer task has already run when it is applied.
     */
    public void handleAnswer(JSONObject data) {

        onMessageThreadPool.submit(() -> {

            synchronized (lock) {
                String sdp;
                try {
                    sdp = data.getString("sdp");
                    peerConnection.setRemoteDescription(new SdpAdapter("setRemoteSdp:" + id), new SessionDescription(SessionDescription.Type.ANSWER, sdp));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Must run before createOffer: it builds the ICE server list with one TURN entry and stores
     * the id, which labels the main channel and tags every signalling message.
     */
    public void init(String id) {
        iceServers = new ArrayList<>();
        iceServers.add(PeerConnection.IceServer.builder(URLConfig.TURN_URL).setUsername("YOUR_TURN_USERNAME").setPassword("YOUR_TURN_PASSWORD").createIceServer());

        this.id = id;
        md5 = md5(this.id).getBytes();
    }

    /**
     * Main channel, labelled with id; messages on it are forwarded with what 6.
     */
    DataChannel mDataChannel;

    /**
     * Channel labelled "file"; messages on it are forwarded with what 30.
     */
    DataChannel mFileDataChannel;

    /**
     * The person must also implement Handler.Callback, or the cast throws ClassCastException.
     */
    @Override
    public void give(Person person) {
        callback = (Handler.Callback) person;
    }

    /**
     * Rebuilds everything: it disposes any earlier channels, connection and factory, creates a new
     * factory and connection, opens both channels, registers observers and then requests the
     * offer. isNotifyLogin is captured so that a later opening of the main channel posts
     * "reLogin".
     */
    public void createOffer(boolean isNotifyLogin) {
        onMessageThreadPool.submit(() -> {
            synchronized (lock) {
                if (mDataChannel != null) {
                    mDataChannel.unregisterObserver();
                    mDataChannel.dispose();
                }
                if (mFileDataChannel != null) {
                    mFileDataChannel.unregisterObserver();
                    mFileDataChannel.dispose();
                }
                if (peerConnection != null) {
                    peerConnection.dispose();
                }
                if (peerConnectionFactory != null) {
                    peerConnectionFactory.dispose();
                }
                peerConnectionFactory = PeerConnectionFactory.builder().createPeerConnectionFactory();
                // The observer methods below run on WebRTC threads, not on the executor.
                peerConnection = peerConnectionFactory.createPeerConnection(iceServers, new PeerConnectionAdapter("client id:" + id) {


                    @Override
                    public void onIceCandidate(IceCandidate iceCandidate) {
                        super.onIceCandidate(iceCandidate);
                        // Candidate message with actionWhat 5 and action "candidate"; its keys
                        // match what handleCandidate reads on the other side.
                        JSONObject iceObj = new JSONObject();
                        try {
                            iceObj.put("id", id);
                            iceObj.put("actionWhat", 5);
                            iceObj.put("action", "candidate");
                            iceObj.put("lineIndex", iceCandidate.sdpMLineIndex);
                            iceObj.put("mid", iceCandidate.sdpMid);
                            iceObj.put("candidate", iceCandidate.sdp);
                            if (callback != null)
                                callback.handleMessage(msgObj(4, iceObj));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onDataChannel(DataChannel dataChannel) {
                        super.onDataChannel(dataChannel);
                        msg(TAG, "onDataChannel: fire ok" + dataChannel);
                    }

                    @Override
                    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
                        super.onIceConnectionChange(iceConnectionState);

                        if (iceConnectionState.equals(PeerConnection.IceConnectionState.CLOSED)) {

                            iceState=ICE_CLOSED;
                        } else if (iceConnectionState.equals(PeerConnection.IceConnectionState.DISCONNECTED)) {
                            iceState=ICE_DISCONNECT;
                            //连接断开时,标记关闭并发出断开连接的消息
                            msg(TAG, "rtc: IceConnectionState.DISCONNECTED");
                            // Only DISCONNECTED triggers setDisconnect; FAILED and CLOSED just
                            // record the state.
                            setDisconnect();
                        } else if (iceConnectionState.equals(PeerConnection.IceConnectionState.FAILED)) {
                            iceState=ICE_FAILED;

                        } else if (iceConnectionState.equals(PeerConnection.IceConnectionState.COMPLETED)) {
                            iceState=ICE_COMPLETED;
                        } else if (iceConnectionState.equals(PeerConnection.IceConnectionState.CONNECTED)) {
                            iceState=ICE_CONNECTED;

                        } else if (iceConnectionState.equals(PeerConnection.IceConnectionState.CHECKING)) {
                            iceState=ICE_CHECKING;

                        }

                    }

                });
                // Both channels share one Init with library defaults.
                DataChannel.Init init = new DataChannel.Init();

                // Both channels are created before createOffer below, so the offer includes the
                // data section they need.
                mDataChannel = peerConnection.createDataChannel(id, init);
                mFileDataChannel = peerConnection.createDataChannel("file", init);
                mDataChannel.registerObserver(new DataAdapter("client channel:" + id) {

                    @Override
                    public void onStateChange() {
                        msg(TAG, "onStateChange" + mDataChannel.state());
                        // On OPEN it reports what 5, clears closed, optionally posts "reLogin",
                        // then fires rtcConenctCallBack; sends stay blocked until this point.
                        if (mDataChannel != null && mDataChannel.state() == DataChannel.State.OPEN) {

                            if (callback != null)
                                callback.handleMessage(msgObj(5, null));
                            closed = false;
                            datachannelState=DATACHANNEL_OPEN;

                            //rtc连接成功,唤醒登录
                            if (isNotifyLogin) {
                                LiveBus.postData("reLogin", "reLogin");
                            }
                            if(rtcConenctCallBack!=null){
                                rtcConenctCallBack.handleMessage(new Message());
                            }
                        } else if (mDataChannel != null && mDataChannel.state() == DataChannel.State.CLOSED) {
                            datachannelState=DATACHANNEL_CLOSED;


                            msg(TAG, "rtc: mDataChannel.CLOSED--" + mDataChannel);

                            // Closing the main channel marks both channels closed.
                            setDisconnect();
                        } else if (mDataChannel != null && mDataChannel.state() == DataChannel.State.CLOSING) {
                            //通道正在关闭
                            datachannelState=DATACHANNEL_CLOSING;

                        } else if (mDataChannel != null && mDataChannel.state() == DataChannel.State.CONNECTING) {
                            datachannelState=DATACHANNEL_CONNECTING;
                        }
                    }

                    @Override
                    public void onMessage(DataChannel.Buffer buffer) {
                        Log.d("core-debug ", "onmessage");
                        super.onMessage(buffer);
                        ByteBuffer b = buffer.data;
                        // The copy is sized to the buffer's capacity and forwarded whole with what
                        // 6.
                        byte[] bytes = new byte[b.capacity()];
                        b.get(bytes);
                        if (callback != null) {
                            callback.handleMessage(msgObj(6, bytes));
                        }

                    }
                });
                mFileDataChannel.registerObserver(new DataAdapter("file") {
                    @Override
                    public void onMessage(DataChannel.Buffer buffer) {
                        super.onMessage(buffer);
                        ByteBuffer b = buffer.data;
                        byte[] bytes = new byte[b.capacity()];
                        b.get(bytes);
                        if (callback != null) {
                            callback.handleMessage(msgObj(30, bytes));
                        }
                    }

                    @Override
                    public void onStateChange() {
                        super.onStateChange();

                        msg(TAG, "onStateChange" + mFileDataChannel.state());
                        // Opening resets the byte counter to zero, so counts left from an earlier
                        // connection cannot block new file sends.
                        if (mFileDataChannel != null && mFileDataChannel.state() == DataChannel.State.OPEN) {
                            fileClosed = false;
                            fileChannelBufferSize = new AtomicLong(0);
                            filedatachannelState=DATACHANNEL_OPEN;
                        } else if (mFileDataChannel != null && mFileDataChannel.state() == DataChannel.State.CLOSED) {
                            filedatachannelState=DATACHANNEL_CLOSED;

                            msg(TAG, "rtc: mFileDataChannel.CLOSED--" + mFileDataChannel);
                            // Closing the file channel also marks the main channel closed through
                            // setDisconnect.
                            setDisconnect();

                        } else if (mFileDataChannel != null && mFileDataChannel.state() == DataChannel.State.CLOSING) {
                            //通道正在关闭
                            filedatachannelState=DATACHANNEL_CLOSING;

                        } else if (mFileDataChannel != null && mFileDataChannel.state() == DataChannel.State.CONNECTING) {
                            filedatachannelState=DATACHANNEL_CONNECTING;
                        }

                    }

                    @Override
                    public void onBufferedAmountChange(long amount) {
                        msg(TAG, "fileBufferedAmoundChange:" + amount);
                        // Subtracts the value passed in. For example, a counter at 20 MB keeps
                        // sends waiting against the 15 MB limit; a callback with 6 MB drops it to
                        // 14 MB and lets the wait loop exit.
                        fileChannelBufferSize.addAndGet(-amount);
                        msg(TAG, "AmoundChange--fileChannelBufferSize:" + fileChannelBufferSize.get());
                    }
                });


                peerConnection.createOffer(new SdpAdapter("client sdp :" + id) {
                    @Override
                    public void onCreateSuccess(SessionDescription sessionDescription) {
                        super.onCreateSuccess(sessionDescription);
                        // The local description is set before the offer is sent, then the SDP goes
                        // out with what 7 and actionWhat 4; clientPhoneId is added only when the
                        // encryption box flag is set.
                        peerConnection.setLocalDescription(new SdpAdapter("save client loacl:" + id), sessionDescription);
                        JSONObject sdpObj = new JSONObject();
                        try {
                            sdpObj.put("id", id);
                            sdpObj.put("actionWhat", 4);
                            if (ClientPerson.isEncryptionBox) {
                                sdpObj.put("clientPhoneId", EncryptorPbox.instance().getIdrcPhoneId());
                            }
                            sdpObj.put("sdp", sessionDescription.description);
                            if (callback != null)
                                callback.handleMessage(msgObj(7, sdpObj));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                }, new MediaConstraints());
            }
        });
    }


    /**
     * No-op; incoming messages reach the caller only through callback.
     */
    @Override
    public void use(Message msg) {

    }

    /**
     * Set by give; while it is null, candidates, offers, open events and received bytes are
     * dropped.
     */
    Handler.Callback callback;

    String id;

    /**
     * Filled by init; createOffer reads it.
     */
    private ArrayList<PeerConnection.IceServer> iceServers;

    /**
     * Created by createOffer and disposed by free.
     */
    PeerConnection peerConnection;

    /**
     * replyWhat[0] is the command, and 1 routes to the file channel; at least one value is
     * required. The method returns at once, and the send happens on an executor. If the chosen
     * channel is null at call time, the message is dropped without a failure callback.
     */
    public void sendMsg(byte[] msg, long ...replyWhat) throws Exception {
        //防止大文件卡主小物件传送
        boolean isPicture=replyWhat[0]==1;
        DataChannel tempDataChannel=isPicture?mFileDataChannel:mDataChannel;

        //文件
        if(isPicture){
            if(tempDataChannel!=null) {
                // wrap shares the caller's array, so the array should not change until the send
                // runs.
                ByteBuffer buffer = ByteBuffer.wrap(msg);
                if(onMessageThreadPool2==null){
                    onMessageThreadPool2 = Executors.newFixedThreadPool(1);
                }
                onMessageThreadPool2.submit(() -> {
                    // The length is added before waiting, so a second large message already sees
                    // the first in the count.
                    fileChannelBufferSize.addAndGet(msg.length);
                    msg(TAG,"sendMsg--fileChannelBufferSize:"+fileChannelBufferSize);


                    // Polls every 100 ms while the count is above 15 MB. It returns, dropping the
                    // message, once the main channel's closed flag is set or the pool is shut
                    // down.
                    while (fileChannelBufferSize.get()>maxBufferSize) {
                        if(!closed&&!onMessageThreadPool2.isShutdown()){
                            msg(TAG,"wait--fileChannelBufferSize:"+fileChannelBufferSize+"--"+tempDataChannel.bufferedAmount()+"--"+tempDataChannel.state());

                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }else{
                            //如果连接关闭,则跳过此消息
                            msg(TAG,"rtc:  --wait--fileChannelBufferSize close:"+fileChannelBufferSize+"--"+tempDataChannel.bufferedAmount()+"--"+tempDataChannel.state());

                            return;
                        }
                    }
                    //当缓存小于某值时,将发送线程加入线程池
                    onMessageThreadPool1.submit(() -> {

                        try {
                            // Rechecked because the connection may have dropped while this task
                            // was queued.
                            if(closed) {
                                return;
                            }
                            synchronized (lock){
                                realSend(buffer,replyWhat);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                });
            }
        }
        //字符串
        else {

            // Strings are queued on the setup thread with no back-pressure.
            if(tempDataChannel!=null) {
                ByteBuffer buffer = ByteBuffer.wrap(msg);
                onMessageThreadPool.submit(() -> {
                    try {
                        realSend(buffer,replyWhat);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }

    }

    /**
     * Splits the wrapped bytes into JSON and data parts with ByteUtils.getReadBytes, rebuilds a
     * frame through RtcSendBean and sends it as binary chunks. A failure is reported to the
     * pending request in ClientPerson.rtcRequest when one exists.
     */
    private void realSend(ByteBuffer buffer, long ...replyWhat) throws Exception {

        //字符串,图片数据处理
        ReadRtcMsgBean readBytes = ByteUtils.getReadBytes(buffer.array(),true);

        byte[] imgBytes=readBytes.getDataSource();
        byte[] jsonBytes=readBytes.getJson().getBytes();


        // Key of the pending request: replyWhat[0] when only one value is passed, otherwise
        // replyWhat[1].
        long replyWhatInt=replyWhat.length==1?replyWhat[0]:replyWhat[1];

        boolean isPicture=replyWhat[0]==1;
        // The flag is true for every command other than 1 to 4.
        boolean isEncryptJson=(replyWhat[0]!=1&&replyWhat[0]!=2&&replyWhat[0]!=3&&replyWhat[0]!=4);
        DataChannel tempDataChannel=isPicture?mFileDataChannel:mDataChannel;

        // && binds tighter than ||, so this passes when the channel exists and either the
        // connection is CONNECTED with the channel OPEN, or the device is offline. An offline
        // device therefore gets the network-unavailable failure rather than the box-disconnected
        // one.
        if(tempDataChannel!=null&&(peerConnection.connectionState()==PeerConnection.PeerConnectionState.CONNECTED&&tempDataChannel.state()==DataChannel.State.OPEN||!isConnected(OuYuSDK.getContext()))){
            //网络不可用
            if(!isConnected(OuYuSDK.getContext())){
                // Posts "heart" with the box id, then fails the pending request with a
                // network-unavailable message.
                LiveBus.postData("heart", ClientPerson.boxDeviceId);
                //通知断开连接的消息
                if(ClientPerson.rtcRequest.get(""+replyWhatInt)!=null){
                    ClientPerson.rtcRequest.get(""+replyWhatInt).onFail("当前网络不可用,请检查网络设置");
                }

            }

            else {
                // A send stops while its own channel is closed: the main channel's open starts the
                // login, and the file channel may open just after it.
                if(isPicture?fileClosed:closed){
                    //如果连接关闭,则跳过此消息
                    Log.e("sendMsg","replywhat---"+replyWhat[0]);
                    return;

                }

                RtcSendBean sendBean=new RtcSendBean(jsonBytes,imgBytes,isEncryptJson,null);
                // The cmd is replyWhat[0] narrowed to int; encoding follows
                // ClientPerson.isEncryptionBox.
                sendBean.isEncode=ClientPerson.isEncryptionBox;
                sendBean.msgBean.cmd=(int) replyWhat[0];
                byte[] rtcSendBytes = sendBean.getRtcSendBytes();

                // Chunks are 61,440 bytes; a 150,000-byte frame goes out as 61,440, 61,440 and
                // 27,120 bytes, in order on the same channel.
                List<byte[]> bytes = PNUtils.splitArray(rtcSendBytes, 1024 * 60);
                for (int i = 0; i < bytes.size(); i++) {
                    byte[] iv = bytes.get(i);
                    tempDataChannel.send(new DataChannel.Buffer(ByteBuffer.wrap(iv), true));
                }
            }


        }
        else{
            // Reached when the channel is null or the link is not up while the device is online;
            // the pending request gets a box-disconnected failure.
            msg("pbox--盒子连接断开");
            if(ClientPerson.rtcRequest.get(""+replyWhatInt)!=null){
                ClientPerson.rtcRequest.get(""+replyWhatInt).onFail("盒子连接断开");
            }
        }
    }




}
