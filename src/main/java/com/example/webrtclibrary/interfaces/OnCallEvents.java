package com.example.webrtclibrary.interfaces;

import android.view.View;

import org.webrtc.RendererCommon;

/**
 * Interface for typical interactions with a call.
 */
public interface OnCallEvents
{
   public void  changeLocalSwitch(boolean flag);
   public void  acceptCall();
   public void  switchToAudio();
   public void  switchToVideo();
   public void  setSpeaker(View view);
   /**
    * getSpeakEnable and iceIsConnected are queries; onToggleMic also returns a boolean, while the
    * other methods return nothing.
    */
   boolean   getSpeakEnable();

  /**
   * Call disconnection callback.
   */
  void onCallHangUp(boolean isSendToRemm);

  /**
   * Camera flipping callback.
   */
  void onCameraSwitch();

  /**
   * Capture format change callback.
   */
  void onCaptureFormatChange(int width, int height, int framerate);

  /**
   * Toggle mute callback.
   */
  boolean onToggleMic();

  /**
   * Video scaling type change callback.
   */
  void onVideoScalingSwitch(RendererCommon.ScalingType scalingType);

  /**
   * ICE connected flag obtain
   */
  boolean iceIsConnected();
}
