package cn.velnelix.ouyu.dialog.manager;

/**
 * Adds a no-argument showAlertDialog to the inherited onDismiss callback.
 */
public interface AlertDialogManager extends DismissDialogManager {
    void showAlertDialog();
}
