/* Stand-in for OkSocket (com.tonystark.android:socket, not served by any registry): the members the app calls, written from its callers. */
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.core.utils.SLog;
import com.xuhao.didi.socket.client.sdk.client.connection.AbsReconnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.DefaultReconnectManager;

import java.nio.ByteOrder;

/**
 * Connection settings. Defaults: 4-byte big-endian length header, a pulse every 5 s, 5 pulses
 * without feed end the connection, reconnect by DefaultReconnectManager, 3 s connect timeout.
 */
public class OkSocketOptions {
    public enum IOThreadMode { SIMPLEX, DUPLEX }

    private IReaderProtocol readerProtocol = new IReaderProtocol() {
        @Override
        public int getHeaderLength() {
            return 4;
        }

        @Override
        public int getBodyLength(byte[] header, ByteOrder byteOrder) {
            return java.nio.ByteBuffer.wrap(header).order(byteOrder).getInt();
        }
    };
    private AbsReconnectionManager reconnectionManager = new DefaultReconnectManager();
    private int connectTimeoutSecond = 3;
    private long pulseFrequency = 5000;
    private int pulseFeedLoseTimes = 5;
    private boolean connectionHolden = true;
    private IOThreadMode ioThreadMode = IOThreadMode.DUPLEX;
    private ByteOrder readByteOrder = ByteOrder.BIG_ENDIAN;

    public static void setIsDebug(boolean debug) {
        SLog.setIsDebug(debug);
    }

    public static OkSocketOptions getDefault() {
        return new OkSocketOptions();
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public AbsReconnectionManager getReconnectionManager() {
        return reconnectionManager;
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    public long getPulseFrequency() {
        return pulseFrequency;
    }

    public int getPulseFeedLoseTimes() {
        return pulseFeedLoseTimes;
    }

    public boolean isConnectionHolden() {
        return connectionHolden;
    }

    public IOThreadMode getIOThreadMode() {
        return ioThreadMode;
    }

    public ByteOrder getReadByteOrder() {
        return readByteOrder;
    }

    public static class Builder {
        private final OkSocketOptions o = new OkSocketOptions();

        public Builder() {
        }

        /** Starts from a copy of the given options. */
        public Builder(OkSocketOptions from) {
            o.readerProtocol = from.readerProtocol;
            o.reconnectionManager = from.reconnectionManager;
            o.connectTimeoutSecond = from.connectTimeoutSecond;
            o.pulseFrequency = from.pulseFrequency;
            o.pulseFeedLoseTimes = from.pulseFeedLoseTimes;
            o.connectionHolden = from.connectionHolden;
            o.ioThreadMode = from.ioThreadMode;
            o.readByteOrder = from.readByteOrder;
        }

        public Builder setReaderProtocol(IReaderProtocol protocol) {
            o.readerProtocol = protocol;
            return this;
        }

        public Builder setReconnectionManager(AbsReconnectionManager manager) {
            o.reconnectionManager = manager;
            return this;
        }

        public Builder setConnectTimeoutSecond(int seconds) {
            o.connectTimeoutSecond = seconds;
            return this;
        }

        public Builder setPulseFrequency(long millis) {
            o.pulseFrequency = millis;
            return this;
        }

        public Builder setPulseFeedLoseTimes(int times) {
            o.pulseFeedLoseTimes = times;
            return this;
        }

        public Builder setConnectionHolden(boolean holden) {
            o.connectionHolden = holden;
            return this;
        }

        public Builder setIOThreadMode(IOThreadMode mode) {
            o.ioThreadMode = mode;
            return this;
        }

        public OkSocketOptions build() {
            OkSocketOptions copy = new Builder(o).o;
            return copy;
        }
    }
}
