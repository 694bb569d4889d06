package cn.velnelix.ouyu.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import cn.velnelix.ouyu.manager.UserInfoManager;

/**
 * 文件服务器（非阿里云 CDN）请求的签名：对请求要素做 HmacSHA1，用本账号的号码和密码签名，
 * 结果放进 Authorization 头
 */
public class CDNUtil {

    /** METHOD\nContent-MD5\nContent-Type\nDate\n + 规范化头 + 资源路径 */
    public static String generateStringToSign(String method, String contentMd5, String contentType, String date,
                                              String canonicalizedHeaders, String resource) {
        return method + "\n" + contentMd5 + "\n" + contentType + "\n" + date + "\n" + canonicalizedHeaders + resource;
    }

    /** HmacSHA1 的 base64（末尾带换行，调用方去掉最后一个字符） */
    public static String HMAC(String stringToSign) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(UserInfoManager.getPassword().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String generateAuthorization(String signature) {
        return "OUYU " + UserInfoManager.getNumber() + ":" + signature;
    }
}
