/*
 * Wraps one TCP connection in a blocking request/response call. requestData encrypts a string,
 * sends it and waits on a shared lock object until a decrypted reply, a disconnect, a failed
 * connect or a timeout wakes it. The constructor builds the connection manager and registers the
 * adapter as its listener only when the address is valid. Sending is lazy: when not connected,
 * sendDate starts a connect, and the adapter's success callback calls sendDate again for the
 * pending request. mRequestData and mResponseData carry the exchange between the calling thread
 * and the callback threads.
 */
package com.xuhao.didi.communication;

import com.xuhao.didi.communication.bean.MsgDataBean;
import com.xuhao.didi.communication.bean.SocketConnectionProxy;
import com.xuhao.didi.communication.bean.SocketParameProxy;
import com.xuhao.didi.communication.util.ApUtil;
import com.xuhao.didi.communication.util.TaskUtil;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.utils.BytesUtils;
import com.xuhao.didi.core.utils.SLog;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;

import java.nio.charset.Charset;
import java.util.concurrent.Future;

import org.linphone.core.Ouyuproxy;

/**
 * Socket tcp通讯 对外工具类 网络请求 底层封装
 */
public class SocketCommunicationManager {

    /**
     * debug 标识
     */
    private static final String TAG = "SocketCommunication";

    //连接通道
    private IConnectionManager mManager = null;

    //请求信息回调处理
    private ISocketRegisterInterface registerInterface;

    //请求超时任务
    private Future mRequestDelayFuture;

    //连接对象
    private SocketConnectionProxy socketConnectionProxy;
    //socket断开连接启动等待
    private Object object;

    //socket ip and port
    private ConnectionInfo mInfo;
    private OkSocketOptions mOkOptions;
    /**
     * Last parameter set that was accepted; an equal set is not passed to the library again.
     */
    private SocketParameProxy mSocketParameProxy;

    //加解密库初始化
    private Ouyuproxy ouyuproxy;

    //交易请求内容
    private String mRequestData;

    //网络应答内容
    private String mResponseData;

    /**
     * 初始化 socket 包装类 的基础信息
     *
     * @param socketConnectionProxy socket 连接相关内容
     */
    public SocketCommunicationManager(SocketConnectionProxy socketConnectionProxy, ISocketRegisterInterface
            registerInterface) {
        this.socketConnectionProxy = socketConnectionProxy;
        this.registerInterface = registerInterface;

        ouyuproxy = Ouyuproxy.getInstance();
        ouyuproxy.setDebugMode(socketConnectionProxy.getLevel());
        // Monitor that requestData waits on and that the callbacks and the timeout task notify.
        object = new Object();
        // Runs last because it reads both fields set above; a missing proxy or a bad ip or port is
        // only reported through OnError, leaving mManager null.
        IpAndPortCheck();
    }

    /**
     * ip port check
     */
    private void IpAndPortCheck() {
        if (socketConnectionProxy == null) {
            if (registerInterface != null) {
                setLog("socketConnectionProxy can not null ");
                registerInterface.OnError("socketConnectionProxy can not null ");
            }
        } else if (!socketConnectionProxy.isComplianceValues()) {
            setLog("socketConnectionProxy ip or port illegal");
            if (registerInterface != null) {
                registerInterface.OnError("socketConnectionProxy ip or port illegal");
            }
        } else {
            initManager();
        }
    }

    /**
     * 设置ouyuproxy 的对象 对底层加解密库初始化
     *
     * @param proxy ouyuproxy object
     */
    private void setSocketParameProxy(SocketParameProxy proxy) {
        // Both the null branch and the invalid branch throw RuntimeException after reporting, so
        // requestData stops before anything is sent.
        if (proxy == null) {
            setLog("socketParameProxy is null ");
            if (registerInterface != null) {
                registerInterface.OnError("socketParameProxy is null ");
            }
            createException("socketParameProxy is null ");
        } else if (proxy.equals(mSocketParameProxy)) {
            setLog("ouyuproxy is same value ");
        } else if (proxy.isComplianceValues()) {
            ouyuproxy.initProxy(proxy.getSession(), proxy.getDeviceInfo(), proxy.getHmacKey(), proxy
                    .getType());
            mSocketParameProxy = proxy;
        } else {
            if (registerInterface != null) {
                setLog("socketParameProxy is illegal ");
                // The HMAC key is replaced with a mask in this log line.
                setLog(proxy.getSession() + "_" + proxy.getDeviceInfo() + "_" + "***" + "_type=" +
                        proxy.getType());
                registerInterface.OnError("socketParameProxy is illegal ");
            }
            createException("socketParameProxy is illegal ");
        }
    }

