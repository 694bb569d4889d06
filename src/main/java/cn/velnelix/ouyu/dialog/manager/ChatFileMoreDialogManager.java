package cn.velnelix.ouyu.dialog.manager;

/**
 * Shows a menu for one item of generic type T, plus onDismiss.
 */
public interface ChatFileMoreDialogManager <T> extends DismissDialogManager {
    void showChatFileMoreDialog(T data);
}
