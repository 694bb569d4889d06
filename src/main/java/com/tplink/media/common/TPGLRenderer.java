/*
 * Forwards rendering and gestures to a GLProgram that is created lazily from the first frame's
 * format. It keeps display settings to hand over when that program is made: display info,
 * background color, scale mode, display ratio and vertical offset. The host calls onSurfaceChanged
 * with the viewport size, then onDraw for each frame. onDraw builds shaders and textures as needed
 * and returns whether another draw should follow. Touch methods map screen pixels into the -1 to 1
 * vertex range before passing them on, and return 0 while no program exists.
 */
package com.tplink.media.common;

import com.tplink.applibs.util.TPByteArray;
import com.tplink.media.jni.JNIGLProgram;
import com.tplink.media.jni.JNIShaderBuildOption;
import com.tplink.media.jni.TPAVFrame;
import com.tplink.media.jni.TPDisplayInfo;
import com.tplink.media.rendercomponent.Video.GLProgram;

public class TPGLRenderer {
    private final static String TAG = "TPGLRenderer";

    private TPDisplayInfo mDisplayInfo;
    private GLProgram mGLProgram;

    /**
     * A change of display mode marks the shaders for a rebuild on the next onDraw.
     */
    private int mDisplayMode = 0;
    private boolean mStopAnimation = false;

    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Starts true and is cleared only by buildProgram(true); setDisplayMode sets it again.
     */
    private boolean mNeedUpdateShaderProgramOption = true;

    /**
     * These values reach the program only in createProgram, when it is first made.
     */
    protected int mBackgroundColor = 0;
    protected int mScaleMode = 0;
    protected float mDisplayRatio = 0.0f;
    protected int mVerticalOffset = 0;


    public void setDisplayInfo(TPDisplayInfo displayInfo) {
        mDisplayInfo = displayInfo;
    }

    /**
     * Returns true only when the mode actually changes.
     */
    public boolean setDisplayMode(int displayMode) {
        if (mDisplayMode != displayMode) {
            mDisplayMode = displayMode;

            mNeedUpdateShaderProgramOption = true;

            return true;
        }

        return false;
    }

    public void setScaleMode(int scaleMode) {
        mScaleMode = scaleMode;
    }

    public void setScaleMode(int scaleMode, float displayRatio, int verticalOffset) {
        mScaleMode = scaleMode;
        mDisplayRatio = displayRatio;
        mVerticalOffset = verticalOffset;
    }

    public void setVideoBackgroundColor(int videoBackgroundColor) {
        mBackgroundColor = videoBackgroundColor;
    }

    /**
     * Once set, onDraw returns false for every result; nothing here clears the flag.
     */
    public void stopAnimation() {
        mStopAnimation = true;
    }

    public int singleTouch(int action, int x, int y) {
        if (mGLProgram != null) {

            return mGLProgram.singleTouch(action, changeXCoordinate2Vertices(x), changeYCoordinate2Vertices(y));
        }

        return 0;
    }

    public int doubleTouch(int action, int x1, int y1, int x2, int y2) {
        if (mGLProgram != null) {

            return mGLProgram.doubleTouch(action, changeXCoordinate2Vertices(x1), changeYCoordinate2Vertices(y1), changeXCoordinate2Vertices(x2), changeYCoordinate2Vertices(y2));
        }

        return 0;
    }

    public int cancelZoom() {
        if (mGLProgram != null) {

            return mGLProgram.cancelZoom();
        }

        return 0;
    }

    public int doubleClick(int x, int y) {
        if (mGLProgram != null) {
            return mGLProgram.doubleClick(changeXCoordinate2Vertices(x), changeYCoordinate2Vertices(y));
        }

        return 0;
    }

    /**
     * Rebuilds an existing program without shader options. If there is no program yet, the first
     * onDraw builds it.
     */
    public void onSurfaceCreated() {
        if (mGLProgram != null) {
            buildProgram(false);
        }
    }

    public void onSurfaceChanged(int screenWidth, int screenHeight) {
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;

        JNIGLProgram.setViewPort(0, 0, mScreenWidth, mScreenHeight);

        if (mGLProgram != null) {
            // The ratio is height over width; for example, 1080 by 1920 gives 1.778.
            float ratio = (float) mScreenHeight / mScreenWidth;
            mGLProgram.setScreenRatio(ratio);
        }
    }

