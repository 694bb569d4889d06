/*
 * Caches the user's server configuration and works out every derived value from it. A single
 * lazily created instance keeps the parsed UserConfigResp in memory and loads it from the
 * "serverinfo" preference on first access. saveUserInfo writes it back and also stores the web,
 * file-transfer and socket-port settings derived from it. The static getters read through
 * getInstance().getUserInfo(), so they return empty strings, null or false until a configuration
 * has been saved. Some profile values, such as display name, company and VIP flag, live only in
 * SpUtil preferences and bypass the cached object.
 */
package cn.velnelix.ouyu.manager;

import android.text.TextUtils;

import cn.velnelix.ouyu.entity.ServerInfo;
import cn.velnelix.ouyu.network.respentity.UserConfigResp;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class UserInfoManager {

    /**
     * This is null until the first load or save, and reload() sets it back to null.
     */
    private UserConfigResp mUserInfo;
    private static UserInfoManager INSTANCE;

    /**
     * The method is synchronized, so threads calling it together cannot create two instances.
     */
    synchronized
    public static UserInfoManager getInstance(){
        if (INSTANCE==null){
            INSTANCE = new UserInfoManager();
        }
        return INSTANCE;
    }

    private UserInfoManager(){

    }

    public UserConfigResp getUserInfo() {
        if (mUserInfo == null){
            // When the preference is missing or empty, the result stays null and the read is
            // retried on the next call.
            String localUserInfo = SpUtil.readString("serverinfo", "");
            if (!TextUtils.isEmpty(localUserInfo)){
                mUserInfo = Utils.parseJson(localUserInfo, UserConfigResp.class);
            }
        }
        return mUserInfo;
    }

    public void saveUserInfo(UserConfigResp userConfigResp){
        // The string saved here is the one getUserInfo later parses as JSON with
        // UserConfigResp.class.
        SpUtil.saveString("serverinfo",userConfigResp.toString());
        // This assignment must come before the two calls below, because saveBaseUrl and
        // saveEncryptorUrl read mUserInfo rather than the argument.
        mUserInfo = userConfigResp;
        saveBaseUrl();//WEB地址
        // This runs after saveBaseUrl because its last fallback reads the "serverurl" value that
        // saveBaseUrl has just written.
        saveEncryptorUrl();
        if (getUrlInfo() != null)
            SpUtil.saveString("alias", getUrlInfo().alias);
        // The first non-empty id is kept, and later saves never overwrite it.
        if (TextUtils.isEmpty(SpUtil.readString("regist_process_id","")))
            SpUtil.saveString("regist_process_id", userConfigResp.idrc_hello_uuid);

        String url = getWebUrl();
        if (!TextUtils.isEmpty(url)){
            if (!url.startsWith("http://") && !url.startsWith("https://"))url = "https://"+url;
            try {
                int port = new URL(url).getPort();
                SpUtil.saveInt("socket_port", port);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    public void saveWithNoChange(UserConfigResp userConfigResp) {
        if (userConfigResp == null) return;
        // file_retain_time and expiry_date change only when the incoming value is non-empty. The
        // five fields after them are always copied, even when the incoming value is null or empty.
        if (!TextUtils.isEmpty(userConfigResp.file_retain_time))
            getUserInfo().file_retain_time = userConfigResp.file_retain_time;
        if (!TextUtils.isEmpty(userConfigResp.expiry_date))
            getUserInfo().expiry_date = userConfigResp.expiry_date;
        getUserInfo().pass = userConfigResp.pass;
        getUserInfo().file_sys_compatible = userConfigResp.file_sys_compatible;
        getUserInfo().hotline = userConfigResp.hotline;
        getUserInfo().idrc_hello_uuid = userConfigResp.idrc_hello_uuid;
        getUserInfo().conference_url = userConfigResp.conference_url;

        // Saving the merged object again also re-derives every URL and the socket port from the
        // updated data.
        saveUserInfo(getUserInfo());
    }

    /**
     * web url
     */
    public  void  saveBaseUrl(){
        if (mUserInfo!=null) {
            // An explicit web_url wins. Only when it is empty is an address built from
            // getapk_version.
            if (mUserInfo.data != null && !TextUtils.isEmpty(mUserInfo.data.web_url)) {
                SpUtil.saveString("serverurl", mUserInfo.data.web_url);
            } else if (mUserInfo.data != null) {
                String webUrl = mUserInfo.data.getapk_version;
                if (!TextUtils.isEmpty(webUrl)) {
                    if (!webUrl.startsWith("http") && !webUrl.startsWith("https"))
                        webUrl = "https://" + webUrl;
                    if (!webUrl.endsWith(":18800/"))
                        webUrl += ":18800/";
                    SpUtil.saveString("serverurl", webUrl);
                }
            }
        }
    }

    /**
     * 传送文件的url地址
     */
    public void saveEncryptorUrl() {
        UserConfigResp userInfo = getUserInfo();
        if (userInfo == null) return;
        // Tried in order: data.idrc_url first, then the pm_url of the server selected by the
        // request-URL mark (which also stores that mark), then the saved web URL with its port
        // swapped.
        if (mUserInfo.data != null && !TextUtils.isEmpty(mUserInfo.data.idrc_url)) {
            SpUtil.saveString("encrypUrl", mUserInfo.data.idrc_url);

        }else{
            final String serverMarkByRequestUrl = ServerInfo.getServerMarkByRequestUrl();
            final ServerInfo serverInfo = TextUtils.isEmpty(serverMarkByRequestUrl) ? null
                    : ServerInfo.getFromServerConfigByMask(serverMarkByRequestUrl);
            if (serverInfo != null && !TextUtils.isEmpty(serverInfo.pm_url)) {
                SpUtil.saveString("encrypUrl", serverInfo.pm_url);
                SpUtil.saveString("server_mark",serverMarkByRequestUrl);
            } else {
                final String oldWebUrl = SpUtil.readString("serverurl", "");
                if (!TextUtils.isEmpty(oldWebUrl)) {
                    final String encrypUrl = oldWebUrl.replace(":18800/", ":38880/");
                    SpUtil.saveString("encrypUrl", encrypUrl);
                }
            }
        }
    }

    public static String getWebUrl() {
        UserConfigResp userInfo = getInstance().getUserInfo();
        return userInfo == null || userInfo.data == null ? "" : userInfo.data.web_url;
    }

    public static UserConfigResp.UrlInfo getUrlInfo() {
        UserConfigResp userInfo = getInstance().getUserInfo();
        return userInfo==null?null:userInfo.data;
    }

    public static String getDomain() {
        UserConfigResp.UrlInfo urlInfo = getUrlInfo();
        return urlInfo == null ? "" : urlInfo.sipdomain;
    }

    public static String getSipPort() {
        UserConfigResp.UrlInfo urlInfo = getUrlInfo();
        // Example: an empty sipdomain_prot gives ":6067", and "5060" gives ":5060".
        String port = ":6067";
        if (urlInfo != null && !TextUtils.isEmpty(urlInfo.sipdomain_prot))
            port = urlInfo.sipdomain_prot;
        if (!port.startsWith(":"))
            port = ":" + port;
        return port;
    }

    public static String getNumber() {
        UserConfigResp userInfo = getInstance().getUserInfo();
        return userInfo == null ? "" : userInfo.number;
    }

    public static String getNumberWithArea(String phone){
        return getNumberWithArea(phone,false);
    }
    /**
     * An 11-character number gets the area code only when has6 is true. A 6-character number
     * always gets it. Numbers of any other length are returned unchanged.
     */
    public static String getNumberWithArea(String phone, boolean has6) {
        phone = ObjectHelper.requireNotNullString(phone);
        if (phone.length() == 11)
            return has6 ? getAreaCode() + phone : phone;
        if (phone.length() == 6)
            return getAreaCode() + phone;
        return phone;
    }

    public static String getDisplayName() {
        // The display name falls back to the account number until saveDisplayName stores one.
        return SpUtil.readString("self_name", getNumber());
    }

    public static void saveDisplayName(String name) {
        SpUtil.saveString("self_name", name);
    }

    public static String getCompany() {
        return SpUtil.readString("company_name", "");
    }

    public static void saveCompany(String company, boolean checkEdit) {
        // With checkEdit set, the company is written only if the user has never edited it. Without
        // checkEdit, the value is treated as a user edit: it is written and marked as edited, so
        // later checked saves can no longer overwrite it.
        if (checkEdit) {
            boolean hasEdit = SpUtil.readBoolean("has_company_edited", false);
            if (!hasEdit)
                SpUtil.saveString("company_name", company);
        } else {
            SpUtil.saveString("company_name", company);
            SpUtil.saveBoolean("has_company_edited", true);
        }
    }

    public static void saveEditTime() {
        SpUtil.saveLong("edit_time", DateUtil.adjustTime());
    }

    public static boolean isSelfVip() {
        // With nothing stored, the user counts as VIP.
        return SpUtil.readBoolean("is_self_vip", true);
    }

    public static void setSelfVip(boolean selfVip) {
        SpUtil.saveBoolean("is_self_vip", selfVip);
    }

    public static String getNumberWithArea() {
        // Unlike getNumberWithArea(String), this adds the area code to every account number whose
        // length is not 11.
        return getNumber().length() == 11
                ? getNumber()
                : getAreaCode() + getNumber();
    }

    public static String getNumberWithOutArea(String name) {
        if (TextUtils.isEmpty(name)) return name;
        // Numbers of length 6 or 11 are treated as having no area code and are returned unchanged.
        // Any other name loses a leading area code if it starts with one.
        if (name.length() == 6 || name.length() == 11) return name;
        String areaCode = getAreaCode();
        if (name.startsWith(areaCode))
            return name.substring(areaCode.length());
        return name;
    }

    public static String getPassword() {
        UserConfigResp userInfo = getInstance().getUserInfo();
        return userInfo == null ? "" : userInfo.pass;
    }

    public static String getHWID() {
        UserConfigResp userInfo = getInstance().getUserInfo();
        return userInfo == null ? "" : userInfo.hwid;
    }


    public static String getAreaCode() {
        UserConfigResp.UrlInfo urlInfo = getUrlInfo();
        return urlInfo == null ? "" : urlInfo.SID;
    }

    public static String getFeedbackUrl() {
        UserConfigResp.UrlInfo urlInfo = getUrlInfo();
        return urlInfo == null ? "" : "https://" + urlInfo.feedback + ":18800/";
    }

    public static String getPushUrl() {
        UserConfigResp.UrlInfo info = getUrlInfo();
        if(info!=null){
            String token = info.push_token;
            if (token.startsWith("http")||token.startsWith("https")){
                token = token.substring(0,token.lastIndexOf("/")+1);
            }else{
                token ="https://"+token+"/";
            }
            return token;
        }
        return "";
    }

    public static String getUserVerifyUrl() {
        UserConfigResp.UrlInfo urlInfo = getUrlInfo();
        return urlInfo == null ? "" : "https://" + urlInfo.numbers_verify + ":18800/";
    }

    public static String getApkVersionUrl() {
        UserConfigResp.UrlInfo urlInfo = getUrlInfo();
        return urlInfo == null ? "" : "https://" + urlInfo.getapk_version
                + ":18800/backend/apk_version";
    }

    public static String getThemeListUrl() {
        UserConfigResp.UrlInfo urlInfo = getUrlInfo();
        return urlInfo == null ? "" : "https://" + urlInfo.gettheme + ":18800/";
    }

    public static String getSetThemeUtl() {
        UserConfigResp.UrlInfo urlInfo = getUrlInfo();
        return urlInfo == null ? "" : "https://" + urlInfo.settheme + ":18800/";
    }

    public static boolean isAliOSS() {
        UserConfigResp.UrlInfo urlInfo = getUrlInfo();
        String cdnServer = urlInfo == null ? "" : urlInfo.cdn_server;
        return "aliyun".equals(cdnServer);
    }

    public static String getAliYunStorageEndPoint() {
        String endPoint = "";
        UserConfigResp.UrlInfo urlInfo = getUrlInfo();
        if (urlInfo != null) {
            endPoint = urlInfo.endpoint;
        }
        return endPoint;
    }

    public static String getWebRtcTurnServer() {
        String webRtcTurnServer = "";
        UserConfigResp.UrlInfo urlInfo = getUrlInfo();
        if (urlInfo != null) {
            webRtcTurnServer = urlInfo.turn_server;
        }

        return webRtcTurnServer;
    }

    public static boolean getWebRtcIsOpen() {
        boolean isWebRtcOpen = false;
        UserConfigResp.UrlInfo urlInfo = getUrlInfo();
        if (urlInfo != null) {
            isWebRtcOpen = urlInfo.webrtc == 1;
        }

        return isWebRtcOpen;
    }

    public static void saveFileRemainTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            UserConfigResp userInfo = getInstance().getUserInfo();
            if (userInfo != null) {
                userInfo.file_retain_time = time;
                getInstance().saveUserInfo(userInfo);
            }
        }
    }

    public static String getile_retain_time() {
        UserConfigResp userInfo = getInstance().getUserInfo();
        return userInfo == null ? "" : userInfo.file_retain_time;
    }

    public static String getUserMD5(String ouyuId) {
        String userNameMD5 = null;
        String userName = getNumber();
        // The hash input is the account number followed directly by ouyuId, encoded as UTF-8.
        String userNameOuyuId = userName + ouyuId;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(userNameOuyuId.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(array.length * 2);
            for (byte anArray : array) {
                int b = anArray & 0xFF;
                // Each byte is written as two lowercase hex digits, zero-padded, so a successful
                // result is 32 characters long. The method returns null if MD5 or UTF-8 is
                // unavailable.
                if (b < 0x10) sb.append('0');
                sb.append(Integer.toHexString(b));
            }
            userNameMD5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return userNameMD5;
    }

    public static boolean shouldUploadStorageKeyEncrypedFile() {
        return getInstance().getUserInfo().file_sys_compatible;
    }

    public static String getEmailPassword() {
        UserConfigResp.UrlInfo urlInfo = getUrlInfo();
        return urlInfo == null ? "" : urlInfo.email_password;
    }

    public static String getServiceNumber() {
        UserConfigResp userInfo = getInstance().getUserInfo();
        if (userInfo == null)
            return "";
        List<String> hotline = userInfo.hotline;
        // Only the first hotline entry counts as the service number. An empty or missing list
        // gives "".
        return !Utils.isListEmpty(hotline) ? hotline.get(0) : "";
    }

    /**
     * 判断长号有无变化
     */
    public static boolean isServiceNumberChanged(UserConfigResp userConfigResp) {
        String hotNumber = "";
        if (userConfigResp != null && !Utils.isListEmpty(userConfigResp.hotline))
            hotNumber = userConfigResp.hotline.get(0);
        // When no service number is stored yet, the answer is always false. Otherwise the stored
        // number is compared with the first hotline of the given config, and a missing hotline
        // there compares as "".
        if (TextUtils.isEmpty(getServiceNumber()))
            return false;
        return !ObjectHelper.requireNotNullString(hotNumber).equals(getServiceNumber());
    }

    public static String getConferenceUrl() {
        UserConfigResp userInfo = getInstance().getUserInfo();
        if (userInfo == null)
            return "";
        return userInfo.conference_url;
    }

    public void reload(){
        // Clearing both the cache and the preference means getUserInfo returns null until
        // saveUserInfo runs again. Derived values such as "serverurl" and "encrypUrl" are left in
        // place.
        mUserInfo = null;
        SpUtil.saveString("serverinfo", "");
    }

}
