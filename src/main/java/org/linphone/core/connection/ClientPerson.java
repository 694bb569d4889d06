/*
 * Connects the app to a box device over two transports: a gateway socket shared by every instance
 * through the static clientSocketUtils, and an RTC data channel held in rtc. sendMsg wraps JSON
 * and a cmd in a SendBean. Cmds listed in boxCmds go through boxApi and serverApi, which frame the
 * bean with a RequestBean, register a NewRtcMsgCallBack in rtcRequest under a reply number and
 * send it on the channel; other cmds go over the socket. Channel bytes come back through
 * handleMessage, and handleByte matches them to rtcRequest by replyWhat. boxApi then re-injects
 * the decoded reply as a what-200 socket message, so box and gateway replies share one listener
 * fan-out and checkRequest's per-session callbacks, while audio and video packets go through a
 * queue drained by a dedicated thread. rtc must be set through apply before init, and serverApi
 * sends through the static clientPerson that create(Context) stores.
 */
package org.linphone.core.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.velnelix.ouyu.OuYuSDK;
import cn.velnelix.ouyu.URLConfig;
import com.tc.bmaplib.util.LogCat;

import com.demon.rxbus.RxBus;
import com.example.d_base_log.StackLogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tc.lib_com.event.LiveBus;
import com.tc.lib_com.event.TokenEvent;
import com.tc.lib_com.utils.NumUtils;
import com.tc.lib_com.utils.TUtil;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.connection.bean.ReadRtcMsgBean;
import org.linphone.core.connection.bean.RequestBean;
import org.linphone.core.connection.bean.RtcSendBean;
import org.linphone.core.connection.bean.SendBean;
import org.linphone.core.connection.delegate.Person;
import org.linphone.core.connection.delegate.Tool;
import org.linphone.core.connection.utils.ByteUtils;
import org.linphone.core.connection.utils.ClientSocketUtilsTest;
import org.linphone.core.connection.utils.FactoryUtils;
import org.linphone.core.connection.utils.PNUtils;
import org.linphone.core.connection.utils.ReceiverDataChannel;
import org.linphone.core.connection.utils.RtcUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the Handler.Callback for channel events and as the Person that FactoryUtils hands its
 * RtcUtils tool to.
 */
public class ClientPerson implements Person, Handler.Callback {
    private String TAG ="ClientPerson" ;
    /**
     * Created once by initClientSocket and shared by every instance; its maps field holds requests
     * awaiting a reply, keyed by sessionId.
     */
    public static ClientSocketUtilsTest clientSocketUtils;
    /**
     * Set only by create(Context); serverApi and the what-102 reconnect path use this instance,
     * not the one the caller holds.
     */
    private static volatile ClientPerson clientPerson;

    /**
     * The Context passed to init, cast; it receives what-5 connect events and, from handleByte,
     * every decoded channel item as what 10.
     */
    public Handler.Callback callback;
    /**
     * Only told about socket messages whose cmd is 10100.
     */
    public MsgCallBack noticeCallBack;
    MsgCallBack msgCallBack;
    MsgCallBack1 msgCallBack2;
    MsgCallBackMap msgCallBackMap1;
    MsgCallBack msgCallBackLive;
    /**
     * Told when message 5 reports the box as connected.
     */
    BoxConnectCallBack boxConnectCallBack;
    /**
     * Handles channel data from message 6, while fileReceiverDataChannel handles message 30, so
     * each stream keeps its own instance. Both are created lazily and reset to null by the create
     * overloads that take an existing instance.
     */
    ReceiverDataChannel receiverDataChannel;
    ReceiverDataChannel fileReceiverDataChannel;
    public static String idrcBoxDeviceId = "7c92bfabc6b6androidmobile0000000";
    /**
     * Target device written into outgoing SendBean heads and added to the JSON sent for messages 4
     * and 7.
     */
    public static String boxDeviceId;
    /**
     * This device's id: the sender in outgoing heads, the userId in each RequestBean, and the id
     * given to the socket when it is first created.
     */
    public static String localDeviceId;

    /**
     * 收到消息的回调解析
     */
    public static abstract class NewRtcMsgCallBack {
        public Timer timer;
        public long sendTime;
        public String action = "";
        public NewRtcMsgCallBack() {
        }

        public NewRtcMsgCallBack(String action) {
            this.action = action;
        }

        /**
         * Set true by handleByte when a reply with this callback's key arrives, before onSuccess
         * or onFail runs.
         */
        public boolean isRequestOk = false;

        public abstract void onSuccess(byte[] bee,
                                       RequestBean requestBean);

