package cn.velnelix.ouyu.activity.meeting.accept;

import cn.velnelix.ouyu.activity.OuYuBaseView;

/**
 * 当前是会议接受成员中级页面
 */

public interface IVoiceAcceptView extends OuYuBaseView {

}
