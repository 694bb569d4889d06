/*
 * Shared constants: coordinate-system type strings, three OBT_ event codes, two tag codes and a
 * five-value float table. EARTH_WEIGHT is not final, so callers can change both its entries and
 * its reference.
 */
package com.tc.bmaplib.util;

public class MapConstant {
    public final static String CoorType_GCJ02 = "gcj02"; //国测局经纬度坐标系
    public final static String CoorType_BD09LL = "bd09ll"; //百度经纬度坐标系
    public final static String CoorType_BD09MC = "bd09";   //百度墨卡托坐标系

    public final static int OBT_LOCATION = 1;     //重定位
    public final static int OBT_LOCATION_CLICK = 2; //地图点击
    public final static int OBT_OVERLAY_CLICK = 3; //覆盖点击

    /**
     * 受力方向
     */
    public static  float[] EARTH_WEIGHT = {0.1f,0.2f,0.4f,0.6f,0.8f};

    public static final int DIAGNOSTIC_TAG = 2;
    public static final int RECEIVE_TAG = 1;
}
