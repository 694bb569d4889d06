package cn.velnelix.ouyu.dialog.manager;

/**
 * Adds a no-argument showTitleModeDialog to the inherited onDismiss callback.
 */
public interface TitleMoreDialogManager extends DismissDialogManager {
    void showTitleModeDialog();
}
