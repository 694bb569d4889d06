/*
 * Limits how many contactors an audio meeting can pick. New picks plus alreadySelected may not
 * pass ConstCode's MEMBER_NUM_SELECTABLE_MAX. A refused pick shows a toast and returns false;
 * removing a pick is always allowed.
 */
package cn.velnelix.ouyu.activity.contactor.choose;

import android.app.Activity;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseContactorAudioMeetingAdapter extends ChooseContactorAdapter {
    private List<Contactor> mSelectors = new ArrayList<>();

    /**
     * Count of members chosen before this screen; it stays 0 when the one-argument constructor is
     * used.
     */
    private int alreadySelected = 0;

    public ChooseContactorAudioMeetingAdapter(Activity activity, int alreadySelected) {
        super(activity);
        this.alreadySelected = alreadySelected;
    }

    public ChooseContactorAudioMeetingAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public boolean toggleSelector(Contactor c) {
        // Points the field at the parent's live list, so adds and removes here change the
        // selection that the parent's methods read.
        mSelectors = getSelectedContactors();
        if (mSelectors.contains(c)) {
            mSelectors.remove(c);
        } else {
            // With alreadySelected 1 and 4 picked, a limit of 5 refuses a new pick because 4 + 1
            // >= 5.
            if (mSelectors.size() + alreadySelected >= ConstCode.OUYU_AUDIO_MEETING_MEMBER_NUM.MEMBER_NUM_SELECTABLE_MAX) {
                // Every "8" character in the resource text is replaced with the limit's value.
                ToastUtil.toast(StringUtil.getResourceString(R.string.chat_contact_max_allow_select_member).replace("8", String.valueOf(ConstCode.OUYU_AUDIO_MEETING_MEMBER_NUM.MEMBER_NUM_SELECTABLE_MAX)));
                return false;
            }
            mSelectors.add(c);
        }

        notifyDataSetChanged();
        return true;
    }
}
