/* Stand-in for OkSocket (com.tonystark.android:socket, not served by any registry): the members the app calls, written from its callers. */
package com.xuhao.didi.socket.client.impl.client;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends the pulse frame every getPulseFrequency() ms once pulse() is called. Each pulse counts one
 * loss; feed() clears the count. More than getPulseFeedLoseTimes() losses end the connection.
 */
public class PulseManager {
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "OkSocket-pulse");
        t.setDaemon(true);
        return t;
    });
    private final ConnectionManagerImpl manager;
    private final AtomicInteger lost = new AtomicInteger();
    private volatile IPulseSendable sendable;
    private ScheduledFuture<?> task;

    PulseManager(ConnectionManagerImpl manager) {
        this.manager = manager;
    }

    public PulseManager setPulseSendable(IPulseSendable sendable) {
        this.sendable = sendable;
        return this;
    }

    public synchronized void pulse() {
        dead();
        lost.set(0);
        long period = manager.getOption().getPulseFrequency();
        task = TIMER.scheduleAtFixedRate(this::trigger, period, period, TimeUnit.MILLISECONDS);
    }

    /** Sends one pulse now. */
    public void trigger() {
        if (!manager.isConnect() || sendable == null) return;
        if (lost.incrementAndGet() > manager.getOption().getPulseFeedLoseTimes()) {
            manager.lose(new java.io.IOException("heartbeat lost: no feed for " + (lost.get() - 1) + " pulses"));
            return;
        }
        manager.sendPulse(sendable);
    }

    public void feed() {
        lost.set(0);
    }

    public synchronized void dead() {
        if (task != null) task.cancel(false);
        task = null;
    }
}
