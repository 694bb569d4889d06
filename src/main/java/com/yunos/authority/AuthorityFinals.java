/*
 * Holds string constants for authority-related properties and intents, plus enums for modules,
 * users, permission types, query results and statuses, each carrying a short string name. Three
 * lookup methods turn a name back into an enum constant. Each scans that enum's values in
 * declaration order with case-sensitive String.equals and falls back to the enum's END constant
 * when nothing matches, so callers never receive null.
 */
package com.yunos.authority;

public final class AuthorityFinals {

    public final static String ENTERPRISE_CONFIG_NAME = "ro.yunos.upad.enterprise";

    ///////////////////////////////////////////////////////////////////////////
    //                  App权限管理
    ///////////////////////////////////////////////////////////////////////////
    public static final String ACTION_PROPERTY_CHANGED = "com.yunos.action.authority.property.changed";

    public static final String EXTRA_VERIFICATION_PACKAGE_NAME = "com.yunos.extra.VERIFICATION_PACKAGE_NAME";
    public static final String EXTRA_VERIFICATION_INSTALL_TYPE = "com.yunos.extra.VERIFICATION_INSTALL_TYPE";

    public static final String ACTION_VERIFY_PACKAGE = "com.yunos.intent.action.PACKAGE_NEEDS_VERIFICATION";
    public static final String ACTION_VERIFY_PACKAGE_TO_CLIENT = "com.yunos.intent.action.PACKAGE_NEEDS_VERIFICATION_TO_CLIENT";

    /**
     * This is a linear search over all 60 constants. "wlan" yields WLAN, while "WLAN" or null
     * yields END, since String.equals is case-sensitive and false for null. The input "end" also
     * maps to END.
     */
    public static MODULE string2Module(String module) {
        for (MODULE u : MODULE.values()) {
            if (u.getName().equals(module)) {
                return u;
            }
        }

        return MODULE.END;
    }

    /**
     * The first match wins, so an empty string returns CURRENT_USER, whose name is empty.
     * "usr_end" or any unknown name returns END.
     */
    public static USER string2User(String user) {
        for (USER u : USER.values()) {
            if (u.getName().equals(user)) {
                return u;
            }
        }

        return USER.END;
    }

    /**
     * Maps "enable" and "disable" to their constants; "unset", null and any other text all give
     * END.
     */
    public static STATUS string2Status(String status) {
        for (STATUS s : STATUS.values()) {
            if (s.getName().equals(status)) {
                return s;
            }
        }

        return STATUS.END;
    }