    private void setLog(String message) {
        SLog.e(message);
    }

    // -------------------------------- socket 信息初始化 及 简单工具类 start --------------------------------

    /**
     * 初始化本地socket对象包侧类
     */
    private synchronized void initManager() {
        // Reconnection is turned off and the connect timeout comes from the proxy, so a dropped
        // link stays down until a later sendDate calls connection.
        mInfo = new ConnectionInfo(socketConnectionProxy.getIp(), socketConnectionProxy.getPort());
        mOkOptions = new OkSocketOptions.Builder()
                //设置重连管理器(不重连)
                .setReconnectionManager(new NoneReconnect())
                .setConnectTimeoutSecond(socketConnectionProxy.getConnectionTimeOut())//设置连接超时时间
                .setIOThreadMode(OkSocketOptions.IOThreadMode.SIMPLEX)//简易线程流派
                .setConnectionHolden(false)
                .build();
        // The adapter is registered right after the manager is created, before any connect,
        // because it drives sending after connecting and wakes the waiting request.
        mManager = OkSocket.open(mInfo).option(mOkOptions);
        OkSocketOptions.setIsDebug(ApUtil.isAppDebug());
        SLog.setIsDebug(ApUtil.isAppDebug());
        //注册socket状态监听器
        mManager.registerReceiver(adapter);
    }

    /**
     * 连接通道
     */
    private synchronized void connection() {
        SLog.e("connection ... ");
        if (mManager == null) {
            SLog.e("mManager is null ");
            return;
        }
        // Skips connect when already connected, so repeated calls do not open a second connection.
        if (!mManager.isConnect()) {
            mManager.connect();
        } else {
            SLog.e("mManager is Connected ");
        }
    }

    /**
     * 关闭连接通道
     */
    public void disConnection() {
        if (mManager == null) {
            SLog.e("mManager is null ");
            return;
        }
        if (mManager.isConnect()) {
            mManager.disconnect();
        } else {
            SLog.e("mManager is DisConnected ");
        }
    }

    /**
     * 关闭通道 并重置参数
     */
    public void onDestroy() {
        // Does nothing when construction never built a manager; otherwise it disconnects, detaches
        // the adapter and clears both sides of the exchange.
        if (mManager != null) {
            disConnection();
            mManager.unRegisterReceiver(adapter);
            mResponseData = null;
            mRequestData = null;
        }
    }
    // -------------------------------- socket 信息初始化 及 简单工具类 end --------------------------------

