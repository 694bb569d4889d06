/*
 * Update-check response. The server's nested Data block arrives as strings, and parseData lifts it
 * into the flat top-level fields that the activities read. Call parseData before reading
 * force_update, version, package_url, summary or version_code; until then those fields hold only
 * what was set on them directly.
 */
package com.tc.pbox.moudel.account.bean;

import com.xuhao.didi.socket.common.interfaces.utils.TextUtils;

public class VersionBean {
    public boolean force_update;
    public String package_url;
    public String version;
    public String summary;
    public int code;
    public int version_code;
    public Data data;
    public String msg;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getPackage_url() {
        return package_url;
    }

    public void setPackage_url(String package_url) {
        this.package_url = package_url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isForce_update() {
        return force_update;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Does nothing when data is null and returns this either way, so calls can be chained.
     * force_update becomes true only for the exact string "1". A missing or empty version,
     * update_url or remark becomes "".
     */
    public VersionBean parseData() {
        if (data != null) {
            force_update=TextUtils.isEmpty(data.force_update)?false:data.force_update.equals("1");
            version = TextUtils.isEmpty(data.version) ? "" : data.version;
            package_url = TextUtils.isEmpty(data.update_url) ? "" : data.update_url;
            summary = TextUtils.isEmpty(data.remark) ? "" : data.remark;
            // parseInt throws on null or non-numeric text. For example, "12" gives 12, while "1.2"
            // or null lands in the catch and gives 0.
            try {
                version_code=Integer.parseInt(data.version_code);
            } catch (Exception e) {
                version_code=0;
            }


        }
        return this;
    }

    /**
     * Raw server fields, all strings. Of these, parseData reads only version_code, force_update,
     * remark, version and update_url.
     */
    public static class Data {

        public String device_type;

        public String id;
        public String version_code;
        public String md5sum;
        public String force_update;
        public String remark;
        public String version_tag;
        public String last_update_time;
        public String last_update_manager;
        public String beta_version;
        public String update_to;
        public String version;
        public String status;
        public String diff_update_url;
        public String update_url;
    }

}
