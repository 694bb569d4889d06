/* Stand-in for OkSocket (com.tonystark.android:socket, not served by any registry): the members the app calls, written from its callers. */
package com.xuhao.didi.socket.client.sdk.client.connection;

/** Never reconnects. */
public class NoneReconnect extends AbsReconnectionManager {
    @Override
    public void onDisconnected(IConnectionManager manager, boolean manual) {
    }
}
