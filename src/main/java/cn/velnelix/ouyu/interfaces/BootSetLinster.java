/*
 * Callback for a click on a setting item, identified by an int type.
 */
package cn.velnelix.ouyu.interfaces;

/**
 * 设置项点击回调
 */

public interface BootSetLinster {
    void onSetClick(int type);
}
