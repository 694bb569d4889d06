/*
 * Callback with two methods: onDownLoad takes a boolean flag, onDelete takes none.
 */
package com.tc.lib_com;

public interface VideoCallBack {
    void onDownLoad(boolean iCanDownLoad);
    void onDelete();
}
