/*
 * Declares an interface for a call ring view with no methods.
 */
package cn.velnelix.ouyu.activity.webrtc.ring;

public interface ICallRingView {
}
