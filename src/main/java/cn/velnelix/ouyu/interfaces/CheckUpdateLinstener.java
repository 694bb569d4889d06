/*
 * Called by ParseImpl after an update response has parsed successfully.
 */
package cn.velnelix.ouyu.interfaces;

/**
 * 版本信息请求结束回调
 */

public interface CheckUpdateLinstener {
    void onFinish();
}
