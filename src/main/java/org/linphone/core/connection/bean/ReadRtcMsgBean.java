/*
 * Holder that adds a parsed JSONObject, its raw json string, a length and a byte array to the
 * fields inherited from ComBean. It only stores and returns these values.
 */
package org.linphone.core.connection.bean;

import org.json.JSONObject;

public class ReadRtcMsgBean extends ComBean {
    private JSONObject jsonObject;
    private String json;
    private int len;
    private byte[] dataSource;

    /**
     * The array is stored by reference, so later changes by the caller show through getDataSource.
     * Nothing checks that len matches the array or the json.
     */
    public ReadRtcMsgBean(JSONObject jsonObject, String json, int len, byte[] dataSource) {
        this.jsonObject = jsonObject;
        this.json = json;
        this.len = len;
        this.dataSource = dataSource;
    }

    /**
     * Leaves all four fields null or zero for the setters to fill.
     */
    public ReadRtcMsgBean() {
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setDataSource(byte[] dataSource) {
        this.dataSource = dataSource;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getJson() {
        return json;
    }

    public int getLen() {
        return len;
    }

    public byte[] getDataSource() {
        return dataSource;
    }
}
