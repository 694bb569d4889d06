/*
 * Business-facing contract for one call session. It covers placing, accepting and hanging up
 * calls, media controls (camera, mic, video source, render windows), and switching between audio
 * and video. It also takes incoming command messages and reads the call's identity, SDP,
 * direction, reason and both local and global states. The implementation keeps local and global
 * state apart and feeds the global state from both WebRTC and messaging.
 */
package cn.velnelix.webrct.interfaces;

import cn.velnelix.ouyu.database.entity.CMD;
import cn.velnelix.ouyu.database.entity.WebRtcCallBean;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneCall;
import org.linphone.core.Reason;

public interface IWebRtcCall {


    /**
     * 与业务层对接并管理状态
     *
     * @param callUserName
     * @param b
     */
    void makeCall(String callUserName, boolean b, String versionCode, String versionType);

    /**
     * 说明：设置注册状态事件，或者注册自己接收对方的状态事件
     *
     * @param isSuccess
     * @param code
     */
    void ReceiptStatus(int isSuccess, int code);

    /**
     * 说明：接听电话
     */
    void acceptCall();

    /**
     * 说明：切换摄像头
     */
    void cameraSwitch();

    /**
     * 说明：获取麦克风
     *
     * @return
     */
    boolean getAudioEnable();

    /**
     * 说明：视频资源
     */
    void startVideoSource();

    void stopVideoSource();

    String getCallId();

    boolean isVideo();

    LinphoneCall.State getCallState();

    boolean isAccept();

    String getMsgId();

    String getSdp();

    void switchToVideo();

    void setSpeaker();

    void switchToAudio();

    void setVideoWindow(Object remoteRenderScreen);

    void setPreviewWindow(Object localRenderScreen);

    /**
     * 说明：如果多终端相同呼叫，此订阅者去掉多余处理
     *
     * @param cmd
     */
    void onReceiverCmd(CMD cmd);

    /**
     * The implementation records the current video mode on the call bean and does nothing when no
     * bean is set.
     */
    void setCurrentCallState(boolean b);

    boolean isWebRtcCall();

    /**
     * fromMsg tells whether the state comes from messaging or from WebRTC; in the implementation
     * each source takes effect only in its own mode.
     */
    public void setGlobCallState(LinphoneCall.State state, boolean fromMsg);

    LinphoneCall.State getGlobCallState();

    CallDirection getDirection();

    void hungupCall();

    WebRtcCallBean getWebRtcCallBean();

    /**
     * @return true 多媒体打开, false 多媒体关闭
     */
    boolean toggleMic();

    Reason getReason();

}
