/*
 * Holds one lazily built socket connection and sends request strings over it, choosing credentials
 * by login and registration state. All entry points synchronize on the single HOLDER instance, so
 * only one request is in flight at a time, and retry sleeps block other senders. getSocket builds
 * the connection from the stored web URL and port, and reload drops it so the next send rebuilds
 * it. The class also receives the library's connection callbacks, which only log.
 */
package retrofit2;

import android.text.TextUtils;
import android.util.Log;

import cn.velnelix.ouyu.config.ConstServer;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.ByteUtils;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtils;

import com.xuhao.didi.communication.ISocketRegisterInterface;
import com.xuhao.didi.communication.SocketCommunicationManager;
import com.xuhao.didi.communication.bean.SocketConnectionProxy;
import com.xuhao.didi.communication.bean.SocketParameProxy;
import com.tc.libpublicpboxouyu.LogCat;

import java.net.MalformedURLException;
import java.net.URL;

import org.linphone.core.Encryptor;

public class SocketHelper implements ISocketRegisterInterface {

    public static final SocketHelper HOLDER = new SocketHelper();

    /**
     * Null until the first send, and null again after reload.
     */
    private SocketCommunicationManager SOCKET;

    private SocketHelper() {
    }

    public synchronized String send(String data) {
        return sendSocketData(getSocket(), data, 0);
    }

    /**
     * The host comes from the stored web URL, falling back to the base server, with a scheme added
     * so URL can parse it. The port comes only from preferences. If it is unset or the URL is
     * malformed, the built-in default port is used, and a malformed URL also leaves the host
     * empty.
     */
    private synchronized SocketCommunicationManager getSocket() {
        if (SOCKET == null) {
            String ip = "";
            int port = 0;
            try {
                String socketUrl = UserInfoManager.getWebUrl();
                Log.d("zzzt", "socketUrl:" + socketUrl);
                if (TextUtils.isEmpty(socketUrl)) {
                    socketUrl = ConstServer.getBaseServer();
                }
                if (!socketUrl.startsWith("http")) {
                    socketUrl = "http://" + socketUrl;
                }
                URL url = new URL(socketUrl);
                ip = url.getHost();
                port = SpUtil.readInt("socket_port", 0);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (port == 0) {
                port = Integer.parseInt(":6067".replace(":", ""));
            }

            SocketConnectionProxy proxy = new SocketConnectionProxy.Builder()
                    .setConnectionTimeOut(3)
                    .setRequestTimeOut(10)
                    .setIp(ip)//地址
                    .setPort(port)//端口
                    .build();
            SOCKET = new SocketCommunicationManager(proxy, this);
        }
        return SOCKET;
    }

    /**
     * Disconnects and forgets the connection, so the next send builds a fresh one from the current
     * URL and port settings.
     */
    public synchronized void reload() {
        if (SOCKET != null) {
            SOCKET.disConnection();
        }
        SOCKET = null;
    }

    /**
     * Picks credentials in priority order. Logged-in data is used when both values from Encryptor
     * are present. Otherwise registration data is used when a process id is stored, and if none is
     * stored, first-time data is derived from the register code.
     */
    private synchronized String sendSocketData(SocketCommunicationManager SOCKET, String data, int times) {
        int type;
        byte[] session, hmac;
        byte[] sessionId = Encryptor.getIdrcApplicationId();
        byte[] hash = Encryptor.getIdrcSessionId();
        if (sessionId != null && hash != null) {
            //判断是否已登录 已登录获取到所需要的sessionId和hmac
            type = 3;
            session = sessionId;
            hmac = Encryptor.instance().hash(hash);
        } else {
            String sid = SpUtil.readString("regist_process_id", "");
            String reqCode = Encryptor.getRegisterCode();
            //判断是否注册
            if (TextUtils.isEmpty(sid)) {
                // 没注册 获取sessionId和hmac 注册
                type = 1;
                String idrcSessionId = reqCode;
                session = Encryptor.instance().hash(idrcSessionId.getBytes());
                hmac = idrcSessionId.getBytes();
            } else {
                type = 2;
                // 注册 根据用户信息获取数据
                session = sid.getBytes();
                // The hash is cached in preferences, so the user id is encoded and hashed only
                // when no cached value exists.
                hmac = SpUtil.readBytes("register_userid_hash");
                if (hmac == null) {
                    String algKey = "" + Encryptor.getRegisterCode();
                    // Keys shorter than 32 characters go through shiftString232 before they are
                    // used.
                    if (algKey.length() < 32) {
                        algKey = StringUtils.shiftString232(algKey);
                    }
                    byte[] encodeUserId = Encryptor.instance().encode(SpUtil.readString("userid", "").getBytes(), algKey.getBytes());
                    if (encodeUserId == null) {
                        // Returns null so the caller sees the failure; neither a retry nor a reload follows.
                        return null;
                    }
                    if (encodeUserId != null && encodeUserId.length > 32) {
                        encodeUserId = ByteUtils.shift(encodeUserId, 32);
                    }
                    hmac = Encryptor.instance().hash(encodeUserId);
                    SpUtil.saveBytes("register_userid_hash", hmac);
                }

            }

        }


        SocketParameProxy socketParameProxy = new SocketParameProxy.Builder()
                .setDeviceInfo(Encryptor.instance().hash(AppUtil.getSerialNum().getBytes()))//设备信息
                .setSession(session)
                .setHmacKey(hmac)//加密数据
                .setType(type)//加密类型 1-第一次加密 2-注册加密 3-正常加密
                .build();
        LogUtil.d("---------------------send socket data");
        String ret = null;

        try {
            ret = SOCKET.requestData(socketParameProxy, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Retries by recursion with a growing delay. Waits of 1, 2 and 3 seconds allow four
        // attempts at most, about six seconds of sleep, all while holding the lock.
        if ((ret == null && times < 3)) {
            try {
                Thread.sleep((++times) * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return sendSocketData(SOCKET, data, times);
        }
        // After the last failure the connection is dropped and a short pause follows, so the next
        // send starts on a new socket.
        if (null == ret) {
            try {
                reload();
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogCat.d("ret:" + ret);
        return ret;
    }

    /**
     * Connection callbacks from the socket library; each one only logs or prints.
     */
    @Override
    public void OnError(String s) {
        LogUtil.d("socket error:" + s);
    }


    @Override
    public void onSocketConnectionSuccess() {
        LogUtil.d("onSocket connected");
    }

    @Override
    public void onSocketDisconnection(Exception e) {
        if (e != null) e.printStackTrace();
    }

    @Override
    public void onSocketConnectionFailed(Exception e) {
        e.printStackTrace();
    }

    public void init() {

    }

}
