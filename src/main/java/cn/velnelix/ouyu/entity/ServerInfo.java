/*
 * Describes one backend server: a configuration URL, a second URL, and an alias, filled either by
 * the constructor or by parsing an entry from an embedded JSON table. getFromServerConfigByMask
 * looks up a mask key in that table. getServerMark and getServerMarkByRequestUrl work in the other
 * direction, turning the current base server URL from ConstServer into a mark through
 * ServerConfig's map. getServerMark first tries a value saved in preferences.
 * getServerMarkByRequestUrl uses only the map, after normalising the URL.
 */
package cn.velnelix.ouyu.entity;

import android.text.TextUtils;

import cn.velnelix.ouyu.config.ConstServer;
import cn.velnelix.ouyu.config.ServerConfig;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerInfo {

    /**
     * Set from the "conf_url" key of the table entry when built by getFromServerConfigByMask.
     */
    public String conf_url;

    /**
     * Set from the entry's "pm_url" key; it may name a different host than conf_url.
     */
    public String pm_url;

    public String alias; // 服务器标志名

    /**
     * No-argument constructor, so Utils.parseJson can build an instance before it fills the public
     * fields.
     */
    public ServerInfo() {
    }

    public ServerInfo(String conf_url, String pm_url) {
        this.conf_url = conf_url;
        this.pm_url = pm_url;
    }

    /**
     * Returns null when the mask is null or empty, and also when the mask is not a key in the
     * table: getString then throws JSONException, which is caught and printed, leaving returnInfo
     * null.
     */
    public static ServerInfo getFromServerConfigByMask(String mask) {
        if (TextUtils.isEmpty(mask)) return null;
        ServerInfo returnInfo = null;
        try {
            // The table is rebuilt and parsed on every call. Each top-level key maps to an object
            // whose keys match this class's field names, so the parse fills conf_url, pm_url and
            // alias directly.
            JSONObject jsonObject = new JSONObject("{\n"
                    + "    \"439e46\": {\n        \"conf_url\": \"https://br-conf.server.example:18800\",\n        \"pm_url\": \"https://pm.server.example:38880\",\n        \"alias\": \"sh\"\n    },\n"
                    + "    \"e849af\": {\n        \"conf_url\": \"https://br-conf-bak.server.example:18800\",\n        \"pm_url\": \"https://pm-bak.server.example:38880\",\n        \"alias\": \"bj\"\n    },\n"
                    + "    \"2d0413\": {\n        \"conf_url\": \"https://br-conf-test.server.example:18800\",\n        \"pm_url\": \"https://pm-test.server.example:38880\",\n        \"alias\": \"bjt\"\n    },\n"
                    + "    \"1ef8f1\": {\n        \"conf_url\": \"https://203.0.113.2:18800\",\n        \"pm_url\": \"https://203.0.113.2:38880\",\n        \"alias\": \"jd2\"\n    },\n"
                    + "    \"234a15\": {\n        \"conf_url\": \"https://203.0.113.5:18800\",\n        \"pm_url\": \"https://203.0.113.5:38880\",\n        \"alias\": \"jd5\"\n    },\n"
                    + "    \"240470\": {\n        \"conf_url\": \"https://br-jd-conf-test.server.example:18800\",\n        \"pm_url\": \"https://pm-jd-test.server.example:38880\",\n        \"alias\": \"jdt\"\n    },\n"
                    + "    \"a6fa7f\": {\n        \"conf_url\": \"https://br-conf-test1.server.example:18800\",\n        \"pm_url\": \"https://pm-test1.server.example:38880\",\n        \"alias\": \"dev1\"\n    },\n"
                    + "    \"be995c\": {\n        \"conf_url\": \"https://br-conf-test2.server.example:18800\",\n        \"pm_url\": \"https://pm-test2.server.example:38880\",\n        \"alias\": \"dev2\"\n    },\n"
                    + "    \"8a8781\": {\n        \"conf_url\": \"https://br-conf-test3.server.example:18800\",\n        \"pm_url\": \"https://pm-test3.server.example:38880\",\n        \"alias\": \"dev3\"\n    },\n"
                    + "    \"cef525\": {\n        \"conf_url\": \"https://br-conf-test4.server.example:18800\",\n        \"pm_url\": \"https://pm-test4.server.example:38880\",\n        \"alias\": \"dev4\"\n    },\n"
                    + "    \"0d5f1a\": {\n        \"conf_url\": \"https://br-conf-test5.server.example:18800\",\n        \"pm_url\": \"https://pm-test5.server.example:38880\",\n        \"alias\": \"dev5\"\n    },\n"
                    + "    \"fbca21\": {\n        \"conf_url\": \"https://br-conf-test6.server.example:18800\",\n        \"pm_url\": \"https://pm-test6.server.example:38880\",\n        \"alias\": \"dev6\"\n    },\n"
                    + "    \"9a52a3\": {\n        \"conf_url\": \"https://br-conf-test7.server.example:18800\",\n        \"pm_url\": \"https://pm-test7.server.example:38880\",\n        \"alias\": \"dev7\"\n    },\n"
                    + "    \"d21eeb\": {\n        \"conf_url\": \"https://br-conf-test8.server.example:18800\",\n        \"pm_url\": \"https://pm-test8.server.example:38880\",\n        \"alias\": \"dev8\"\n    },\n"
                    + "    \"20efc1\": {\n        \"conf_url\": \"https://br-conf-test9.server.example:18800\",\n        \"pm_url\": \"https://pm-test9.server.example:38880\",\n        \"alias\": \"dev9\"\n    },\n"
                    + "    \"b1b326\": {\n        \"conf_url\": \"https://br-conf-test10.server.example:18800\",\n        \"pm_url\": \"https://pm-test10.server.example:38880\",\n        \"alias\": \"dev10\"\n    },\n"
                    + "    \"852d17\": {\n        \"conf_url\": \"https://br-conf-cluster.server.example:18800\",\n        \"pm_url\": \"https://br-auth.server.example:38880\",\n        \"alias\": \"cluster\"\n    },\n"
                    + "    \"095041\": {\n        \"conf_url\": \"https://br-conf.server.example:18800\",\n        \"pm_url\": \"https://br-auth.server.example:38880\",\n        \"alias\": \"cluster\"\n    }\n"
                    + "}");
            // getString on a nested object yields that object's JSON text, and Utils.parseJson
            // turns the text back into a ServerInfo.
            returnInfo = Utils.parseJson(jsonObject.getString(mask), ServerInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnInfo;
    }

    /**
     * A non-empty value saved under "server_mark" wins; the base server lookup only runs when
     * nothing usable is stored. If neither source yields a mark, the stored value is returned
     * unchanged.
     */
    public static String getServerMark() {
        String token = SpUtil.readString("server_mark", "");
        if (TextUtils.isEmpty(token)) {
            Map<String, String> configMap = ServerConfig.getServerMarkMap();
            String baseServer = ConstServer.getBaseServer();
            if (baseServer.endsWith("/"))
                baseServer = baseServer.substring(0, baseServer.length() - 1);
            if (configMap.containsKey(baseServer)) {
                token = configMap.get(baseServer);
            }
        }
        return token;
    }

    /**
     * Ignores any stored mark and resolves only from the current base server. Returns "" rather
     * than null when the normalised URL is not a map key.
     */
    public static String getServerMarkByRequestUrl() {
        Map<String, String> configMap = ServerConfig.getServerMarkMap();
        String baseServer = ConstServer.getBaseServer();
        // The slash is trimmed only for URLs ending in ":18800/". A base server ending in "/" on
        // any other port keeps its slash, and so only matches a key that also ends in "/".
        if (baseServer.endsWith(":18800/")) {
            baseServer = baseServer.substring(0, baseServer.length() - 1);
        }
        if (!baseServer.startsWith("https")) {
            baseServer = baseServer.replaceFirst("http", "https");
        }
        if (configMap.containsKey(baseServer)) {
            return configMap.get(baseServer);
        }
        return "";
    }

    /**
     * Serialises the instance with Utils.toJson, so logs show the fields as JSON.
     */
    @Override
    public String toString() {
        return Utils.toJson(this);
    }
}
