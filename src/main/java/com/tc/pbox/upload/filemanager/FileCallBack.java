/*
 * Reports one file operation's success, failure message or progress.
 */
package com.tc.pbox.upload.filemanager;

public interface FileCallBack {
    void onSuccess(String ret);
    void onFail(String errorMsg);
    void onProgress(double cur,double total);
}
