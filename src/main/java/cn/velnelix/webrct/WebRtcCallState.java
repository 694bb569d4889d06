/*
 * An empty class with no fields or methods, holding no call state.
 */
package cn.velnelix.webrct;

public class WebRtcCallState {
}
