/*
 * Confirm-or-cancel callback that passes a parameter of the same type either way.
 */
package cn.velnelix.ouyu.interfaces;

/**
 * 通用的Confirm接口
 */

public interface IConfirmListener<T> {
    void onConfirm(T param);

    void onCancel(T param);
}
