package cn.velnelix.webrct.core;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Peer connection events.
 */
public interface IWebRtcClientCallback {
  /**
   * Callback fired once local SDP is created.
   */
  void onLocalDescription(final SessionDescription sdp);

  /**
   * Callback fired once local Ice candidate is generated.
   */
  void onIceCandidate(final IceCandidate candidate);

  /**
   * Takes no arguments, so unlike onLocalDescription it hands the implementation no
   * SessionDescription.
   */
  void addSdpMsg();


  /**
   * Callback fired once connection is established.
   */
  void onCallConnected();

  /**
   * Callback fired once connection is closed.
   */
  void onCallEnd();

  /**
   * Callback fired once peer connection error happened.
   */
  void onCallError(final String description);

}
