/*
 * Ringtone list adapter for Audio items, where each row's title is the item's getTitle() value.
 */
package cn.velnelix.ouyu.activity.ringtone.music;

import android.app.Activity;

import cn.velnelix.ouyu.activity.ringtone.RingtoneAdapter;
import cn.velnelix.ouyu.entity.ringtone.Audio;

public class MusicRingtoneAdapter extends RingtoneAdapter<Audio> {
    public MusicRingtoneAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected String getTitle(Audio data) {
        return data.getTitle();
    }
}
