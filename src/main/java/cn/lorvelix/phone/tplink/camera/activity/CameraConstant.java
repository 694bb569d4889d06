/*
 * Shared keys and codes for the camera binding screens. The string keys name the Bundle entries
 * that carry the device id and WiFi credentials from screen to screen. The integers are the
 * request and result codes that onActivityResult compares for equality, so every value in the set
 * has to stay distinct.
 */
package cn.lorvelix.phone.tplink.camera.activity;

public class CameraConstant {

    public static final String KEY_DATA = "DATA";
    /**
     * The binding screens read the device id under this key and forward it unchanged through each
     * step.
     */
    public static final String KEY_DEVICE_ID = "DEVICE_ID";
    public static final String KEY_WIFI_SSID = "WIFI_SSID";
    public static final String KEY_WIFI_PASSWORD = "WIFI_PASSWORD";

    //连接WiFi
    public static final int REQUEST_CAMERA_CONNECT_WIFI = 163;
    //连接WiFi 成功
    public static final int RESPONSE_CAMERA_CONNECT_WIFI_SUCCESS = 161;
    //连接WiFi 失败
    public static final int RESPONSE_CAMERA_CONNECT_WIFI_FAILURE = 160;
    //连接WiFi 取消
    public static final int RESPONSE_CAMERA_CONNECT_WIFI_CANCEL = 162;

    //连接天网
    public static final int REQUEST_CAMERA_ADD_TO_LORVELIX = 179;
    //连接天网 成功
    public static final int RESPONSE_CAMERA_ADD_TO_LORVELIX_SUCCESS = 177;
    //连接天网 失败
    public static final int RESPONSE_CAMERA_ADD_TO_LORVELIX_FAILURE = 176;
    //连接天网 取消
    public static final int RESPONSE_CAMERA_ADD_TO_LORVELIX_CANCEL = 178;

    //SP 存储常量
    public static final String SP_NAME = "tplink_camera";
    public static final String SP_KEY_PASSWORD = "password";
}