        public abstract void onFail(String msg);

    }
    public static Map<Long,Boolean> maps = new HashMap<>();
    /**
     * Pending channel requests keyed by the decimal string of their replyWhat. Synchronized
     * because entries are added on serverApi's worker thread and read and removed on the receive
     * threads.
     */
    public static Map<String, NewRtcMsgCallBack> rtcRequest = Collections.synchronizedMap(new HashMap<>());
    /**
     * Drops the callback for a reply number, so handleByte ignores any later reply carrying it.
     */
    public static void removeRtcMsgCallBack(int replyWhat) {
        if (rtcRequest.containsKey(String.valueOf(replyWhat))) {
            rtcRequest.remove(String.valueOf(replyWhat));
        }
    }
    /**
     * Registers before sending so that a reply arriving quickly still finds its callback; if the
     * send throws, sendChannelMsg fails this same callback.
     */
    public void addRequest(byte[] data, long replyWhat, NewRtcMsgCallBack callBack) {
        // Callbacks are keyed by the decimal string of replyWhat; handleByte builds the same key
        // from the reply's replyWhat.
        rtcRequest.put("" + replyWhat, callBack);
        sendChannelMsg(data, replyWhat);
    }

    public interface RtcMsgCallBack {
        void callBack(ReadRtcMsgBean readRtcMsgBean);
    }

    /**
     * Set by the create overloads that take an existing instance; the four-argument create builds
     * its RtcUtils without storing it here, so getRtcUtils can return an older object or null.
     */
    public static RtcUtils rtcUtils;

    public RtcUtils getRtcUtils() {
        return rtcUtils;
    }

    /**
     * Channel for this instance, set by apply; free and the what-102 reconnect path check it for
     * null.
     */
    public RtcUtils rtc;

    /**
     * Wires a fresh instance to a new RtcUtils through FactoryUtils, then runs init. The ip and
     * port are not used by init, which takes the socket address from URLConfig.
     */
    public static ClientPerson create(Context ctx, String ip, int port, String deviceId) {
        FactoryUtils factoryUtils = new FactoryUtils();
        factoryUtils.add(new RtcUtils());
        ClientPerson clientPerson = new ClientPerson();
        factoryUtils.join(clientPerson);
        clientPerson.init(ctx, ip, port, deviceId);

        return clientPerson;
    }

    /**
     * Reuses an existing instance: clears both receive channels, attaches a new RtcUtils and
     * re-runs init, which sends an offer with createOffer(false).
     */
    public static ClientPerson create(Context ctx, String ip, int port, String deviceId,
                                      ClientPerson clientPerson) {
        FactoryUtils factoryUtils = new FactoryUtils();
        rtcUtils = new RtcUtils();
        factoryUtils.add(rtcUtils);
        factoryUtils.join(clientPerson);
        if (clientPerson != null) {
            clientPerson.receiverDataChannel = null;
            clientPerson.fileReceiverDataChannel = null;
        }
        clientPerson.init(ctx, ip, port, deviceId);

        return clientPerson;
    }

    /**
     * Same as the previous overload, but passes create on to createOffer; the what-102 reconnect
     * path calls it with true.
     */
    public static ClientPerson create(Context ctx, String ip, int port, String deviceId,
                                      ClientPerson clientPerson, boolean create) {
        FactoryUtils factoryUtils = new FactoryUtils();
        rtcUtils = new RtcUtils();
        factoryUtils.add(rtcUtils);
        factoryUtils.join(clientPerson);
        if (clientPerson != null) {
            clientPerson.receiverDataChannel = null;
            clientPerson.fileReceiverDataChannel = null;
        }
        clientPerson.init(ctx, ip, port, deviceId, create);

        return clientPerson;
    }

    /**
     * Creates the instance that serverApi sends through and starts the shared socket; no RtcUtils
     * is attached here.
     */
    public static ClientPerson create(Context ctx) {
        clientPerson = new ClientPerson();
        clientPerson.initClientSocket();

        return clientPerson;
    }

    @Override
    public void apply(List<Tool> tools) {
        RtcUtils rtcUtils = (RtcUtils) tools.get(0);
        this.rtc = rtcUtils;

    }

    /**
     * ctx must implement Handler.Callback or the cast throws. rtc must already be set by apply,
     * because rtc.init is called without a check; an offer is sent only once the shared socket
     * exists.
     */
    public void init(Context ctx, String ip, int port, String deviceId) {
        callback = (Handler.Callback) ctx;
        initClientSocket();
        rtc.init(deviceId);
        if (clientSocketUtils != null && rtc != null) {
            rtc.createOffer(false);
        }
    }

    public void init(Context ctx, String ip, int port, String deviceId, boolean create) {
        callback = (Handler.Callback) ctx;
        initClientSocket();
        rtc.init(deviceId);
        if (clientSocketUtils != null && rtc != null) {
            rtc.createOffer(create);
        }
    }

