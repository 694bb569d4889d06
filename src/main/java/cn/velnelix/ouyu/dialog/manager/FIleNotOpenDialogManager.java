package cn.velnelix.ouyu.dialog.manager;

/**
 * Adds a no-argument showFIleNotOpenDialog to the inherited onDismiss callback.
 */
public interface FIleNotOpenDialogManager extends DismissDialogManager {
    void showFIleNotOpenDialog();
}
