/*
 * Holds the address and timing settings for one socket connection: IP, port, a level value and two
 * timeouts. They are filled either through plain setters or through the nested Builder. getDefault
 * seeds a null IP, port 0 and timeouts of 10 and 30, and isComplianceValues then reports whether
 * an IP and port have since been set.
 */
package com.xuhao.didi.communication.bean;

public class SocketConnectionProxy {
    private int level;
    private int port;
    private int connectionTimeOut;
    private int requestTimeOut;
    private String ip;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getConnectionTimeOut() {
        return connectionTimeOut;
    }

    public void setConnectionTimeOut(int connectionTimeOut) {
        this.connectionTimeOut = connectionTimeOut;
    }

    public int getRequestTimeOut() {
        return requestTimeOut;
    }

    public void setRequestTimeOut(int requestTimeOut) {
        this.requestTimeOut = requestTimeOut;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Only port and IP are checked, so a default instance fails because its port is 0, while level
     * and both timeouts may hold any value, zero included.
     */
    public boolean isComplianceValues() {
        if (port == 0 || isEmpty(ip)) {
            return false;
        }
        return true;
    }

    /**
     * Null and "" count as empty, but a string of spaces does not.
     */
    public boolean isEmpty(String obj) {
        return obj == null || obj.equals("");
    }

    public static SocketConnectionProxy getDefault(){
        SocketConnectionProxy builder = new SocketConnectionProxy();
        builder.ip = null;
        builder.port = 0;
        builder.connectionTimeOut = 10;
        builder.requestTimeOut = 30;
        return builder;
    }

    /**
     * Setters write straight into the wrapped instance, and build returns that same object. A
     * Builder made from an existing instance therefore changes it in place, and repeated build
     * calls share one object.
     */
    public static class Builder {
        private SocketConnectionProxy mOptions;

        public Builder() {
            this(SocketConnectionProxy.getDefault());
        }

        public Builder(SocketConnectionProxy options) {
            mOptions = options;
        }

        public Builder setIp(String obj) {
            mOptions.ip = obj;
            return this;
        }
        public Builder setlevel(int obj) {
            mOptions.level = obj;
            return this;
        }
        public Builder setPort(int obj) {
            mOptions.port = obj;
            return this;
        }

        public Builder setConnectionTimeOut(int obj) {
            mOptions.connectionTimeOut = obj;
            return this;
        }

        public Builder setRequestTimeOut(int obj) {
            mOptions.requestTimeOut = obj;
            return this;
        }

        public SocketConnectionProxy build() {
            return mOptions;
        }
    }
}
