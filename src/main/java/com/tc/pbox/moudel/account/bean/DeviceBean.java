/*
 * Supplies the fixed set of device categories shown as cards. Each bean pairs a subtitle, a
 * background image resource, a category name and a text colour. getDeviceList builds a new list of
 * three on every call, in the order monitoring, locating, health.
 */
package com.tc.pbox.moudel.account.bean;

import com.tc.pbox.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceBean implements Serializable{
    public String deviceDetail;
    public int resId;
    public String deviceType;
    /**
     * Colour as an ARGB hex string with alpha first; for example "#FFFFCA27" starts with FF, so it
     * is fully opaque.
     */
    public String detailTextColor;
    /**
     * 获取数据
     */
    public static List<DeviceBean> getDeviceList(){

        // The list is created fresh on each call, so callers may change it without affecting later
        // calls.
        List<DeviceBean> deviceBeans=new ArrayList<>();
        DeviceBean bean1=new DeviceBean();
        bean1.deviceDetail="保护家人 保护家";
        bean1.resId= R.mipmap.jiankong_bg_pic;
        bean1.deviceType="监控设备";
        bean1.detailTextColor="#FFFFCA27";
        deviceBeans.add(bean1);

        DeviceBean bean2=new DeviceBean();
        bean2.deviceDetail="洞悉家人行踪";
        bean2.resId=R.mipmap.dinwei_bg_pic;
        bean2.deviceType="定位设备";
        bean2.detailTextColor="#FF9EB7E6";
        deviceBeans.add(bean2);

        DeviceBean bean3=new DeviceBean();
        bean3.deviceDetail="关心家人 关心自己";
        bean3.resId=R.mipmap.jiankang_bg;
        bean3.deviceType="健康设备";
        bean3.detailTextColor="#FF99F2DA";
        deviceBeans.add(bean3);

        return deviceBeans;
    }
}
