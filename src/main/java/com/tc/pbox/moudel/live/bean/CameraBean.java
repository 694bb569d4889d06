/*
 * Carries a paged camera list made of a status code, a message, a total count and a list of camera
 * entries, each one an ItemsBean. The outer class is only Serializable, while ItemsBean is also
 * Parcelable, so a single entry can be put in a Parcel as well as serialized. writeToParcel and
 * the Parcel constructor must stay in step field by field. ipcDevInfo takes part in neither path,
 * so it is null on any entry rebuilt from a Parcel or by Java serialization.
 */
package com.tc.pbox.moudel.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tplink.sdk.tpopensdk.bean.IPCDeviceDefines;

import java.io.Serializable;
import java.util.List;

public class CameraBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Kept apart from items, so nothing here ties it to items.size(); the two can differ.
     */
    private int total;
    /**
     * getItems hands back this same list reference with no copy, so changes made through it show
     * up here. The field stays null until setItems is called or a deserializer fills it.
     */
    private List<ItemsBean> items;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Parcelable, Serializable {

        private int camera_id;
        private String camera_name;
        private String camera_pwd;
        private String camera_acct;
        private String camera_ip;
        private String camera_scene;
        private int camera_port;
        private String camera_stream1;

        private int page;
        /**
         * Transient, so Java serialization skips it, and writeToParcel leaves it out too. An entry
         * made by either route starts with this field null, and the caller must set it again.
         */
        public transient IPCDeviceDefines.IPCDevInfo ipcDevInfo;
        public String camera_device_id;
        public int online;

        /**
         * Builds an entry to be filled through setters and the public fields; every int starts at
         * 0 and every reference at null.
         */
        public ItemsBean() {

        }

        public String getCamera_stream1() {
            return camera_stream1;
        }

        public void setCamera_stream1(String camera_stream1) {
            this.camera_stream1 = camera_stream1;
        }

        /**
         * Reads values in exactly the order writeToParcel writes them: id, name, pwd, acct, ip,
         * scene, port, device id, stream1, online, page. A Parcel keeps no field names, so
         * reordering one side without the other shifts later values; for example, reading stream1
         * before the device id would swap those two strings.
         */
        public ItemsBean(Parcel in) {
            camera_id = in.readInt();
            camera_name = in.readString();
            camera_pwd = in.readString();
            camera_acct = in.readString();
            camera_ip = in.readString();
            camera_scene = in.readString();
            camera_port = in.readInt();
            camera_device_id = in.readString();
            camera_stream1 = in.readString();
            online = in.readInt();
            page = in.readInt();
        }

        /**
         * Android calls createFromParcel to rebuild an entry and newArray to size arrays of
         * entries; the Parcelable contract requires the field name CREATOR.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel in) {
                return new ItemsBean(in);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getCamera_id() {
            return camera_id;
        }

        public void setCamera_id(int camera_id) {
            this.camera_id = camera_id;
        }

        public String getCamera_name() {
            return camera_name;
        }

        public void setCamera_name(String camera_name) {
            this.camera_name = camera_name;
        }

        public String getCamera_pwd() {
            return camera_pwd;
        }

        public void setCamera_pwd(String camera_pwd) {
            this.camera_pwd = camera_pwd;
        }

        public String getCamera_acct() {
            return camera_acct;
        }

        public void setCamera_acct(String camera_acct) {
            this.camera_acct = camera_acct;
        }

        public String getCamera_ip() {
            return camera_ip;
        }

        public void setCamera_ip(String camera_ip) {
            this.camera_ip = camera_ip;
        }

        public String getCamera_scene() {
            return camera_scene;
        }

        public void setCamera_scene(String camera_scene) {
            this.camera_scene = camera_scene;
        }

        public int getCamera_port() {
            return camera_port;
        }

        public void setCamera_port(int camera_port) {
            this.camera_port = camera_port;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(camera_id);
            dest.writeString(camera_name);
            dest.writeString(camera_pwd);
            dest.writeString(camera_acct);
            dest.writeString(camera_ip);
            dest.writeString(camera_scene);
            dest.writeInt(camera_port);
            dest.writeString(camera_device_id);
            dest.writeString(camera_stream1);
            dest.writeInt(online);
            dest.writeInt(page);
        }
    }
}
