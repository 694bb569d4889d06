/*
 * Process-wide static holder that measurement pages share for the current device, family member,
 * result data, status and error message.
 */
package com.tc.pbox.moudel.health.bean;

import com.tc.pbox.moudel.family.bean.FamilyPersonInfoBean;

/**
 * 存储实时测量数据，用于页面失败重试和结果展示。
 */
public class SelectedMeasureDataBean {
    public static PubHealthDeviceBean pubHealthDevice; //当前测量的血压计
    public static FamilyPersonInfoBean selectFamilyPerson;  //家庭成员信息
    public static HealthMeasureDataBean healthMeasureData; //成功时，展示的血压数据
    public static Integer status = -1; // 默认-1
    public static String errorMsg = ""; //失败时的errMsg

    /**
     * Sets all five fields to null, so status reads null after a reset, not its initial -1.
     */
    public static void resetMeasureData() {
        pubHealthDevice = null;
        selectFamilyPerson = null;
        healthMeasureData = null;
        status = null;
        errorMsg = null;
    }
}
