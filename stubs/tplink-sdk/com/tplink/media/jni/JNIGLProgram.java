// Stand-in for the TP-Link camera SDK (com.tplink), not served by any registry here:
// the native GL video program. No GL is driven here: it keeps its settings, takes frames as
// textures, and draws no zoom animation.
package com.tplink.media.jni;

import com.tplink.applibs.util.TPByteArray;
import com.tplink.media.rendercomponent.Video.GLProgram;

public class JNIGLProgram implements GLProgram {
    private final int type;
    private boolean built;
    private boolean textures;
    private TPDisplayInfo displayInfo;
    private int backgroundColor;
    private float screenRatio;

    public JNIGLProgram(int type) {
        this.type = type;
    }

    public static void setViewPort(int x, int y, int width, int height) {
    }

    @Override
    public int singleTouch(int action, float x, float y) {
        return 0;
    }

    @Override
    public int doubleTouch(int action, float x1, float y1, float x2, float y2) {
        return 0;
    }

    @Override
    public int cancelZoom() {
        return 0;
    }

    @Override
    public int doubleClick(float x, float y) {
        return 0;
    }

    @Override
    public void setScreenRatio(float ratio) {
        screenRatio = ratio;
    }

    @Override
    public boolean hasTextureBuilt() {
        return textures;
    }

    @Override
    public void buildTextures(TPAVFrame frame) {
        textures = built && frame != null;
    }

    @Override
    public int drawFrame() {
        return 0;
    }

    @Override
    public int getDisplayParamsLength() {
        return 0;
    }

    @Override
    public void getDisplayParams(TPByteArray paramsHeld) {
        paramsHeld.setBytes(new byte[0]);
    }

    @Override
    public void setDisplayInfo(TPDisplayInfo displayInfo) {
        this.displayInfo = displayInfo;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    public void setScaleMode(int scaleMode, float displayRatio, float verticalOffset) {
    }

    @Override
    public void buildProgram(JNIShaderBuildOption option) {
        built = true;
    }

    @Override
    public void buildProgram() {
        built = true;
    }
}
