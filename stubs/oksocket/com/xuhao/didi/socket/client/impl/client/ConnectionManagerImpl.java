/* Stand-in for OkSocket (com.tonystark.android:socket, not served by any registry): the members the app calls, written from its callers. */
package com.xuhao.didi.socket.client.impl.client;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.core.utils.SLog;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.ISocketActionListener;
import com.xuhao.didi.socket.client.sdk.client.connection.DefaultReconnectManager;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * One TCP connection: connect and read on an IO thread, writes in order on a writer thread, every
 * event handed to the listeners on one dispatch thread.
 */
public class ConnectionManagerImpl implements IConnectionManager {
    private final ConnectionInfo info;
    private final List<ISocketActionListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService dispatcher = daemonSingle("OkSocket-dispatch");
    private final ExecutorService writer = daemonSingle("OkSocket-writer");
    private final PulseManager pulseManager = new PulseManager(this);
    private volatile OkSocketOptions options = OkSocketOptions.getDefault();
    private volatile Socket socket;
    private volatile boolean connecting;
    private volatile boolean manualDisconnect;

    public ConnectionManagerImpl(ConnectionInfo info) {
        this.info = info;
    }

    private static ExecutorService daemonSingle(String name) {
        return Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }

    private void dispatch(Consumer<ISocketActionListener> event) {
        dispatcher.execute(() -> {
            for (ISocketActionListener l : listeners) {
                try {
                    event.accept(l);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public synchronized void connect() {
        if (connecting || isConnect()) return;
        connecting = true;
        manualDisconnect = false;
        Thread io = new Thread(this::run, "OkSocket-io " + info);
        io.setDaemon(true);
        io.start();
    }

    private void run() {
        Socket s = new Socket();
        try {
            s.setTcpNoDelay(true);
            s.connect(new InetSocketAddress(info.getIp(), info.getPort()), options.getConnectTimeoutSecond() * 1000);
        } catch (IOException e) {
            connecting = false;
            closeQuietly(s);
            SLog.e("connect failed " + info + ": " + e);
            dispatch(l -> l.onSocketConnectionFailed(info, "action_connection_failed", e));
            options.getReconnectionManager().onDisconnected(this, false);
            return;
        }
        socket = s;
        connecting = false;
        if (options.getReconnectionManager() instanceof DefaultReconnectManager) {
            ((DefaultReconnectManager) options.getReconnectionManager()).reset();
        }
        dispatch(l -> l.onSocketIOThreadStart("action_read_thread_start"));
        dispatch(l -> l.onSocketConnectionSuccess(info, "action_connection_success"));
        read(s);
    }

    private void read(Socket s) {
        Exception cause = null;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (!s.isClosed()) {
                IReaderProtocol protocol = options.getReaderProtocol();
                byte[] head = new byte[protocol.getHeaderLength()];
                in.readFully(head);
                int len = protocol.getBodyLength(head, options.getReadByteOrder());
                if (len < 0) throw new IOException("negative body length " + len);
                byte[] body = new byte[len];
                in.readFully(body);
                OriginalData data = new OriginalData();
                data.setHeadBytes(head);
                data.setBodyBytes(body);
                dispatch(l -> l.onSocketReadResponse(info, "action_read_response", data));
            }
        } catch (IOException e) {
            cause = e;
        }
        lose(cause);
    }

    /** Ends the connection; the listeners get the cause (the app's own disconnect has one too). */
    void lose(Exception cause) {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
        }
        if (s == null) return;
        closeQuietly(s);
        pulseManager.dead();
        boolean manual = manualDisconnect;
        dispatch(l -> l.onSocketIOThreadShutdown("action_read_thread_shutdown", cause));
        dispatch(l -> l.onSocketDisconnection(info, "action_disconnection", cause));
        options.getReconnectionManager().onDisconnected(this, manual);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void disconnect() {
        manualDisconnect = true;
        lose(new IOException("disconnected by the app"));
    }

    @Override
    public boolean isConnect() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    @Override
    public IConnectionManager send(ISendable sendable) {
        write(sendable, false);
        return this;
    }

    void sendPulse(IPulseSendable sendable) {
        write(sendable, true);
    }

    /** Dropped when not connected, as the library does. */
    private void write(ISendable sendable, boolean pulse) {
        if (!isConnect() || sendable == null) return;
        writer.execute(() -> {
            Socket s = socket;
            if (s == null) return;
            try {
                OutputStream out = s.getOutputStream();
                out.write(sendable.parse());
                out.flush();
                if (pulse) {
                    dispatch(l -> l.onPulseSend(info, (IPulseSendable) sendable));
                } else {
                    dispatch(l -> l.onSocketWriteResponse(info, "action_write_complete", sendable));
                }
            } catch (IOException e) {
                lose(e);
            }
        });
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public IConnectionManager registerReceiver(ISocketActionListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
        return this;
    }

    @Override
    public IConnectionManager unRegisterReceiver(ISocketActionListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public PulseManager getPulseManager() {
        return pulseManager;
    }
}
