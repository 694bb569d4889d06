/* Stand-in for OkSocket (com.tonystark.android:socket, not served by any registry): the members the app calls, written from its callers. */
package com.xuhao.didi.socket.client.sdk.client.connection;

/** Reconnects after a loss that the app did not ask for, waiting longer after each failure (3 s .. 30 s). */
public class DefaultReconnectManager extends AbsReconnectionManager {
    private int attempts;

    @Override
    public void onDisconnected(IConnectionManager manager, boolean manual) {
        if (manual) return;
        long delay = Math.min(30_000L, 3_000L * (1 + attempts++));
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                return;
            }
            if (!manager.isConnect()) manager.connect();
        }, "OkSocket-reconnect");
        t.setDaemon(true);
        t.start();
    }

    /** A successful connect starts the waits again from the shortest. */
    public void reset() {
        attempts = 0;
    }
}