    public boolean onDraw(TPAVFrame frame, boolean forceFlush) {
        if (mGLProgram == null) {
            if (frame != null) {
                // A null frame or an unsupported format leaves the program null, so onDraw returns
                // false.
                createProgram(frame.format);
            }

            if (mGLProgram == null) {

                return false;
            }

            // A new program is built with options at once, which also clears the update flag, so
            // the check below does not build it a second time.
            buildProgram(true);
        }

        if (mNeedUpdateShaderProgramOption) {
            buildProgram(true);
        }

        // Textures are built on the first draw or when forceFlush is set; otherwise the textures
        // already built are drawn again.
        if ((!mGLProgram.hasTextureBuilt()) || forceFlush) {
            mGLProgram.buildTextures(frame);
        }

        // 缩放状态为开始、保持或停止时需要继续绘制
        int doubleResult = mGLProgram.drawFrame();
        // Results 1, 2 and 3 ask for another draw unless stopAnimation was called; any other
        // result ends the drawing.
        if ((doubleResult == 2) ||
                (doubleResult == 1) ||
                (doubleResult == 3)) {

            return !mStopAnimation;
        }

        return false;
    }

    public int getDisplayMode() {
        return mDisplayMode;
    }

    public int getDisplayParamsLength() {
        if (mGLProgram != null) {
            return mGLProgram.getDisplayParamsLength();
        }

        return 0;
    }

    public void getDisplayParams(TPByteArray paramsHeld) {
        if (mGLProgram != null) {
            mGLProgram.getDisplayParams(paramsHeld);
        }
    }

    public int getScaleMode() {
        return mScaleMode;
    }

    public float getDisplayRatio() {
        return mDisplayRatio;
    }

    public int getVerticalOffset() {
        return mVerticalOffset;
    }

    public int getVideoBackgroundColor() {
        return mBackgroundColor;
    }

    private void createProgram(int format) {
        // Format 10 creates JNIGLProgram(0) and 11 creates JNIGLProgram(1); any other format
        // leaves mGLProgram null.
        switch (format) {
            case 10: {
                mGLProgram = new JNIGLProgram(0);
            }
            break;
            case 11: {
                mGLProgram = new JNIGLProgram(1);
            }
            break;
        }

        if (mGLProgram != null) {
            if (mDisplayInfo != null) {
                mGLProgram.setDisplayInfo(mDisplayInfo);
            }

            mGLProgram.setBackgroundColor(mBackgroundColor);
            // The vertical offset is passed as a fraction of the screen height; for example, 96 px
            // on a 1920 px screen gives 0.05.
            mGLProgram.setScaleMode(mScaleMode, mDisplayRatio, (float) (mVerticalOffset) / mScreenHeight);

            float ratio = (float) mScreenHeight / mScreenWidth;
            mGLProgram.setScreenRatio(ratio);
        }
    }

    private void buildProgram(boolean isFirstFrame) {
        // The first-frame path builds with an option that disables push, pull and scale animation
        // and warp, uses effect code 0 and passes the display mode. The other path rebuilds with
        // no option.
        if (isFirstFrame) {

            boolean pushAnimationEnable = false;
            boolean pullAnimationEnable = false;
            boolean scaleAnimationEnable = false;
            boolean warpEnable = false;
            long effectCode = 0;
            int effectModeCode = mDisplayMode;

            JNIShaderBuildOption option = new JNIShaderBuildOption(pushAnimationEnable, pullAnimationEnable,
                    scaleAnimationEnable, warpEnable,
                    effectCode, effectModeCode);
            mGLProgram.buildProgram(option);

            mNeedUpdateShaderProgramOption = false;
        } else {

            mGLProgram.buildProgram();
        }
    }

    /**
     * 将X坐标转成顶点值
     *
     * @return 返回(-1,1)区间正负浮点型坐标
     */
    private float changeXCoordinate2Vertices(int x) {
        // Computed as (2x - w) / w; with a width of 1080, x = 0 gives -1, x = 540 gives 0 and x =
        // 1080 gives 1.
        return (x * 2.0f - mScreenWidth) / mScreenWidth;
    }

    /**
     * 将Y坐标转成顶点值
     *
     * @return 返回(-1,1)区间正负浮点型坐标
     */
    private float changeYCoordinate2Vertices(int y) {
        // The axis is flipped to point up; with a height of 1920, y = 0 gives 1 and y = 1920 gives
        // -1.
        return (mScreenHeight - y * 2.0f) / mScreenHeight;
    }
}