    /**
     * 模块
     */
    public enum MODULE {
        /**
         * Values run from 0 to 58 in declaration order, each equal to the constant's ordinal; only
         * END breaks that sequence. Six constants pass true for the global flag.
         */
        WLAN("wlan", false, 0),
        MOBILE_NET("mobile", false,1),
        BLUE_TOOTH("bt",false,2),
        HOTSPOT("hotspot",false,3),
        MORE_NETWORK("more_net",false,4),
        DISPLAY("display",false,5),
        SOUND("sound",false,6),
        SECURITY_AND_PRIVACY("security",false,7),
        SEARCH("search",false,8),
        NOTIFICATION("noti",false,9),
        LOCATION("location",false,10),
        ACCOUNT("account",false,11),
        STORAGE("storage",false,12),
        BATTERY("battery",false,13),
        DUAL_SIM_SETTING("dual_sim",false,14),
        VIRTUAL_PHONE("virtual",false,15),
        ABOUT_PHONE("about",false,16),
        SYSTEM_UPDATES("update",false,17),
        APP_MANAGEMENT("app_ctrl",false,18),
        DATE_AND_TIME("date",false,19),
        LANGUAGE_AND_INPUT("language",false,20),
        SENIOR_MODE("senior",false,21),
        MORE_SYS_SETTING("more_sys",false,22),
        CLOUD("cloud",false,23),
        ALLOW_SWITCH_USER("switch_usr", true,24),
        ALLOW_MODIFY_TIME("mdy_time",true,25),
        ALLOW_ACCESS_CLIPBOARD("clip",false,26),
        RECORD_SCREEN("rec_scr",false,27),
        PRINT_SCREEN("print_scr",false,28),
        USB_DEBUG("usb_debug", true,29),
        INSTALL_UNINSTALL("install",false,30),
        SWITCH_USER("swth_usr",false,31),
        USB_MTP("usb_mtp",false,32),
        CLEAR_APP_CACHE("clear_app",false,33),
        RESET_SYSTEM("reset_system", true,34),
        SKIP_LOCKSCREEN("skip_lock", true,35),
        CAMERA("camera", false,36),
        RECORD_AUDIO("record_audio", false,37),
        SSO_TOKEN("sso_token", false,38),
        APN_OPT("apn_opt",false,39),
        POWERDOWN("power_down", false,40),
        RESET("reset", false,41),
        RESET_PASSWORD("reset_password", false,42),
        STATUSBAR("status_bar", false,43),
        STOP_APP("stop_app",false,44),
        USER_STATUS("user_status",false,45),
        HOME_KEY("homekey",false,46),
        PKG_ENABLE("package_enable",false,47),
        ROOTED("rooted",false,48),
        RESET_SETTINGS("reset_settings",false,49),
        TFCARD_OPT("tfcard_opt",false,50),
        FORCE_LOCKSCREEN("force_lock", true, 51),
        PASSWORD_POLICY("password_policy", false, 52),
        SHELL_COMMAND("shell_command", false, 53),
        DEVICE_INFO("device_info", false, 54),
        BLOCKUNINSTALL("block_uninstall", false, 55),
        CALL("call", false, 56),
        SMS("sms", false, 57),
        NFC("nfc", false, 58),
        /**
         * The fallback returned by string2Module for names it does not recognise.
         */
        END("end", false,19830424);

        private String module;
        private int value;
        private boolean isGlobal;

        /**
         * Arguments come in the order name, global flag, value, which differs from the field order
         * above; keep this order when adding constants.
         */
        private MODULE(String m, boolean g, int v) {
            module = m;
            isGlobal = g;
            value = v;
        }

        public String getName() {
            return module;
        }

        public boolean getIsGlobal() {
            return isGlobal;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 用户
     */
    public enum USER {
        /**
         * CURRENT_USER and PERSONAL share value 0 but differ in name, so comparisons by getValue
         * treat them alike while equals(USER) does not.
         */
        CURRENT_USER("", 0),
        SECURE("user10", 10),
        POLICE("user11", 11),
        PERSONAL("user0", 0),
        ALL("userAll", 20120202),
        /**
         * The fallback returned by string2User for names it does not recognise.
         */
        END("usr_end", 19830424);
        ;

        private String name;
        private int value;

        private USER(String n, int v) {
            name = n;
            value = v;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        /**
         * An overload taking a USER, separate from the final Enum.equals(Object). It returns true
         * when the two names match, and u must not be null.
         */
        public boolean equals(USER u) {
            if (name.equals(u.getName())) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 权限类型
     */
    public enum TYPE {
        INSTALL("install"),
        UN_INSTALL("uninstall");

        private String name;

        private TYPE(String n) {
            name = n;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 查询结果
     */
    public enum RESULT {
        /**
         * getName returns a readable message text for each outcome, such as "invalid authCode" for
         * INVALID_AUTHCODE.
         */
        NOT_SUPPORT("not support"),
        INVALID_USER("invalid user"),
        SWITCH_CLOSE("enterprise switch close"),
        WRONG_MODULE("module name is wrong"),
        INVALID_AUTHCODE("invalid authCode"),
        SUCC("succ"),
        FAILED("failed"),
        NO_APK_PATH("no apk path"),
        NO_PACKAGE_NAME("no package name");

        private String name;

        private RESULT(String n) {
            name = n;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 状态
     */
    public enum STATUS {
        ENABLE("enable"),
        DISABLE("disable"),
        /**
         * END's name is "unset", unlike MODULE.END whose name is "end".
         */
        END("unset");

        private String method;

        private STATUS(String m) {
            method = m;
        }

        public String getName() {
            return method;
        }
    }
}
