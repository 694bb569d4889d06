package cn.velnelix.ouyu.entity.ringtone;

import android.media.Ringtone;

/**
 * 一个系统铃声
 */
public class Ring {
    public String title;
    private Ringtone ringtone;
    private String uri;

    public Ringtone getRingtone() {
        return ringtone;
    }

    public void setRingtone(Ringtone ringtone) {
        this.ringtone = ringtone;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
