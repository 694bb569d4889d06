/*
 * Provides the server base addresses and the server alias, each read from stored settings through
 * SpUtil with a built-in default.
 */
package cn.velnelix.ouyu.config;

import android.text.TextUtils;

import cn.velnelix.ouyu.util.SpUtil;

/**
 * 服务器配置
 */

public class ConstServer {

    /**
     * This field is not final, so it can be reassigned at runtime, and readers see the current
     * value rather than one fixed at compile time.
     */
    public static String ENCRYP_VERSION = "224";

    public static final String DEFAULT_ENCRYP_URL = "https://encryp.example:38880/";
    public static final String DEFAULT_BASE_SERVER = "https://base.example:18800/";

    public static final String DEFAULT_SERVER_ALIAS = "sh";
    public static final String defaultIdrcVersion = "8286670672785910207";
    public static final String SIP_HOSTPORT = ":6067";
    public static final String SOCKET_HOSTPORT = ":6000";

    /**
     * The default base URLs end in a slash and this path does not start with one, so joining them
     * by plain concatenation gives a single slash.
     */
    public static final String REQUEST_CONFIG = "backend/get_client_config";

    public static final String getBasePMServer() {
        String defaultValue = SpUtil.readString("encrypUrl", DEFAULT_ENCRYP_URL);
        // TextUtils.isEmpty is true for both null and "", so a stored empty value also falls back
        // to DEFAULT_ENCRYP_URL.
        return TextUtils.isEmpty(defaultValue) ? DEFAULT_ENCRYP_URL : defaultValue;
    }

    public static final String getBaseServer() {
        String defaultValue = SpUtil.readString("serverurl", DEFAULT_BASE_SERVER);
        return TextUtils.isEmpty(defaultValue) ? DEFAULT_BASE_SERVER : defaultValue;
    }

    public static final String getServerAlias() {
        // Unlike the two URL getters, this method returns whatever readString yields, with no
        // isEmpty fallback.
        return SpUtil.readString("alias", DEFAULT_SERVER_ALIAS);
    }
}
