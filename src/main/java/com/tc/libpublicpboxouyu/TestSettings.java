package com.tc.libpublicpboxouyu;

/**
 * Both flags are mutable statics shared process-wide, and both default to true.
 */
public class TestSettings {
    /**
     * 是否启用裁剪
     */
    public static boolean isOpenTailor = true;

    /**
     * 是否启用 webrtc 流加密  默认为 true
     */
    public static boolean isWebrtcEncrypted = true;
}
