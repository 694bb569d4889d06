package cn.velnelix.ouyu.dialog.manager;

/**
 * Shows a confirm dialog for data together with two VH values, origin and now.
 */
public interface ConfirmDialogManager<T, VH> extends DismissDialogManager {
    void showConfirmDialog(T data, VH origin, VH now);
}
