/*
 * Synchronously posts to a given URL and saves the response body as a file under a base directory,
 * exposing the saved path afterwards.
 */
package cn.velnelix.ouyu.network.requestor;

import cn.velnelix.ouyu.network.OkHttpRequestUtl;
import cn.velnelix.ouyu.network.reqentity.OkHttpKeyValue;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class DownloadIDRCRequestor implements SyncRequestor {

    private String mUrl;
    private String mBaseUrl;
    /**
     * Stays empty unless a download was saved; read getIDRCPath only after call returns.
     */
    private String idrcPath = "";

    public DownloadIDRCRequestor(String url, String baseUrl) {
        mUrl = url;
        mBaseUrl = baseUrl;
    }

    @Override
    public void call() {
        Response response = OkHttpRequestUtl.getInstance().post(mUrl, new OkHttpKeyValue("uuid", "0000"));
        if(response!=null && response.body()!=null){
            InputStream is = response.body().byteStream();
            // The file name is whatever DateUtil.adjustTime returns, placed under mBaseUrl.
            String dstPath = mBaseUrl + File.separator + DateUtil.adjustTime();
            try {
                FileUtil.saveStreamToFile(is, dstPath);
                // Set only after the save succeeds; an IOException leaves the earlier value in
                // place.
                idrcPath = dstPath;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getIDRCPath(){
        return idrcPath;
    }

}
