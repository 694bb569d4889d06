/*
 * Two outcomes of adding a camera, success or failure.
 */
package cn.lorvelix.phone.tplink.camera.bean;

public enum CameraAddResponseBean {

    /**
     * 成功
     */
    SUCCESS,
    /**
     * 失败
     */
    FAILURE;
}
