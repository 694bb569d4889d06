/*
 * Declares the single callback a call view implements, timeStop, which receives a call-time
 * string.
 */
package cn.velnelix.ouyu.activity.webrtc;

public interface IWebRtcCallView {

    void timeStop(String callTime);

}
