// Stand-in for ImageSelector's com.yuyh.library.imgsel.common.Callback: what the picker fragment
// tells its activity.
package com.yuyh.library.imgsel.common;

import java.io.File;

public interface Callback {

    void onSingleImageSelected(String path);

    void onImageSelected(String path);

    void onImageUnselected(String path);

    void onPreviewChanged(int position, int count, boolean apply);

    void onCameraShot(File imageFile);
}
