package com.example.d_base_log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * pbox 与 ouyu 共用的数据: 当前盒子的设备ID(显示时换成盒子名), 我的云麓号, 来电通知ID.
 */
public class CommonBaseData {
    /** 盒子名, 显示名为盒子设备ID时用它代替 */
    public static String _box_name = "我的云麓";
    /** 当前盒子的设备ID, 由 MyDeviceBean.setDevice_id 更新; 未选盒子时为一个不会出现在名称里的值 */
    public static String box_id = "\u0000";
    /** 我的云麓号(盒子在 ouyu 里的号码) */
    public static String ouyu_box_number;
    /** 来电通知的ID, 接通/挂断后一并清除 */
    public static List<String> temp_call_notify_ids = new CopyOnWriteArrayList<>();

    public static boolean display_nameisDeviceId(String displayName) {
        return !TextUtils.isEmpty(displayName) && displayName.equals(box_id);
    }

    public static String getShowYLByDisplerName(String displayName) {
        return display_nameisDeviceId(displayName) ? _box_name : displayName;
    }
}