    /**
     * Creates the shared socket only once, so later calls from any instance do nothing. The
     * listener lambda captures this instance as person, so only the first creator's listener
     * fields receive socket messages.
     */
    public void initClientSocket() {
        if (clientSocketUtils == null) {
            PNUtils.msg("clientSocketUtils");
            ClientPerson person = this;
            clientSocketUtils = new ClientSocketUtilsTest(URLConfig.SOCKET_URL,
                    URLConfig.GATEWAY_PORT, message -> {
                // what 200 carries a decoded SendBean, either from the gateway or re-injected by
                // boxApi. Listeners run in a fixed order inside one try, so an exception in an
                // early one skips checkRequest, notice handling and signaling for that message.
                if (message.what == 200) {
                    try {
                        SendBean sendBean = (SendBean) message.obj;

                        if (person.msgCallBack != null) {
                            person.msgCallBack.msgBack(sendBean);
                        }

                        if (person.msgCallBackMap1 != null) {
                            person.msgCallBackMap1.msgBackMap(sendBean);
                        }

                        if (person.msgCallBackLive != null) {
                            person.msgCallBackLive.msgBack(sendBean);
                        }

                        checkRequest(sendBean);

                        // Gets the cmd with code and msg read from the reply JSON; if either key
                        // is missing it gets -1, the exception text and empty JSON.
                        if (person.msgCallBack2 != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(sendBean.msgBean.json);
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.getString("msg");
                                person.msgCallBack2.msgBack(sendBean.msgBean.cmd, code, msg, sendBean.msgBean.json);
                            } catch (Exception e) {
                                person.msgCallBack2.msgBack(sendBean.msgBean.cmd, -1,
                                        e.getMessage(), "");
                            }

                        }

                        PNUtils.msg("service receiver data2:" + sendBean.msgBean.json);

                        // Replies with cmd 10000 are left out of the response log.
                        if (sendBean.msgBean.cmd != 10000) {
                            LogCat.i_response(sendBean.msgBean.cmd + " " + sendBean.msgBean.json);
                        }
                        JSONObject json = new JSONObject(sendBean.msgBean.json);
                        if (sendBean.msgBean.cmd == 10100 && person.noticeCallBack != null) {
                            person.noticeCallBack.msgBack(sendBean);
                        }

                        // Signaling messages carry actionWhat and go to handleReceiver for the RTC
                        // answer, a candidate or teardown.
                        if (json.has("actionWhat")) {
                            int actionWhat = json.getInt("actionWhat");
                            person.handleReceiver(actionWhat, json);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        PNUtils.msg("fire error:" + e.getMessage());
                    }
                }

                // what 102 rebuilds the channel, but is skipped when rtc is already null or there
                // is no network. On a worker thread it frees the old channel and re-creates it
                // through the static clientPerson with createOffer(true); init ignores the address
                // arguments.
                if (message.what == 102) {
                    if (person.rtc == null) {
                        return false;
                    }
                    if (!TUtil.isConnected(OuYuSDK.getContext())) {
                        return false;
                    }
                    PNUtils.cacheThread1(() -> {
                        clientPerson.free();
                        ClientPerson.create((Context) clientPerson.callback, "172.17.100.16",
                                5546, localDeviceId, clientPerson, true);
                    });

                }
                return false;
            });
            // Passes localDeviceId as it is at creation; a later change is not sent to the socket
            // here.
            clientSocketUtils.setDevicesId(localDeviceId);
        }
    }

    /**
     * Matches a reply to a request sent with a callback, using the sessionId key in the socket's
     * maps. Only entries with a callback are reported and removed; an entry without one stays.
     * Example: sendMsg stores cmd 10002 under sessionId s, and a reply with sessionId s whose JSON
     * has code 0 and msg ok calls msgBack(10002, 0, "ok", json).
     */
    private synchronized void checkRequest(SendBean sendBean) {
        SendBean netWork = clientSocketUtils.maps.get(sendBean.msgBean.sessionId);
        if (netWork != null) {
            PNUtils.msg("requestTime", "cmd:" + netWork.msgBean.cmd + "---" + (
                    System.currentTimeMillis() - netWork.sendTime));
            if (netWork.msgCallBack != null) {
                try {
                    netWork.requestOk = true;
                    JSONObject jsonObject = new JSONObject(sendBean.msgBean.json);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    netWork.msgCallBack.msgBack(netWork.msgBean.cmd, code,
                            msg, sendBean.msgBean.json);
                } catch (Exception e) {
                    e.printStackTrace();
                    netWork.msgCallBack.msgBack(netWork.msgBean.cmd, -1,
                            e.getMessage(), "检查请求失败");
                }
                clientSocketUtils.maps.remove(sendBean.msgBean.sessionId);
            }

        }
    }

    /**
     * Nulls rtc after freeing, so later handleMessage and reconnect checks see no channel.
     */
    public void free() {
        if (rtc != null) {
            rtc.free();
            rtc = null;
        }
    }

    /**
     * replyWiths[0] names the rtcRequest entry to fail when the send throws; the failure text is
     * the one boxApi's onFail checks before posting a reconnect.
     */
    public void sendChannelMsg(byte[] data, long... replyWiths) {
        try {
            this.rtc.sendMsg(data, replyWiths);
        } catch (Exception e) {
            e.printStackTrace();
            if (rtcRequest.get("" + replyWiths[0]) != null) {
                rtcRequest.get("" + replyWiths[0]).onFail("盒子连接断开");
            }

        }
    }

    /**
     * Sends with reply number 0, so a failed send only reaches a callback registered under key 0.
     */
    public void sendChannelMsg(byte[] data) {
        sendChannelMsg(data, 0);
    }

