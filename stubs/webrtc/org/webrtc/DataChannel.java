/* Stand-in for WebRTC (org.webrtc, native; no served build carries this API for a JVM): the members the app calls, written from its callers. Data channels travel over loopback TCP to the box stand-in (see PeerConnection). */
package org.webrtc;

import java.nio.ByteBuffer;

/**
 * One labelled channel of a PeerConnection. It opens when the remote peer accepts its label and
 * carries each send() as one message; received messages arrive in exact-length buffers.
 */
public class DataChannel {
    public static class Init {
        public boolean ordered = true;
        public int maxRetransmitTimeMs = -1;
        public int maxRetransmits = -1;
        public String protocol = "";
        public boolean negotiated;
        public int id = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    private final PeerConnection owner;
    private final String label;
    private final int id;
    private volatile State state = State.CONNECTING;
    private volatile Observer observer;

    DataChannel(PeerConnection owner, String label, int id) {
        this.owner = owner;
        this.label = label;
        this.id = id;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        observer = null;
    }

    public String label() {
        return label;
    }

    public int id() {
        return id;
    }

    public State state() {
        return state;
    }

    /** Bytes accepted by send() that have not been written yet. */
    public long bufferedAmount() {
        return owner.pendingBytes(label);
    }

    /** Queues the bytes between the buffer's position and limit; false when the channel is not open. */
    public boolean send(Buffer buffer) {
        if (state != State.OPEN) return false;
        ByteBuffer b = buffer.data.duplicate();
        byte[] bytes = new byte[b.remaining()];
        b.get(bytes);
        return owner.sendOnChannel(this, bytes, buffer.binary);
    }

    public void close() {
        owner.closeChannel(this, true);
    }

    public void dispose() {
        if (state != State.CLOSED) owner.closeChannel(this, true);
        observer = null;
    }

    void setState(State newState) {
        if (changeState(newState)) stateChanged();
    }

    boolean changeState(State newState) {
        if (state == newState) return false;
        state = newState;
        return true;
    }

    void stateChanged() {
        Observer o = observer;
        if (o != null) o.onStateChange();
    }

    void deliver(byte[] bytes, boolean binary) {
        Observer o = observer;
        if (o != null) o.onMessage(new Buffer(ByteBuffer.wrap(bytes), binary));
    }

    void sent(long amount) {
        Observer o = observer;
        if (o != null) o.onBufferedAmountChange(amount);
    }
}
