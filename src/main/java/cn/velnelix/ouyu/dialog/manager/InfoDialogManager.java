package cn.velnelix.ouyu.dialog.manager;

/**
 * Shows a dialog built from a title string and a body text string, plus onDismiss.
 */
public interface InfoDialogManager extends DismissDialogManager {
    void showInfoDialog(String title, String text);
}
