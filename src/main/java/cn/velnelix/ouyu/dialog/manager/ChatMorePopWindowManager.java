package cn.velnelix.ouyu.dialog.manager;

import cn.velnelix.ouyu.dialog.adapter.PopListAdapter;

import java.util.List;

/**
 * Has the same method as ChatMoreDialogManager: an item of type T and its PopAction list, plus
 * onDismiss.
 */
public interface ChatMorePopWindowManager<T> extends DismissDialogManager {
    void showChatMoreDialog(T data, List<PopListAdapter.PopAction> list);
}
