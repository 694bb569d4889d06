/*
 * Plays a voice file through one of two players, chosen for each call by the file's extension. The
 * shared HOLDER instance keeps both players, plus a reference to whichever one played last.
 * replay, pause and stop act on that last player and do nothing until play has been called.
 */
package cn.velnelix.ouyu.manager;

import android.media.MediaPlayer;

import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.player.IOSWavPlayer;
import cn.velnelix.player.IPlayer;
import cn.velnelix.player.OuYuMediaPlayer;

public class VoiceManager implements IPlayer {

    private OuYuMediaPlayer mOuYuMediaPlayer;
    private IOSWavPlayer mWavPlayer;
    private IPlayer mPlayer;

    public static final VoiceManager HOLDER = new VoiceManager();

    public VoiceManager() {
        mOuYuMediaPlayer = new OuYuMediaPlayer();
        mWavPlayer = new IOSWavPlayer();
    }

    @Override
    public void play(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        String extertionName = FileUtil.getExterntionName(path);
        // The previous player is stopped before switching, even when the same player will be
        // picked again.
        if (mPlayer != null) mPlayer.stop();
        // Only a "wav" extension, in any letter case, uses the WAV player. Every other extension,
        // including an empty one, uses OuYuMediaPlayer.
        mPlayer = "wav".equalsIgnoreCase(extertionName) ? mWavPlayer : mOuYuMediaPlayer;
        mPlayer.play(path, onCompletionListener);
    }

    @Override
    public void replay() {
        if (mPlayer != null) mPlayer.replay();

    }

    @Override
    public void pause() {
        if (mPlayer != null) mPlayer.pause();
    }

    @Override
    public void stop() {
        if (mPlayer != null) mPlayer.stop();

    }
}
