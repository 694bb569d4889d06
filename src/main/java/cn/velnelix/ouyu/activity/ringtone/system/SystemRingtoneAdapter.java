/*
 * Ringtone list adapter for Ring items, which titles each row with the Ring's public title field.
 */
package cn.velnelix.ouyu.activity.ringtone.system;

import android.app.Activity;

import cn.velnelix.ouyu.activity.ringtone.RingtoneAdapter;
import cn.velnelix.ouyu.entity.ringtone.Ring;

public class SystemRingtoneAdapter extends RingtoneAdapter<Ring> {
    public SystemRingtoneAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected String getTitle(Ring data) {
        return data.title;
    }
}
