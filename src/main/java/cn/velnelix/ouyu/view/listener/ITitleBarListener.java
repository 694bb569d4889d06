/*
 * Callbacks for a title bar's back and confirm actions.
 */
package cn.velnelix.ouyu.view.listener;

public interface ITitleBarListener {
    void onBack();

    void onConfirm();
}
