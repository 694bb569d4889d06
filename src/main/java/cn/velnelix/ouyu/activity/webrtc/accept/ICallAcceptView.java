/*
 * Marker interface for the accept-call screen; it declares no methods.
 */
package cn.velnelix.ouyu.activity.webrtc.accept;

public interface ICallAcceptView {
}
