package cn.velnelix.ouyu.dialog.manager;

/**
 * Adds a no-argument showBurnTimeDialog to the inherited onDismiss callback.
 */
public interface BurnTimeDialogManager extends DismissDialogManager {
    void showBurnTimeDialog();
}
