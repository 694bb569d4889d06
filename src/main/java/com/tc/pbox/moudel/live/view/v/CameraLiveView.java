/*
 * Callbacks for a live camera stream: audio and video format changes, incoming raw data, errors,
 * and a stop notice for each track.
 */
package com.tc.pbox.moudel.live.view.v;

import java.io.IOException;

public interface CameraLiveView {
    void onVideoFormatChanged(String mime) throws IOException;
    void onAudioFormatChanged(String mime,int duration,int chanel) throws IOException;
    void onReceiveAudioData(byte[] toByteArray);
    void onReceiveVideoData(byte[] toByteArray);

    void onReceiveError(Throwable t);
    void onVideoStop();
    void onAudioStop();
}
