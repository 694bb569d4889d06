/*
 * Provides data for the record screen. Loading the list is inherited unchanged from
 * CallHistoryModel, and delRecord sends a DelectCallHistoryRequestor that reports back through the
 * given callback.
 */
package cn.velnelix.ouyu.activity.dialRecord;

import cn.velnelix.ouyu.activity.main.dial.CallHistoryModel;
import cn.velnelix.ouyu.dbrequestor.DelectCallHistoryRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

import java.util.List;

/**
 * @ClassName DialRecordModel
 **/
public class DialRecordModel extends CallHistoryModel {
    @Override
    public void loadList(HttpCallback httpCallback) {
        super.loadList(httpCallback);
    }

    /**
     * Receives the comma-terminated id string and the possibly null group list built by the
     * activity.
     */
    public void delRecord(String ids, List<String> groupPhones, HttpCallback httpCallback) {
        DelectCallHistoryRequestor requestor = new DelectCallHistoryRequestor(ids, groupPhones);
        requestor.sendReq(httpCallback);
    }
}
