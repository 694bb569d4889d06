package cn.lorvelix.phone.tplink.camera.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A camera as the box knows it (the device-type reply, 10059) or as the LAN search finds it; the
 * search fills in the address it answers on.
 */
public class CameraDeviceBean {
    /**
     * 3 for a camera.
     */
    @SerializedName("device_type")
    private int deviceType;
    @SerializedName("device_id")
    private String deviceId;
    /**
     * The camera's serial, its MAC address.
     */
    @SerializedName("sequence")
    private String macAddress;
    private String deviceIp;
    private String devicePort;

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(String devicePort) {
        this.devicePort = devicePort;
    }
}
