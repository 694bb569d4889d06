package cn.velnelix.ouyu.activity.main.chat;

import cn.velnelix.ouyu.activity.debug.chat.IChatTestListView;

/**
 * 会话列表界面的回调，与调试界面的会话列表相同
 */
public interface IChatListView extends IChatTestListView {
}
