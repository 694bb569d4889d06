/*
 * Carries session bytes, device info bytes, an HMAC key and an integer type, set through setters
 * or the nested Builder on top of getDefault, which leaves the three arrays null and sets type to
 * 1. isComplianceValues accepts the object only once all three arrays hold at least one byte, and
 * equals compares the arrays by content rather than by reference.
 */
package com.xuhao.didi.communication.bean;

import java.util.Arrays;

public class SocketParameProxy {
    private byte[] session;
    private byte[] deviceInfo;
    private byte[] hmacKey;
    private int type;

    public byte[] getSession() {
        return session;
    }

    public void setSession(byte[] session) {
        this.session = session;
    }

    public byte[] getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(byte[] deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public byte[] getHmacKey() {
        return hmacKey;
    }

    public void setHmacKey(byte[] hmacKey) {
        this.hmacKey = hmacKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The type field is not checked, so a default instance fails only because its arrays are null.
     */
    public boolean isComplianceValues(){
        if(isEmpty(session) || isEmpty(deviceInfo) || isEmpty(hmacKey)){
            return false;
        }
        return true;
    }

    public boolean isEmpty(byte[] obj) {
        return obj == null || obj.length == 0;
    }

    /**
     * Arrays.equals treats two null arrays as equal, so two default instances compare equal, and
     * arrays holding the same bytes in separate objects also match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SocketParameProxy)) return false;
        SocketParameProxy that = (SocketParameProxy) o;
        return Arrays.equals(session, that.session) &&
                Arrays.equals(deviceInfo, that.deviceInfo) &&
                Arrays.equals(hmacKey, that.hmacKey) &&
                type ==  that.type;
    }

    public static SocketParameProxy getDefault(){
        SocketParameProxy builder = new SocketParameProxy();
        builder.session = null;
        builder.deviceInfo = null;
        builder.hmacKey = null;
        builder.type = 1;
        return builder;
    }

    /**
     * Setters write into the wrapped instance and build returns it without copying, so the arrays
     * passed in are stored by reference.
     */
    public static class Builder {
        private SocketParameProxy mOptions;

        public Builder() {
            this(SocketParameProxy.getDefault());
        }

        public Builder(SocketParameProxy options) {
            mOptions = options;
        }

        public Builder setSession(byte[] obj) {
            mOptions.session = obj;
            return this;
        }

        public Builder setDeviceInfo(byte[] obj) {
            mOptions.deviceInfo = obj;
            return this;
        }

        public Builder setHmacKey(byte[] obj) {
            mOptions.hmacKey = obj;
            return this;
        }

        public Builder setType(int obj) {
            mOptions.type = obj;
            return this;
        }
        public SocketParameProxy build() {
            return mOptions;
        }
    }
}
