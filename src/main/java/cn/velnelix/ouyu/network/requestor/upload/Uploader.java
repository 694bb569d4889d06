/*
 * Uploads a file by HTTP PUT to the configured upload_url with the file name appended, signing the
 * request in headers. A string to sign built from method, content type, date and URL path is
 * HMAC'd, trimmed and wrapped into an Authorization header. Returns false when there is no file,
 * no configured URL or an unparsable URL, and true only on an HTTP 200 response.
 */
package cn.velnelix.ouyu.network.requestor.upload;

import android.text.TextUtils;

import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.OkHttpRequestUtl;
import cn.velnelix.ouyu.network.respentity.UserConfigResp;
import cn.velnelix.ouyu.util.CDNUtil;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.StringUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class Uploader implements IUploader {

    @Override
    public boolean run(File file) {

        if (file == null || !file.exists()) {
            return false;
        }
        UserConfigResp.UrlInfo urlInfo = UserInfoManager.getUrlInfo();
        // A missing UrlInfo is treated like an empty URL, so both cases reach the same early
        // return.
        String upload_url = urlInfo == null ? "" : urlInfo.upload_url;
        if (TextUtils.isEmpty(upload_url)) {
            return false;
        }

        // The name is appended as-is, with no separator added, so upload_url has to supply any
        // trailing slash.
        String targeUrl = upload_url + file.getName();
        // 构造URL对象
        URL url = null;
        try {
            url = new URL(targeUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null) {
            return false;
        }

        // The same date value goes into both the string to sign and the Date header.
        String date = DateUtil.timeSwitchToUTC();
        String path = url.getPath();
        String host = url.getHost();

        // The path comes from the parsed URL, so any query string is left out of the signed
        // string.
        String stringToSign = CDNUtil.generateStringToSign("PUT", "", "application/octet-stream", date, "", path);
        String utf8ToSign = StringUtils.convertToUTF8(stringToSign);
        String HMAC_SHA1 = CDNUtil.HMAC(utf8ToSign);
        // The last character of the HMAC output is dropped before it is used as the signature.
        String signature = HMAC_SHA1.substring(0, HMAC_SHA1.length() - 1);
        if (signature == null) return false;

        String authorization = CDNUtil.generateAuthorization(signature);

        Map<String, String> header = new HashMap<>();
        header.put("Host", host);
        header.put("Content-type", "application/octet-stream");
        header.put("Date", date);
        header.put("Authorization", authorization);
        header.put("Connection", "Keep-Alive");
        header.put("Charset", "UTF-8");

        Response response = OkHttpRequestUtl.getInstance().put(targeUrl, header, file);

        // A null response or any status other than 200, including other 2xx codes, counts as
        // failure.
        return response != null && response.code() == 200;
    }
}
