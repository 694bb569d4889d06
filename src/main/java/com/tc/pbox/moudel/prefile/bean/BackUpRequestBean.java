/*
 * Body of a backup request: token, customer and box device ids, item ids, log entries and upload
 * type.
 */
package com.tc.pbox.moudel.prefile.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BackUpRequestBean {
    public String token;
    public int customer_id;
    public String box_device_id;
    public List<Integer> ids;
    public List<BackUpLogs> logs;
    public int upload_type;
    /**
     * Gson writes this field under the JSON key "public", which is a Java keyword.
     */
    @SerializedName("public")
    public int isShare;

}
