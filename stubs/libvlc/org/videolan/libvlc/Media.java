// Stand-in for libvlc's Media (see LibVLC): a media item is its URI; the track describes the video.
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    final LibVLC libVLC;
    final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    public void release() {
    }

    public static class VideoTrack {
        public enum Orientation { TopLeft, TopRight, BottomLeft, BottomRight, LeftTop, LeftBottom, RightTop, RightBottom }

        public int width;
        public int height;
        public int sarNum = 1;
        public int sarDen = 1;
        public Orientation orientation = Orientation.TopLeft;
    }
}