    /**
     * Sends raw JSON to the box over the socket as cmd 16020, with no session tracking; 16020 is
     * one of the cmds isNeedJiami marks as not encrypted.
     */
    public void sendSocketMsg(String data) {
        try {
            SendBean sendBean = new SendBean(data);
            sendBean.head.from_device.main_serialNumber = localDeviceId;
            sendBean.head.to_device.main_serialNumber = boxDeviceId;
            sendBean.msgBean.cmd = 16020;
            clientSocketUtils.sendMsg(sendBean.getSendBytes());
        } catch (Exception e) {
            e.printStackTrace();
            PNUtils.msg("send socket msg error:" + e.getMessage());
        }
    }

    public void setMsgCallBack2(MsgCallBack1 msgCallBack2) {
        this.msgCallBack2 = msgCallBack2;
    }

    public void setBoxConnectCallBack(BoxConnectCallBack boxConnectCallBack) {
        this.boxConnectCallBack = boxConnectCallBack;
    }

    public interface BoxConnectCallBack {
        void connectBack(Message msgCallBack);
    }

    public void setNoticeCallBack(MsgCallBack noticeCallBack) {
        this.noticeCallBack = noticeCallBack;
    }

    public void setMsgCallBack(MsgCallBack msgCallBack) {
        this.msgCallBack = msgCallBack;
    }

    public void setMsgCallBack1(MsgCallBackMap msgCallBackMap) {
        this.msgCallBackMap1 = msgCallBackMap;
    }

    public void setMsgCallBackLive(MsgCallBack msgCallBackLive) {
        this.msgCallBackLive = msgCallBackLive;
    }

    public void setMsgCallBackMap(MsgCallBackMap msgCallBackMap1) {
        this.msgCallBackMap1 = msgCallBackMap1;
    }


    public interface MsgCallBack {
        void msgBack(SendBean sendBean);
    }

    /**
     * Reports a reply as its cmd, with code and msg parsed from its JSON, plus the JSON; code is
     * -1 when parsing fails.
     */
    public interface MsgCallBack1 {
        void msgBack(int cmd, int code, String msg, String json);

    }

    public interface MsgCallBackMap {
        void msgBackMap(SendBean sendBean);
    }

    /**
     * 广播回调的简写: 每条收到的消息交给 onSuccess, 由实现按 cmd 和 code 自行判断.
     */
    public static abstract class MyMsgCallBack implements MsgCallBack {
        @Override
        public void msgBack(SendBean sendBean) {
            onSuccess(sendBean);
        }

        public abstract void onSuccess(SendBean sendBean);
    }

    public void sendSocketMsg(String json, int cmd) {
        sendMsg(json, cmd);
    }

    public void sendSocketMsg(String json, int cmd, MsgCallBack1 msgCallBack1) {
        sendMsg(json, cmd, msgCallBack1);
    }

