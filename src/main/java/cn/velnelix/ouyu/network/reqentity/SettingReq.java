/*
 * Request shape made of a uuid plus a cipher_data object; the Chiper constructor takes hardId
 * before versionCode.
 */
package cn.velnelix.ouyu.network.reqentity;

public class SettingReq {
    /**
     * 请求数据格式 {"uuid":"","cipher_data":{"version_code":"","hard_id":""}}
     */
    public String uuid;
    public Chiper cipher_data;

    public static class Chiper {
        public String version_code;
        public String hard_id;

        public Chiper(String hardId, String versionCode) {
            version_code = versionCode;
            hard_id = hardId;
        }
    }
}
