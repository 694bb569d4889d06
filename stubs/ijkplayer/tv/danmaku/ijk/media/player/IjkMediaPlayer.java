// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer. ijkplayer is native; this
// stand-in plays through android.media.MediaPlayer. Like ijkplayer, the position, duration and
// playing queries answer 0/false instead of throwing in states where MediaPlayer would refuse them.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {

    private final MediaPlayer mPlayer = new MediaPlayer();

    /** No native libraries to load: the stand-in plays through the platform player. */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    /** Native profiling is not available in the stand-in. */
    public static void native_profileBegin(String libName) {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mPlayer.setDataSource(path);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mPlayer.setDisplay(holder);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        mPlayer.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        mPlayer.start();
    }

    @Override
    public void pause() throws IllegalStateException {
        mPlayer.pause();
    }

    @Override
    public void stop() throws IllegalStateException {
        mPlayer.stop();
    }

    @Override
    public void release() {
        mPlayer.release();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        mPlayer.seekTo((int) msec);
    }

    @Override
    public boolean isPlaying() {
        try {
            return mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public long getCurrentPosition() {
        try {
            return mPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        try {
            return Math.max(0, mPlayer.getDuration());
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    @Override
    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        mPlayer.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        mPlayer.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(IjkMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        mPlayer.setOnBufferingUpdateListener(listener == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(IjkMediaPlayer.this, percent);
            }
        });
    }

    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        mPlayer.setOnVideoSizeChangedListener(listener == null ? null : new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChanged(IjkMediaPlayer.this, width, height);
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        mPlayer.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
    }
}
