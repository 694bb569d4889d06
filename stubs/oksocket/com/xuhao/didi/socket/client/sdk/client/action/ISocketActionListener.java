/* Stand-in for OkSocket (com.tonystark.android:socket, not served by any registry): the members the app calls, written from its callers. */
package com.xuhao.didi.socket.client.sdk.client.action;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

/** Connection events, called on the library's dispatch thread. */
public interface ISocketActionListener {
    void onSocketIOThreadStart(String action);

    void onSocketIOThreadShutdown(String action, Exception e);

    void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data);

    void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data);

    void onPulseSend(ConnectionInfo info, IPulseSendable data);

    void onSocketDisconnection(ConnectionInfo info, String action, Exception e);

    void onSocketConnectionSuccess(ConnectionInfo info, String action);

    void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e);
}
