/*
 * Declares no members, so implementing it requires no methods.
 */
package cn.velnelix.ouyu.activity.webrtc.video;

public interface IVideoView {
}
