package cn.velnelix.ouyu.dialog.manager;

/**
 * Shows an input dialog seeded with initText and given an int limit, plus onDismiss.
 */
public interface InputDialogManager extends DismissDialogManager {
    void showInputDialog(String initText, int limit);
}
