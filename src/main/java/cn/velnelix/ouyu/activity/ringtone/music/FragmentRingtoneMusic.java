/*
 * Music variant of FragmentRingtone for Audio items: it supplies a MusicRingtoneAdapter, asks the
 * presenter for music ringtones on load, and gives each item's getData() value as the play URI and
 * its title as the play name.
 */
package cn.velnelix.ouyu.activity.ringtone.music;

import cn.velnelix.ouyu.activity.ringtone.FragmentRingtone;
import cn.velnelix.ouyu.activity.ringtone.RingtoneAdapter;
import cn.velnelix.ouyu.activity.ringtone.RingtonePresenter;
import cn.velnelix.ouyu.entity.ringtone.Audio;

public class FragmentRingtoneMusic extends FragmentRingtone<Audio> {
    @Override
    protected RingtoneAdapter getAdapter() {
        return new MusicRingtoneAdapter(getActivity());
    }

    @Override
    protected void load(RingtonePresenter presenter) {
        presenter.loadMusicRingtong();
    }

    @Override
    protected String getPlayUri(Audio data) {
        return data.getData();
    }

    @Override
    protected String getPlayName(Audio data) {
        return data.getTitle();
    }
}
