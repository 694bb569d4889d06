/*
 * Holds mutable static server settings: REST base URL, socket host, gateway port and TURN server.
 * They default to the values that setConfig(0) sets, and setConfig switches them per environment.
 */
package cn.velnelix.ouyu;

import com.blankj.utilcode.util.ReflectUtils;

public class URLConfig {
    public static String BASE_URL ="https://api-dev.service.example:30443";
    public static String DEVICE_ID ="android4";
    public static int GATEWAY_PORT = 8000;
    /**
     * Evaluates to the simple class name, "URLConfig".
     */
    public static final String KEY_URL = URLConfig.class.getSimpleName();
    public static final String IP = "172.17.100.16";
    public static final int PORT = 5546;
    public static String SOCKET_URL ="gateway-dev.service.example";
    public static String TURN_URL="turn:webrtc.service.example";
    String baseUrlTest = "0b616754a0143b611dd5f0ac57ef2989ebeaf62a";
    public static String USER_ID = "";
    /**
     * Read once, at class initialization, by reflecting on the VERSION_TAG static field of the
     * named BuildConfig class.
     */
    public static int DEFAULT_VERSION = ReflectUtils.reflect("com.tc.pbox.BuildConfig").field("VERSION_TAG").get();

    /**
     * 0 selects the dev hosts, 1 test and 2 production; any other value keeps the current
     * settings. 0 and 1 restore the default TURN_URL, and 2 selects the production TURN
     * server.
     */
    public static void setConfig(int version){
        if (version == 0){
            TURN_URL="turn:webrtc.service.example";
            BASE_URL ="https://api-dev.service.example:30443";
            SOCKET_URL ="gateway-dev.service.example";
            GATEWAY_PORT=8000;
        }else if (version == 1){
            TURN_URL="turn:webrtc.service.example";
            BASE_URL ="https://api-test.service.example:30443";
            SOCKET_URL ="gateway-test.service.example";
            GATEWAY_PORT=8888;
        }else if (version == 2){
            TURN_URL="turn:coturn.service.example";
            BASE_URL ="https://api.service.example:30443";
            SOCKET_URL ="gateway.service.example";
            GATEWAY_PORT=8888;
        }
    }
}
