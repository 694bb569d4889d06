package com.tc.pbox.moudel.live.bean;

/**
 * Gson model of the reply to a camera submit (10071, "camera_add"); code 0 means the camera was
 * bound.
 */
public class SubmitCameraInfoResponseBean {
    private int code;

    public int getCode() {
        return code;
    }
}
