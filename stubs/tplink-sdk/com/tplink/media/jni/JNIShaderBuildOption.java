// Stand-in for the TP-Link camera SDK (com.tplink), not served by any registry here:
// the effects a GL program is built with.
package com.tplink.media.jni;

public class JNIShaderBuildOption {
    public final boolean pushAnimationEnable;
    public final boolean pullAnimationEnable;
    public final boolean scaleAnimationEnable;
    public final boolean warpEnable;
    public final long effectCode;
    public final int effectModeCode;

    public JNIShaderBuildOption(boolean pushAnimationEnable, boolean pullAnimationEnable, boolean scaleAnimationEnable,
                                boolean warpEnable, long effectCode, int effectModeCode) {
        this.pushAnimationEnable = pushAnimationEnable;
        this.pullAnimationEnable = pullAnimationEnable;
        this.scaleAnimationEnable = scaleAnimationEnable;
        this.warpEnable = warpEnable;
        this.effectCode = effectCode;
        this.effectModeCode = effectModeCode;
    }
}
