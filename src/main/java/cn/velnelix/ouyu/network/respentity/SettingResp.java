/*
 * Theme reply holding a list of SkinBean entries.
 */
package cn.velnelix.ouyu.network.respentity;

import java.util.List;

/**
 * function: 获取主题后台的回复内容
 */

public class SettingResp {

    public List<SkinBean> theme;



}
