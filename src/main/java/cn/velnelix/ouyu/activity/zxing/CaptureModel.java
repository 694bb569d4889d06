/*
 * Hands each capture request to a new requestor built for that call: loadFile sends a Uri through
 * LoadFileByUriRequestor, identifyImg sends a file string through CaptureRequestor, and results
 * come back only through the callback.
 */
package cn.velnelix.ouyu.activity.zxing;

import android.net.Uri;

import cn.velnelix.ouyu.dbrequestor.CaptureRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadFileByUriRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class CaptureModel {
    //转换文件路径
    public void loadFile(Uri uri, HttpCallback callback){
        LoadFileByUriRequestor loadFileByUriRequestor = new LoadFileByUriRequestor(uri);
        loadFileByUriRequestor.sendReq(callback);
    }

    public void identifyImg(String file, HttpCallback callback) {
        /*** 开始识别 ***/
        CaptureRequestor captureRequestor = new CaptureRequestor(file);
        captureRequestor.sendReq(callback);
    }

}
