/*
 * Each method builds a one-shot requestor and sends it with the caller's HttpCallback. loadQrCode
 * takes a request body that is already serialized to JSON.
 */
package cn.velnelix.ouyu.activity.qrcode;

import cn.velnelix.ouyu.dbrequestor.LoadGroupDetailRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadQrCodeRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class QrCodeModel {

    public void loadGroupInfo(String group_id, HttpCallback callback) {
        new LoadGroupDetailRequestor(group_id, false).sendReq(callback);
    }

    /**
     * 加载二维码
     */
    public void loadQrCode(String json, HttpCallback callback) {
        new LoadQrCodeRequestor(json).sendReq(callback);
    }


}
