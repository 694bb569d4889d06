package cn.velnelix.ouyu.dialog.manager;

import cn.velnelix.ouyu.dialog.adapter.PopListAdapter;

import java.util.List;

/**
 * Shows a chat menu for an item of type T with its PopAction list. It has the same method shape as
 * ChatMorePopWindowManager.
 */
public interface ChatMoreDialogManager<T> extends DismissDialogManager {
    void showChatMoreDialog(T data, List<PopListAdapter.PopAction> list);
}
