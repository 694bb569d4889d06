// Stand-in for the TP-Link camera SDK (com.tplink), not served by any registry here:
// a GL program that draws video frames and answers zoom gestures.
package com.tplink.media.rendercomponent.Video;

import com.tplink.applibs.util.TPByteArray;
import com.tplink.media.jni.JNIShaderBuildOption;
import com.tplink.media.jni.TPAVFrame;
import com.tplink.media.jni.TPDisplayInfo;

public interface GLProgram {
    int singleTouch(int action, float x, float y);

    int doubleTouch(int action, float x1, float y1, float x2, float y2);

    int cancelZoom();

    int doubleClick(float x, float y);

    void setScreenRatio(float ratio);

    boolean hasTextureBuilt();

    void buildTextures(TPAVFrame frame);

    /** 1, 2 or 3 while a zoom animation runs, else 0 */
    int drawFrame();

    int getDisplayParamsLength();

    void getDisplayParams(TPByteArray paramsHeld);

    void setDisplayInfo(TPDisplayInfo displayInfo);

    void setBackgroundColor(int color);

    void setScaleMode(int scaleMode, float displayRatio, float verticalOffset);

    void buildProgram(JNIShaderBuildOption option);

    void buildProgram();
}
