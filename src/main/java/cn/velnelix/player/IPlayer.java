/*
 * Playback contract that takes a file path and a completion callback.
 */
package cn.velnelix.player;

import android.media.MediaPlayer;

public interface IPlayer {
    void play(String source, MediaPlayer.OnCompletionListener callback);
    void replay();
    void stop();
    void pause();
}
