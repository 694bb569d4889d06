/*
 * Fetches a message's resource from an OSS bucket, using the message's resource UUID as the object
 * key, and hands the content stream to the listener. The listener is told about the start, then
 * about success or an error. The value returned by downloadSuccess becomes the result. An invalid
 * message or a caught failure yields an empty string.
 */
package cn.velnelix.ouyu.resource.downloader;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.oss.OuYuOSSUtil;
import cn.velnelix.ouyu.util.LogUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

import java.io.IOException;
import java.io.InputStream;

public class OSSDownloader implements IDownloader {

    @Override
    public String download(Message message, IResourceDownloadListener downloadListener) {
        String cryptPath = "";
        // A null message or an empty resource UUID is reported as an error without calling
        // downloadStart, so the message passed to downloadError may be null.
        if (message == null || TextUtils.isEmpty(message.msg_resourceuuid)) {
            downloadListener.downloadError(message, "无效资源");
            return cryptPath;
        }
        downloadListener.downloadStart(message);

        OSS oss = OuYuOSSUtil.getOSS(0);
        GetObjectRequest getRequest = new GetObjectRequest("ouyubucket", message.msg_resourceuuid);

        getRequest.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize,
                                   long totalSize) {
            }
        });
        try {
            GetObjectResult getResult = oss.getObject(getRequest);
            LogUtil.d("aliyunSdk: DownSuccess=" + "metadata " + getResult.getMetadata().getContentType());
            long contentLength = getResult.getContentLength();
            LogUtil.d("Content-Length" + contentLength);

            InputStream inputStream = getResult.getObjectContent();
            // When the response gives no positive Content-Length, the length falls back to the
            // number of bytes the stream reports as available without blocking.
            if (contentLength <= 0 && inputStream != null) {
                contentLength = inputStream.available();
            }
            // This method does not close the stream; it is left to the listener.
            cryptPath = downloadListener.downloadSuccess(inputStream, contentLength);
        } catch (ClientException e) {
            e.printStackTrace();
            downloadListener.downloadError(message, e.getMessage());
        } catch (ServiceException e) {
            e.printStackTrace();
            downloadListener.downloadError(message, e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            downloadListener.downloadError(message, e.getMessage());
        }
        return cryptPath;
    }
}
