/*
 * Turns detail requests into requestor objects. Each call builds a new
 * LoadContactorDetailRequestor or SaveDialHistoryRequestor for the given number and sends it, and
 * the result reaches the HttpCallback supplied by the caller.
 */
package cn.velnelix.ouyu.activity.contactor.detail;

import cn.velnelix.ouyu.dbrequestor.LoadContactorDetailRequestor;
import cn.velnelix.ouyu.dbrequestor.SaveDialHistoryRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class ContactorDetailModel {

    public void loadContactorByPhone(String phone, HttpCallback callback){
        LoadContactorDetailRequestor requestor = new LoadContactorDetailRequestor(phone);
        requestor.sendReq(callback);
    }


    public void saveCallHistory(String number, HttpCallback callback){
        // The two-argument form always records a voice call, because isVideo is false.
        saveCallHistory(number, false, callback);
    }

    public void saveCallHistory(String number, boolean isVideo, HttpCallback callback){
        SaveDialHistoryRequestor requestor = new SaveDialHistoryRequestor(number, isVideo);
        requestor.sendReq(callback);
    }
}