    private SocketActionAdapter adapter = new SocketActionAdapter() {

        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            SLog.e("onSocketConnectionSuccess ");
            if (registerInterface != null) {
                registerInterface.onSocketConnectionSuccess();
            }
            // Sends the request that was left pending when sendDate had to connect first.
            sendDate();
        }

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            SLog.e("onSocketDisconnection " + (e == null ? "" : e.getMessage()));
            if (registerInterface != null) {
                registerInterface.onSocketDisconnection(e);
            }
            // Wakes a waiting requestData, which then finds no reply and throws instead of
            // blocking until the timeout.
            synchronized (object) {
                object.notify();
            }
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            SLog.e("onSocketConnectionFailed " + (e == null ? "" : e.getMessage()));
            if (registerInterface != null) {
                registerInterface.onSocketConnectionFailed(e);
            }
            synchronized (object) {
                object.notify();
            }
        }

        /**
         * client split head and body(socket.configuration.headProtocol)
         * @param info ConnectionInfo
         * @param action String
         * @param originalData OriginalData
         * headBytes action header
         * bodyBytes action body
         */
        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData originalData) {
            if(SLog.isDebug()){
                SLog.i("onSocketReadResponse total bytes: " + BytesUtils.toHexStringForLog(originalData.getBodyBytes()));
                SLog.i("onSocketReadResponse total length:" + originalData.getHeadBytes().length);
            }
            // Only the body is decrypted and returned; the head bytes are used only for the debug
            // log.
            byte[] beans = originalData.getBodyBytes();
            byte[] decrypt = ouyuproxy.DecryptionDate(beans);
            String str = new String(decrypt, Charset.forName("utf-8"));
            SLog.e("onSocketReadResponse " + " str =" + str);
            // The reply is stored and mRequestData cleared before notify, so a later connect's
            // success callback does not resend the finished request.
            mResponseData = str;
            mRequestData = null;
            synchronized (object) {
                object.notify();
            }
        }

        @Override
        public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
            SLog.e("onSocketWrite " + " str =" + BytesUtils.toHexStringForLog(data.parse()));
        }

        @Override
        public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
            SLog.e("onPulseSend " + " str =" + new String(data.parse(), Charset.forName("utf-8")));
        }
    };

    /**
     * 请求网络
     *
     * @param socketParameProxy 加解密库参数
     * @param requestData 请求内容
     */
    public synchronized String requestData(SocketParameProxy socketParameProxy, String requestData) throws Exception {
        // Throws before the lock is taken; an empty string counts as missing, so "" fails just as
        // null does.
        if (socketParameProxy == null||isEmpty(requestData)) {
            if (registerInterface != null) {
                registerInterface.OnError("socketParameProxy or requestData can not null");
            }
            createException("socketParameProxy or requestData can not null");
        }
        synchronized (object) {
            // Cleared first so that a reply left over from an earlier call cannot be returned for
            // this one.
            mResponseData = null;

            setSocketParameProxy(socketParameProxy);
            setLog(BytesUtils.toHexStringForLog(socketParameProxy.getSession()));
            mRequestData = requestData;
            // The timer starts before sending, so the timeout also covers the time spent
            // connecting.
            createTimer();
            sendDate();
            try {
                // wait releases the lock on object, letting the callbacks and the timer enter
                // their synchronized blocks to notify; because the method is synchronized on this
                // instance, requests run one at a time.
                object.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit from wait, including interruption, so the timer never
                // outlives the request.
                object.notify();
                cancelTimer();
            }
            // A timeout, disconnect or failed connect wakes the wait with no reply, so this
            // throws; an empty reply string also throws.
            if (isEmpty(mResponseData)) {
                createException("responseData is null");
            }
            return mResponseData;
        }

    }

    /**
     * 交易超时计时器 Timer
     */
    private void createTimer() {
        // 每次创建新的Timer对象时，先清除原有的任务标记
        cancelTimer();
        //启动socket发送请求线程
        mRequestDelayFuture = TaskUtil.delayRunTask(new TaskUtil.ISockDelayTaskInterface() {
            @Override
            public void run() {
                // Runs once the delay from getRequestTimeOut has passed; it disconnects and wakes
                // the waiting requestData, which then throws because no reply arrived.
                setLog("request time out");
                disConnection();
                synchronized (object) {
                    object.notify();
                }
            }
        }, socketConnectionProxy.getRequestTimeOut());
    }

    /**
     * 取消任务计时器
     */
    private void cancelTimer() {
        // 清除定时器，释放资源
        if (mRequestDelayFuture != null) {
            // With true, a timeout task that is already running may be interrupted; a future that
            // has already finished is unaffected.
            mRequestDelayFuture.cancel(true);
        }
    }

    /**
     * 首先加密数据，之后发送连接通道中
     */
    private void sendDate() {
        // Sends only when connected and a request is pending; otherwise it starts a connect, and
        // sending resumes from onSocketConnectionSuccess.
        if (isConnected() && !isEmpty(mRequestData)) {
            setLog("sendDate");
            // Encrypted with the parameters last accepted by setSocketParameProxy, then wrapped in
            // MsgDataBean for the socket.
            byte[] encrypt = ouyuproxy.EncryptionDate(mRequestData);
            setLog("sendDate" + " mRequestData=" + BytesUtils.toHexStringForLog(encrypt));
            final MsgDataBean sendData = new MsgDataBean(encrypt);
            mManager.send(sendData);
        } else {
            connection();
        }
    }

    /**
     * 抛出运行时异常
     */
    private void createException(String message) {
        // Always throws, so any code after a call to it in the same branch never runs.
        throw new RuntimeException(message);
    }

    public boolean isConnected() {
        // False until initManager has run, for example after an invalid ip or port.
        return mManager != null && mManager.isConnect();
    }

    private boolean isEmpty(String value) {
        // Only null and "" count as empty; whitespace such as " " does not.
        return value == null || value.equals("");
    }
}
