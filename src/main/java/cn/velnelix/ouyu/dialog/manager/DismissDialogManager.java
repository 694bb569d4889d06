package cn.velnelix.ouyu.dialog.manager;

/**
 * Supplies the single onDismiss callback that the other dialog manager interfaces inherit.
 */
public interface DismissDialogManager {
    void onDismiss();
}
