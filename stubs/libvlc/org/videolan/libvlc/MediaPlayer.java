// Stand-in for libvlc's MediaPlayer (see LibVLC): plays through android.media.MediaPlayer, reports
// the events the app listens for, and takes a snapshot of the current frame with
// MediaMetadataRetriever (the custom libvlc's takeSnapshot).
package org.videolan.libvlc;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileOutputStream;

public class MediaPlayer {
    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int TimeChanged = 0x10b;
        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    private final LibVLC libVLC;
    private final android.media.MediaPlayer player = new android.media.MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Media media;
    private EventListener listener;
    private boolean prepared;
    private boolean playWhenPrepared;
    private SurfaceView videoView;
    private IVLCVout.OnNewVideoLayoutListener layoutListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player.isPlaying()) {
                fire(Event.TimeChanged);
                handler.postDelayed(this, 500);
            }
        }
    };

    private final IVLCVout vout = new IVLCVout() {
        @Override
        public void setVideoView(SurfaceView view) {
            videoView = view;
        }

        @Override
        public void setSubtitlesView(SurfaceView view) {
        }

        @Override
        public void attachViews(OnNewVideoLayoutListener l) {
            layoutListener = l;
            if (videoView != null) {
                videoView.getHolder().addCallback(surfaceCallback);
                if (videoView.getHolder().getSurface() != null && videoView.getHolder().getSurface().isValid()) {
                    player.setDisplay(videoView.getHolder());
                }
            }
        }

        @Override
        public void detachViews() {
            if (videoView != null) {
                videoView.getHolder().removeCallback(surfaceCallback);
            }
            layoutListener = null;
        }

        @Override
        public void setWindowSize(int width, int height) {
        }
    };

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            player.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    };

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenPrepared) {
                play();
            }
        });
        player.setOnCompletionListener(mp -> fire(Event.Stopped));
        player.setOnVideoSizeChangedListener((mp, w, h) -> {
            if (layoutListener != null && w > 0 && h > 0) {
                layoutListener.onNewVideoLayout(vout, w, h, w, h, 1, 1);
            }
        });
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        this.media = media;
        try {
            player.setDataSource(libVLC.context, media.uri);
            player.prepareAsync();
        } catch (Exception e) {
            fire(Event.Stopped);
        }
    }

    public void play() {
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        player.start();
        fire(Event.Playing);
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        playWhenPrepared = false;
        handler.removeCallbacks(tick);
        fire(Event.Paused);
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void setTime(long time) {
        if (prepared) {
            player.seekTo((int) time);
            fire(Event.TimeChanged);
        }
    }

    public long getTime() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getLength() {
        return prepared ? player.getDuration() : 0;
    }

    public void setAspectRatio(String aspect) {
    }

    public void setScale(float scale) {
    }

    public Media.VideoTrack getCurrentVideoTrack() {
        if (!prepared || player.getVideoWidth() <= 0) {
            return null;
        }
        Media.VideoTrack t = new Media.VideoTrack();
        t.width = player.getVideoWidth();
        t.height = player.getVideoHeight();
        return t;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /** Writes the frame at the current time to path as a JPEG; width/height 0 keep its size. */
    public boolean takeSnapshot(String path, int width, int height, int unused) {
        if (media == null) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try (FileOutputStream out = new FileOutputStream(path)) {
            retriever.setDataSource(libVLC.context, media.uri);
            Bitmap frame = retriever.getFrameAtTime(getTime() * 1000);
            if (frame == null) {
                return false;
            }
            if (width > 0 && height > 0) {
                frame = Bitmap.createScaledBitmap(frame, width, height, true);
            }
            return frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void release() {
        handler.removeCallbacks(tick);
        player.release();
        listener = null;
    }

    private void fire(int type) {
        if (listener != null) {
            listener.onEvent(new Event(type));
        }
    }
}
