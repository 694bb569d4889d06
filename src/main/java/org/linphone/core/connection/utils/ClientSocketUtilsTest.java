/*
 * Sends byte messages through the SocketManager singleton and offers one blocking request/reply
 * call, getIdrcDataBySend. That method resets the shared fields bytes, isBreak and isTimeOut,
 * creates a one-count latch, and registers a reply callback. It then posts a 6-second timeout on
 * the main Looper, sends the request, and waits on the latch until either the reply callback or
 * the timeout releases it. Because these fields are shared per instance, only one request may be
 * in flight at a time.
 */
package org.linphone.core.connection.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.SendBean;

public class ClientSocketUtilsTest {
    /**
     * Static, so every instance copies this same value into each request's msgBean.cmd.
     */
    public static int cmd;
    public static String boxDeviceId;
    private String TAG = "ClientSocketUtilsTest";
    private boolean isStop = false;

    /**
     * Counted down once by whichever comes first, the reply callback or the timeout; a second
     * countDown at zero has no effect.
     */
    CountDownLatch controller;


    /**
     * Keyed by uuid; the failure path of realSend(uuid, msg) expects an entry there, reports -1,
     * -1 to its msgCallBack and then removes it.
     */
    public Map<String, SendBean> maps = new ConcurrentHashMap<>();
    IdrcDataCallBack idrcDataCallBack = null;
    byte[] bytes = null;
    boolean isBreak = false;
    boolean isTimeOut = false;
    /**
     * Bound to the main Looper, so the timeout runs there whichever thread builds this object.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Sets isTimeOut before releasing the latch, so the waiting thread sees it once await returns.
     */
    Runnable idrcTimeOutrRunable = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            if (controller != null)
                controller.countDown();
        }
    };
    public static int PHONE_IDRC_UPDATE = 13005;

    public interface IdrcDataCallBack {
        void dataCallBack(SendBean sendBean);
    }

    public Handler.Callback callback;


    String mDevicesId;

    /**
     * The socket is opened through SocketManager using the same callback, which is also stored
     * here.
     */
    public ClientSocketUtilsTest(String ip, int port, Handler.Callback callback) {
        this.callback = callback;
        SocketManager.getInstance().initSocket(ip, port, callback);
    }

    public void setCallback(Handler.Callback callback) {
        this.callback = callback;
    }


    public synchronized void setStop(boolean stop) {
        this.isStop = stop;
    }

    public void sendMsg(byte[] msg) {
        realSend(msg);
    }

    public void sendMsg(String uuid, byte[] msg) {
        realSend(uuid, msg);
    }

    /**
     * On a send failure, any pending getIdrcDataBySend wait is ended with a null reply, and the
     * uuid's caller is told the network is unavailable.
     */
    private void realSend(String uuid, byte[] msg) {
        try {
            PNUtils.msg(TAG, "send: msg:" + new String(msg));
            SocketManager.getInstance().sendData(msg);
            PNUtils.msg(TAG, "send: ok");
        } catch (Exception e) {
            e.printStackTrace();
            PNUtils.msg(TAG, "send: error:" + e.getMessage());
            if (idrcDataCallBack != null)
                idrcDataCallBack.dataCallBack(null);
            maps.get(uuid).msgCallBack.msgBack(-1, -1, "当前网络不可用,请检查网络设置", "");
            maps.remove(uuid);
        }
    }

    private void realSend(byte[] msg) {
        try {
            String msgStr =  new String(msg);
            PNUtils.msg(TAG, "send: msg:" +msgStr);
            SocketManager.getInstance().sendData(msg);
            PNUtils.msg(TAG, "send: ok");
        } catch (Exception e) {
            e.printStackTrace();
            PNUtils.msg(TAG, "send: error:" + e.getMessage());
            if(idrcDataCallBack != null)
                idrcDataCallBack.dataCallBack(null);
        }

    }


    /**
     * Must not run on the main thread, because await would block the main Looper and the timeout
     * posted there could never fire. A reply returns its JSON bytes; a timeout after 6000 ms
     * throws IdrcTimeOutException; a failed send throws a plain Exception.
     */
    public byte[] getIdrcDataBySend(byte[] msg) throws Exception {

        // Cleared on every call because the same instance is reused across requests.
        bytes = null;
        isBreak = false;
        isTimeOut = false;


        controller = new CountDownLatch(1);
        idrcDataCallBack = new IdrcDataCallBack() {
            @Override
            public void dataCallBack(SendBean sendBean) {
                // Removes the pending timeout first, so a reply that arrives in time cannot also
                // be reported as a timeout.
                handler.removeCallbacks(idrcTimeOutrRunable);
                if (sendBean != null) {
                    bytes = sendBean.msgBean.json.getBytes();
                }else{
                    PNUtils.msg("idrc------recive-----","null");
                }
                isBreak = true;
                controller.countDown();
            }
        };
        // Registered with SocketManager so a reply can reach it; realSend also calls it directly
        // with null when sending fails.
        SocketManager.getInstance().setIdrcDataCallBack(idrcDataCallBack);

        SendBean sendBean = new SendBean(new String(msg));
        // The request is addressed from the local device to the box device, using the ids held
        // statically by ClientPerson.
        sendBean.head.from_device.main_serialNumber = ClientPerson.localDeviceId;
        sendBean.head.to_device.main_serialNumber = ClientPerson.idrcBoxDeviceId;

        sendBean.msgBean.cmd = cmd;

        // Posted before sending, so a reply or a failed send, however soon it comes, removes it.
        handler.postDelayed(idrcTimeOutrRunable, 6 * 1000);
        sendMsg(sendBean.getSendBytes());
        PNUtils.msg("idrc------sendIdrcData-----","1111");


        try {
            controller.await();
        } catch(InterruptedException e) {
            e.printStackTrace();
        }

        // Checked before bytes, so a timeout is reported as a timeout even if a late reply has set
        // bytes.
        if (isTimeOut) {
            PNUtils.msg("idrc------timeout-----","timeout");
            throw new IdrcTimeOutException();
        }
        if (bytes == null) {
            // No reply: the send failed (its callback has removed the timeout) or the wait was
            // interrupted, whose timeout is removed here lest it end a later request.
            handler.removeCallbacks(idrcTimeOutrRunable);
            throw new Exception("当前网络不可用,请检查网络设置");
        }
        PNUtils.msg("idrc------recive-----",new String(bytes));
        return bytes;
    }

    /**
     * Lets callers tell a timeout apart from the generic network failure thrown below.
     */
    public class IdrcTimeOutException extends Exception {

    }

    public void setDevicesId(String mDevicesId) {
        this.mDevicesId = mDevicesId;
    }
}
