/*
 * Callbacks through which the presenter hands over a built group and asks the shown fragment to
 * refresh.
 */
package cn.velnelix.ouyu.activity.meeting;

import cn.velnelix.ouyu.database.entity.VoiceGroup;

public interface IVoiceMeetingView {
    void addVoiceGroup(VoiceGroup voiceGroup);
    void startAnimator();
}
