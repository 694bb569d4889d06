/*
 * Callbacks the voice meeting presenter uses to report dial outcomes and permission needs.
 */
package cn.velnelix.ouyu.activity.meeting.call;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.VoiceGroup;

public interface IVoiceMeetingView extends OuYuBaseView {
    void onDail(VoiceGroup voiceGroup);
    void onCreateChatRoomError();
    void onPermissionError(int type);
}