    /**
     * Stores the bean in the socket's maps before sending so checkRequest can find it by
     * sessionId. Unlike the overload without a callback, this one routes box cmds through boxApi
     * even when the box is not connected.
     */
    public void sendMsg(String json, int cmd, MsgCallBack1 callBack) {
        try {
            SendBean sendBean = new SendBean(json);
            sendBean.head.from_device.main_serialNumber = localDeviceId;
            sendBean.head.to_device.main_serialNumber = boxDeviceId;
            sendBean.msgBean.cmd = cmd;
            sendBean.setMsgCallBack(callBack);


            // The bytes are built before sendTime is set, so the logged request time counts from
            // just after encoding.
            byte[] writeBytes = sendBean.getSendBytes();
            sendBean.sendTime = System.currentTimeMillis();
            clientSocketUtils.maps.put(sendBean.msgBean.sessionId, sendBean);
            if (!isApiInBox(cmd)) {
                clientSocketUtils.sendMsg(sendBean.msgBean.sessionId, writeBytes);
            } else {
                boxApi(sendBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PNUtils.msg("send socket msg error:" + e.getMessage());
        }
    }

    /**
     * Falls back to the socket for box cmds until message 5 has set isConnectBox. No session entry
     * is stored, so the reply can only reach the shared listeners.
     */
    public void sendMsg(String json, int cmd) {
        try {
            SendBean sendBean = new SendBean(json);
            sendBean.head.from_device.main_serialNumber = localDeviceId;
            sendBean.head.to_device.main_serialNumber = boxDeviceId;
            sendBean.msgBean.cmd = cmd;
            if (!isApiInBox(cmd) || !isConnectBox) {
                clientSocketUtils.sendMsg(sendBean.getSendBytes());
            } else {

                boxApi(sendBean);
            }


        } catch (Exception e) {
            e.printStackTrace();
            PNUtils.msg("send socket msg error:" + e.getMessage());
        }
    }

    /**
     * Routes a box cmd over the channel. The class lock covers only the setup, because serverApi
     * queues the work and the reply arrives later on another thread.
     */
    public static synchronized void boxApi(SendBean sendBean) {
        // While isLogining is set, the request is dropped with only a log line and no callback
        // runs; a reply to cmd 10022 clears the flag.
        if (isLogining.get()) {
            Log.e("sendMsg:", "this request is not valid--cmd---" + sendBean.msgBean.cmd);
            return;
        }
        sendBean.isNotNeedEncode = true;
        // A one-slot array lets the anonymous callback store the decoded reply.
        SendBean[] receiverBean = {null};
        // cmd 10205 is the only batch-query cmd and is sent with action bridge_batch_query; every
        // other cmd uses bridge_server_api.
        serverApi(isBatchQuery(sendBean.msgBean.cmd) ? "bridge_batch_query" : "bridge_server_api", sendBean, new NewRtcMsgCallBack() {
            @Override
            public void onSuccess(byte[] bee, RequestBean requestBean) {
                receiverBean[0] = SendBean.getSendBeanByBytes(bee);
                StackLogUtils.printD("sendMsg:", "--cmd---" + receiverBean[0].msgBean.cmd + "--msg--" + receiverBean[0].msgBean.json);

                // A reply whose JSON text contains "code":111 exactly, without spaces, posts a
                // TokenEvent and is not delivered, so the sender's callback never fires; replies
                // to cmd 10022 are exempt.
                if (receiverBean[0].msgBean.cmd != 10022) {
                    if (receiverBean[0].msgBean.json.contains("\"code\":111")) {
                        RxBus.getInstance().post(new TokenEvent(receiverBean[0].msgBean.cmd + ""));
                        return;
                    }
                }
                // Re-enters the socket listener as what 200, so the reply reaches the shared
                // listeners and checkRequest in the same way as a gateway reply.
                clientSocketUtils.callback.handleMessage(PNUtils.obtain(200, receiverBean[0]));


                if (receiverBean[0].msgBean.cmd == 10022) {
                    isLogining.set(false);
                }
            }

            @Override
            public void onFail(String str) {
                Log.e("RE_CONNECT_BOXS", str);
                // Matches the text that serverApi and sendChannelMsg use when the channel is
                // closed or a send fails, and requests a box reconnect.
                if (str.indexOf("盒子连接断开") >= 0) {
                    Log.e("RE_CONNECT_BOXS", "3");
                    LiveBus.postData("reconnectbox", "reconnectbox");

                }

                // The sender's own callback gets -1 with the failure text.
                if (sendBean != null)
                    if (sendBean.msgCallBack != null) {
                        Log.e("RE_CONNECT_BOXS", "4");
                        sendBean.msgCallBack.msgBack(sendBean.msgBean.cmd, -1, str, "");
                    }
                Log.e("serverApi", str);
            }
        });
    }

    /**
     * Guards boxApi; cleared by a reply to cmd 10022.
     */
    static AtomicBoolean isLogining = new AtomicBoolean(false);

    @Override
    public boolean handleMessage(Message msg) {
        // 15: sends a new offer without the create flag.
        if (msg.what == 15) {
            if (rtc != null) {
                rtc.createOffer(false);
            }
        }
        // 7 and 4 carry a JSONObject, which is stamped with boxDeviceId and sent over the socket
        // as cmd 16020.
        if (msg.what == 7 || msg.what == 4) {
            JSONObject obj = (JSONObject) msg.obj;
            try {
                obj.put("boxDeviceId", boxDeviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendSocketMsg(obj.toString());
        }

        // 5: the box is connected; from now on sendMsg without a callback routes box cmds over the
        // channel.
        if (msg.what == 5) {
            isConnectBox = true;
            if (this.callback != null) {
                this.callback.handleMessage(msg);
            }

            if (this.boxConnectCallBack != null) {
                this.boxConnectCallBack.connectBack(msg);
            }

        }

        // 3: a JSON string with actionWhat, handled like signaling from the socket; a string
        // without actionWhat throws and is only logged.
        if (msg.what == 3) {
            try {
                String rece = (String) msg.obj;
                JSONObject jsonObject = new JSONObject(rece);
                int actionWhat = jsonObject.getInt("actionWhat");
                handleReceiver(actionWhat, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 6: raw channel bytes for the general stream. Types 10 and 11 go to the audio and video
        // path, 2 to the download thread, and 1 or any other type to the file request thread;
        // every handler receives the same Message object.
        if (msg.what == 6) {
            ClientPerson person = this;
            byte[] data = (byte[]) msg.obj;
            if (receiverDataChannel == null) {
                receiverDataChannel = new ReceiverDataChannel();
            }
            receiverDataChannel.handleData(data, msg, (type,data1,msg1,bytes) -> {
                if(type==10 || type ==11){
                    PNUtils.runVideo(() -> {
                        person.handleVideoOrAudio(data1,
                                msg, bytes, null);
                    });
                }else{
                    if(type ==1){
                        PNUtils.fileReuqestThread(() -> {
                            person.handleByte(data1,
                                    msg, bytes, null);
                        });
                    }else if(type ==2 ){
                        PNUtils.fileDownLoadReuqestThread(() -> {
                            person.handleByte(data1, msg, bytes
                                    , null);
                        });
                    }else{
                        PNUtils.fileReuqestThread(() -> {
                            person.handleByte(data1,
                                    msg, bytes, null);
                        });
                    }
                }

            });

        }


        // 30: the same dispatch as 6, but kept in its own ReceiverDataChannel.
        if (msg.what == 30) {
            ClientPerson person = this;
            byte[] data = (byte[]) msg.obj;
            if (fileReceiverDataChannel == null) {
                fileReceiverDataChannel = new ReceiverDataChannel();
            }
            fileReceiverDataChannel.handleData(data, msg, (type, data1, msg1,bytes) -> {
                if(type==10 || type ==11){
                    PNUtils.runVideo(() -> {
                        person.handleVideoOrAudio(data1,
                                msg, bytes, null);
                    });
                }else{
                    if(type==1){
                        PNUtils.fileReuqestThread(() -> {
                            person.handleByte(data1,
                                    msg, bytes, null);
                        });
                    }else if(type ==2){
                        PNUtils.fileDownLoadReuqestThread(() -> {
                            person.handleByte(data1,
                                    msg, bytes, null);
                        });
                    }else{
                        PNUtils.fileReuqestThread(() -> {
                            person.handleByte(data1,
                                    msg, bytes, null);
                        });
                    }
                }
            });

        }
        return false;
    }

    /**
     * Set true by message 5; nothing in this class sets it back.
     */
    boolean isConnectBox = false;

    /**
     * Global switch: when false, isApiInBox returns false for every cmd, so all traffic goes over
     * the socket.
     */
    public static boolean isAipInBox = true;

    /**
     * Linear scan of boxCmds; 10140 is listed twice, which does not change the result. Example:
     * 10090 returns true and 16020 returns false.
     */
    public static boolean isApiInBox(int cmd) {
        if (!isAipInBox) {
            return false;
        }
        for (int boxCmd : boxCmds) {
            if (cmd == boxCmd) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBatchQuery(int cmd) {
        for (int boxCmd : batchQueryCmds) {
            if (cmd == boxCmd) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEncryptionWangGuan = true;
    public static boolean isEncryptionBox = true;

    /**
     * isNotv true always skips encryption. With isEncryptionWangGuan on, cmds 13000 to 13010
     * inclusive and the listed cmds skip it and every other cmd is encrypted; with it off, no cmd
     * is. Example: 13005 gives false, 10002 true, 16020 false.
     */
    public static boolean isNeedJiami(int cmd, boolean isNotv) {
        if (isNotv) {
            return false;
        }
        if (isEncryptionWangGuan) {
            if (cmd >= 13000 && cmd <= 13010) {
                return false;
            }
            if (cmd == 10000
                    || cmd == 16023
                    || cmd == 16024
                    || cmd == 16025
                    || cmd == 16026
                    || cmd == 10021 || cmd == 10001
                    || cmd == 16020
            ) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on a worker thread, so callBack fires on that thread or on a receive thread, never on
     * the caller's. Each request gets a fresh reply number from NumUtils.getReply, which becomes
     * its rtcRequest key.
     */
    public static void serverApi(String action, SendBean sendBean, NewRtcMsgCallBack callBack) {
        PNUtils.cacheThread1(() -> {
            RequestBean bean = new RequestBean();
            bean.setAction(action);
            bean.clientPhoneId = EncryptorPbox.instance().getIdrcPhoneId();
            // A null localDeviceId becomes the text "null".
            bean.setUserId(localDeviceId + "");
            bean.setReplyWhat(NumUtils.getReply());

            Log.e("initBox", "reply:" + bean.getReplyWhat());

            if (sendBean.msgBean.cmd != 10000) {
                Log.e("sendMsg:", "--cmd---" + sendBean.msgBean.cmd + "--msg--" + sendBean.msgBean.json + "--replyWhat---" + bean.getReplyWhat());
            }

            // When the channel is closed, the callback fails at once with the disconnect text,
            // which boxApi turns into a reconnect request.
            if (RtcUtils.closed) {
                try {
                    Log.e("sendMsg:", "wait--cmd---" + sendBean.msgBean.cmd + "--replyWhat---" + bean.getReplyWhat());
                    callBack.onFail("盒子连接断开");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Frames the SendBean bytes with the RequestBean JSON and sends them through the
            // static clientPerson, not the instance that called.
            clientPerson.addRequest(ByteUtils.getWriteBytes(sendBean.getSendBytes(), new Gson()
                    .toJson(bean)), bean.getReplyWhat(), callBack);
        });

    }

    /**
     * Decodes a complete non-media item, hands it as what 10 to the Context callback and the two
     * rtc listeners, then resolves the matching rtcRequest entry by replyWhat.
     */
    private void handleByte(ByteBuffer data, Message msg, byte[] data1,
                            byte[] msg1
    ) {
        try {
            ByteUtils.byteArrayToInt2(data1);
            // Reads the whole backing array, not just position to limit; the clear that follows
            // only resets the buffer's position and limit.
            RtcSendBean rtcSendBean = RtcSendBean.gettRtcSendBeanByBytes(data.array(), null);
            Log.e("RtcSendBean", "收到请求:" + rtcSendBean);
            ReadRtcMsgBean readBytes = ByteUtils.getReadBytes(rtcSendBean);

            data.clear();
            JSONObject jsonObject1 = new JSONObject(readBytes.getJson());
            // A reply without action throws here, and the item is dropped with a logged stack
            // trace before any listener runs.
            String action = jsonObject1.getString("action");
            if (action.equals("video_data")) {
                PNUtils.msg(TAG, "handleByte: jason log " + readBytes.getJson());
            }
            // Reuses the incoming Message for the callback instead of obtaining a new one.
            msg.what = 10;
            msg.obj = readBytes;
            msg.arg2 = 0;

            callback.handleMessage(msg);

            if (rtcMsgCallBacks != null) {
                rtcMsgCallBacks.callBack(readBytes);
            }

            if (rtcMsgCallBacks1 != null) {
                rtcMsgCallBacks1.callBack(readBytes);
            }

            RequestBean requestBean = new Gson().fromJson(readBytes.getJson(),
                    new TypeToken<RequestBean>() {
                    }.getType());
            long key = requestBean.getReplyWhat();
            // Replies with key 10010 are left out of the reply log.
            if (key != 10010) {
                PNUtils.msg("rely", "" + key);
                PNUtils.msg("initBox", "" + key);
            }


            if (rtcRequest.get("" + key) != null) {
                rtcRequest.get("" + key).isRequestOk = true;
                try {
                    // 30200 and 30405 count as success and 30406 fails with "磁盘已满"; any other code
                    // fails with a message chosen below.
                    if (requestBean.getCode() == 30200 || requestBean.getCode() == 30405) {
                        if (rtcRequest.containsKey(String.valueOf(key))) {
                            rtcRequest.get("" + key).onSuccess(readBytes.getDataSource(),
                                    requestBean);
                        }
                    } else if (requestBean.getCode() == 30406) {
                        rtcRequest.get("" + key).onFail("磁盘已满");
                    } else {
                        String msg2 = requestBean.getMsg();
                        String msgNew = msg2;
                        // Example: for get_part_file_3 with msg "文件找不到:abc", the text before the
                        // first colon is "文件找不到", which is reported as "文件不存在". Other actions
                        // report "硬盘不存在" if msg contains "目录创建失败", and "传输失败" otherwise.
                        if (requestBean.action.equals("get_part_file_3")) {
                            msgNew = requestBean.getMsg().split(":")[0];
                            if (msgNew.equals("文件找不到")) {
                                msgNew = "文件不存在";
                            }
                        } else if (msg2.indexOf("目录创建失败") >= 0) {
                            msgNew = "硬盘不存在";
                        } else {
                            msgNew = "传输失败";
                        }
                        if (rtcRequest.containsKey(String.valueOf(key))) {
                            rtcRequest.get("" + key).onFail(msgNew);
                        }
                    }

                } catch (Exception e) {

                    if (rtcRequest.containsKey(String.valueOf(key))) {
                        rtcRequest.get("" + key).onFail(e.getMessage());
                    }

                }
                // upload_file_3 and get_part_file_3 entries stay registered after a reply, so
                // further replies under the same key still reach them until removeRtcMsgCallBack
                // drops them.
                if (!requestBean.getAction().equals("upload_file_3") && !requestBean.getAction().equals("get_part_file_3")) {
                    rtcRequest.remove("" + key);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the consumer that drains readRtcVideoQueue; without it, items from handleVideoOrAudio
     * pile up in the queue.
     */
    public void startHandlerRtcVideoThread() {
        rtcVideoThread = new Thread(new HandlerRtcVideoRunnable(), "HandlerRtcVideoRunnable");
        rtcVideoThread.start();
    }

    /**
     * Drops queued items and interrupts the consumer, which leaves its loop when take is
     * interrupted. The field keeps pointing at the stopped thread until the next start replaces
     * it.
     */
    public void resetHandlerRtcVideoThread() {
        if (readRtcVideoQueue != null) {
            readRtcVideoQueue.clear();
        }
        if (rtcVideoThread != null && !rtcVideoThread.isInterrupted()) {
            try {
                rtcVideoThread.interrupt();
            } catch (Exception e) {
                Log.e(TAG, "stop rtcVideo thread error " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * queue of received video/audio messages, consumed by HandlerRtcVideoRunnable
     */
    volatile LinkedBlockingQueue<ReadRtcMsgBean> readRtcVideoQueue = new LinkedBlockingQueue<>();
    Thread rtcVideoThread = null;

    class HandlerRtcVideoRunnable implements Runnable {
        @Override
        public void run() {
            // Reads the rtcVideoThread field on each pass, so the loop stops once that thread is
            // interrupted.
            while (rtcVideoThread != null && !rtcVideoThread.isInterrupted()) {
                Log.d(TAG, "readRtcMsgQueue size " + readRtcVideoQueue.size());
                synchronized (readRtcVideoQueue) {
                    try {
                        // Blocks until an item arrives, holding the queue's monitor while it
                        // waits.
                        ReadRtcMsgBean rtcMsgBean = readRtcVideoQueue.take();
                        JSONObject jsonObject1 = new JSONObject(rtcMsgBean.getJson());
                        JSONObject myDeviceBean = jsonObject1.getJSONObject("myDeviceBean");
                        Log.d(TAG, "================== handleByte pts" + myDeviceBean.getInt("pts"));
                        String action = jsonObject1.getString("action");
                        // Only video_data and audio_data are delivered and other actions are
                        // dropped; a missing myDeviceBean or pts throws and skips the item.
                        if (action.equals("video_data")) {
                            if (videoCallBacks != null) {
                                videoCallBacks.callBack(rtcMsgBean);
                            }
                        } else if (action.equals("audio_data")) {
                            if (audioCallBacks != null) {
                                audioCallBacks.callBack(rtcMsgBean);
                            }
                        }

                        Log.d(TAG, "after readRtcVideoQueue size " + readRtcVideoQueue.size());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.d(TAG, "end HandlerRtcVideoRunnable ");
        }
    }

    /**
     * Decodes a media item and queues it for the consumer thread; it is synchronized on this
     * instance, so it shares a lock with checkRequest.
     */
    public synchronized void handleVideoOrAudio(ByteBuffer data, Message msg,
                                                byte[] data1, byte[] msg1
    ) {
        try {
            ByteUtils.byteArrayToInt2(data1);
            ReadRtcMsgBean rtcMsgBean = ByteUtils.getReadBytes(RtcSendBean.gettRtcSendBeanByBytes(data.array(), null));
            data.clear();
            JSONObject jsonObject = new JSONObject(rtcMsgBean.getJson());
            JSONObject myDeviceBean = jsonObject.getJSONObject("myDeviceBean");
            data.clear();
            // The queue is unbounded, so offer always succeeds. Packets whose JSON lacks
            // myDeviceBean never get here, because the lookup above throws first and the exception
            // is only logged.
            readRtcVideoQueue.offer(rtcMsgBean);
            Log.d(TAG, "into readRtcVideoQueue size [" + readRtcVideoQueue.size()
                    + "], pts[" + myDeviceBean.getInt("pts") + "]");

        } catch (Exception e) {
            Log.e(TAG, "handleVideoOrAudio error " + e.getMessage());
        }
    }

    /**
     * Signaling from the gateway: 138 applies the remote answer, 108 adds a candidate and 99 frees
     * the channel. Unlike free, 99 leaves rtc non-null.
     */
    private void handleReceiver(int actionWhat, JSONObject json) {
        if (actionWhat == 138) {
            rtc.handleAnswer(json);
        }
        if (actionWhat == 108) {
            rtc.handleCandidate(json);
        }
        if (actionWhat == 99) {
            rtc.free();
        }
    }

    RtcMsgCallBack rtcMsgCallBacks;
    RtcMsgCallBack rtcMsgCallBacks1;

    public void setRtcMsgCallBacks(RtcMsgCallBack callBack) {
        this.rtcMsgCallBacks = callBack;
    }

    public void setRtcMsgCallBacks1(RtcMsgCallBack callBack) {
        this.rtcMsgCallBacks1 = callBack;
    }

    /**
     * video and audio call backs
     */
    RtcMsgCallBack videoCallBacks;
    RtcMsgCallBack audioCallBacks;

    public void setVideoCallBacks(RtcMsgCallBack callBacks) {
        this.videoCallBacks = callBacks;
    }

    public void setAudioCallBacks(RtcMsgCallBack callBacks) {
        this.audioCallBacks = callBacks;
    }

    /**
     * Cmds served by the box over the channel while isAipInBox is on; only membership matters, so
     * the order and the repeated 10140 have no effect.
     */
    private static int[] boxCmds = {10002, 10021, 10022, 10023,
            10031, 10032, 10033, 10034,
            10041, 10042, 10043, 10044, 10045, 10048,
            10050, 10051, 10052, 10053, 10054,
            10055, 10056, 10057, 10058,
            10066,

            10071, 10072, 10073, 10074,
            10075, 10076, 10077,

            10080, 10081, 10082, 10083, 10084,
            10085, 10086, 10087, 10088, 10089,
            10090, 10091, 10092, 10093, 10094,
            10199, 10101,

            10102, 10103, 10104,

            10110, 10111, 10112, 10113, 10114,

            10120, 10121, 10122, 10123, 10124,
            10125, 10126, 10127,

            10200, 10201, 10202, 10203,
            10204, 10205, 10206,

            10208, 10209,
            10210, 10211, 10212, 10213, 10214,
            10215, 10216, 10217, 10218,

            10141, 10142, 10140, 10133,
            10146, 10150, 10143, 10145, 10144,
            10040, 10140, 10151, 10152, 10153, 10154

    };

    private static int[] batchQueryCmds = {10205};

    /**
     * Holder idiom: the instance is created on the first getInstance call, and it is a different
     * object from the one create(Context) stores.
     */
    static class ClientPersonHolder {
        static ClientPerson instance = new ClientPerson();
    }

    public ClientPerson getInstance() {
        return ClientPersonHolder.instance;
    }
}
