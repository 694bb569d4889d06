/*
 * Downloads a message's resource over HTTP from the user's configured download URL and signs the
 * GET request with an HMAC-based Authorization header. It follows the same listener order as the
 * OSS path. An invalid message is reported as an error; otherwise downloadStart runs before the
 * request. A 200 response streams into downloadSuccess, whose return value becomes the result, and
 * other outcomes return an empty string.
 */
package cn.velnelix.ouyu.resource.downloader;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.OkHttpRequestUtl;
import cn.velnelix.ouyu.network.respentity.UserConfigResp;
import cn.velnelix.ouyu.util.CDNUtil;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.StringUtils;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class ResourceDownloader implements IDownloader {

    @Override
    public String download(Message message, IResourceDownloadListener downloadListener) {
        String cryptPath = "";
        if (message == null || TextUtils.isEmpty(message.msg_resourceuuid)) {
            downloadListener.downloadError(message, "无效资源");
            return cryptPath;
        }
        downloadListener.downloadStart(message);

        UserConfigResp.UrlInfo url = UserInfoManager.getUrlInfo();
        // The resource UUID is appended directly to the configured base URL, with no separator
        // added.
        String filePath = url.donwload_url + message.msg_resourceuuid;

        String date = DateUtil.timeSwitchToUTC();
        // The same date string is sent as the Date header below, and the signed path "/" + UUID
        // matches the UUID appended to the request URL.
        String stringsignTmp = CDNUtil.generateStringToSign("GET", "", "application/octet-stream", date, "", "/" + message.msg_resourceuuid);
        String hamc = StringUtils.convertToUTF8(stringsignTmp);
        String strHMAC = CDNUtil.HMAC(hamc);
        // Drops the final character of the HMAC string before it goes into the Authorization
        // header.
        strHMAC = strHMAC.substring(0, strHMAC.length() - 1);
        if (strHMAC == null) {
            return cryptPath;
        }
        String host = "";
        try {
            URL urlH = new URL(url.donwload_url);
            // If the base URL cannot be parsed, the Host header is sent as an empty string.
            host = urlH.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        String auth = CDNUtil.generateAuthorization((strHMAC));
        Map<String, String> headsM = new HashMap<String, String>();
        headsM.put("Content-type", "application/octet-stream");
        headsM.put("Date", date);
        headsM.put("Host", host);
        headsM.put("Authorization", auth);

        Response response = OkHttpRequestUtl.getInstance().get(filePath, headsM);
        if (response == null) {
            downloadListener.downloadError(message, "返回值为空");
        } else if (response.code() != 200) {
            downloadListener.downloadError(message, response.toString());
            response.close();
        } else {
            InputStream is = response.body().byteStream();
            // OkHttp reports -1 when the length is unknown, and that value is passed on unchanged.
            long total = response.body().contentLength();
            cryptPath = downloadListener.downloadSuccess(is, total);
        }
        return cryptPath;
    }
}
