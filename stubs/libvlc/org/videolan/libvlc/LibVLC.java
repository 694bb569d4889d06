// Stand-in for LibVLC (org.videolan.libvlc), the native VLC engine: the project was built against a
// custom libvlc whose API (MediaPlayer.takeSnapshot) no served build has. This engine only keeps
// the context; playback hands on to android.media.MediaPlayer (see MediaPlayer).
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    final Context context;

    public LibVLC(Context context, List<String> options) {
        this.context = context.getApplicationContext();
    }

    public void release() {
    }
}
