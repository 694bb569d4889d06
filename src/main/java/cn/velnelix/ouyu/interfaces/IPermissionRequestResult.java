/*
 * Reports the outcome of a permission request, granted or denied, by its request code.
 */
package cn.velnelix.ouyu.interfaces;

/**
 * 权限结果处理回调
 */

public interface IPermissionRequestResult {
    void onPermissionGranted(int permiessionCode);

    void onPermissionDenied(int permiessionCode);
}
