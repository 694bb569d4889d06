/*
 * Plays a local file through a single Android MediaPlayer on the voice-call stream, and reuses
 * that instance for every play() call.
 */
package cn.velnelix.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.LogUtil;

import java.io.IOException;

public class OuYuMediaPlayer implements IPlayer {
    private final MediaPlayer mPlayer = new MediaPlayer();
    @Override
    public void play(String source, MediaPlayer.OnCompletionListener callback) {
        boolean isFileExists = FileUtil.isFileExists(source);
        if(!isFileExists){
            LogUtil.d("play music but not eixst");
            return;
        }
        if(mPlayer.isPlaying()){
            mPlayer.stop();
        }
        // The listener is replaced on each play(), so only the latest caller's callback fires.
        mPlayer.setOnCompletionListener(callback);
        try {
            // The stream type is set before prepare(); reset() then returns the player to idle, so
            // setDataSource is accepted whatever state the last play left it in.
            mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            mPlayer.reset();
            mPlayer.setDataSource(source);
            // prepare() is synchronous and blocks the calling thread until the file is ready.
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.d("play music fail");
        }
    }

    @Override
    public void replay() {
        // Replay only acts while the player is playing: it seeks to zero and keeps going.
        if(mPlayer != null && mPlayer.isPlaying()){
            mPlayer.seekTo(0);
            mPlayer.start();
        }
    }

    @Override
    public void stop() {
        try {
            // Stop and reset happen only while the player is playing; a paused player keeps its
            // source until the next play().
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayer.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }
}
