package cn.velnelix.ouyu.dialog.manager;

/**
 * Shows a progress dialog whose cancelable flag is chosen on each call, plus onDismiss.
 */
public interface ProgressDialogManager extends DismissDialogManager {
    void showProgressDialog(boolean cancelable);
}
