/*
 * Callbacks the capture presenter makes on its view once loading a file ends.
 */
package cn.velnelix.ouyu.activity.zxing;

import cn.velnelix.ouyu.activity.OuYuBaseView;

public interface ICaptureView extends OuYuBaseView {
    /**
     * 获取资源失败时调用
     */
    void onGetFileError();
    /**********************获取到file*********************/
    void onGetFile(String file);
}
