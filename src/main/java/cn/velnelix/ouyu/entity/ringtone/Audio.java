package cn.velnelix.ouyu.entity.ringtone;

import android.os.Bundle;
import android.provider.MediaStore;

/**
 * 媒体库里的一首音乐，列值按列名放在 Bundle 里
 */
public class Audio {
    private final Bundle mValues;

    public Audio(Bundle values) {
        mValues = values;
    }

    public String getTitle() {
        return mValues.getString(MediaStore.Audio.AudioColumns.TITLE);
    }

    /** 文件路径 */
    public String getData() {
        return mValues.getString(MediaStore.Audio.AudioColumns.DATA);
    }
}
