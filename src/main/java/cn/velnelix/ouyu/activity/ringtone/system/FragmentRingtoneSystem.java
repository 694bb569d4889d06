/*
 * System variant of FragmentRingtone for Ring items: it supplies a SystemRingtoneAdapter, asks the
 * presenter for system ringtones on load, and gives each Ring's getUri() as the play URI and its
 * title field as the play name.
 */
package cn.velnelix.ouyu.activity.ringtone.system;

import cn.velnelix.ouyu.activity.ringtone.FragmentRingtone;
import cn.velnelix.ouyu.activity.ringtone.RingtoneAdapter;
import cn.velnelix.ouyu.activity.ringtone.RingtonePresenter;
import cn.velnelix.ouyu.entity.ringtone.Ring;

public class FragmentRingtoneSystem extends FragmentRingtone<Ring> {
    @Override
    protected RingtoneAdapter getAdapter() {
        return new SystemRingtoneAdapter(getActivity());
    }

    @Override
    protected void load(RingtonePresenter presenter) {
        presenter.loadSystemRingtone();
    }

    @Override
    protected String getPlayUri(Ring data) {
        return data.getUri();
    }

    @Override
    protected String getPlayName(Ring data) {
        return data.title;
    }
}
