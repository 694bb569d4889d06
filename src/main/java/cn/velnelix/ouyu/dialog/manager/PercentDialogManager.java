package cn.velnelix.ouyu.dialog.manager;

/**
 * Shows a dialog that takes the percent as a String rather than a number, plus onDismiss.
 */
public interface PercentDialogManager extends DismissDialogManager {
    void showPercentDialog(String percent);
}
