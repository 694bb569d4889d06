package cn.velnelix.ouyu.dialog.manager;

import cn.velnelix.ouyu.dialog.adapter.PopListAdapter;

import java.util.List;

/**
 * Shows a bottom menu for one item of type T with its PopAction entries, plus onDismiss.
 */
public interface BottomDialogManager<T> extends DismissDialogManager {
    void showBottomMoreDialog(T data, List<PopListAdapter.PopAction> list);
}
