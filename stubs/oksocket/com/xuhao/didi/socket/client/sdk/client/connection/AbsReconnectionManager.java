/* Stand-in for OkSocket (com.tonystark.android:socket, not served by any registry): the members the app calls, written from its callers. */
package com.xuhao.didi.socket.client.sdk.client.connection;

/** Decides what happens after a connection ends or fails. */
public abstract class AbsReconnectionManager {
    /**
     * Called after a disconnection or a failed connect; manual says the app disconnected itself.
     */
    public abstract void onDisconnected(IConnectionManager manager, boolean manual);
}
