/*
 * Callbacks for the stages of pressing a record button: pre-go, pre-cancel, pre-success, go and
 * cancel.
 */
package cn.velnelix.ouyu.view.listener;

public interface IPressRecordButtonListener {

    void onCancel();

    void onGo();

    void onPreCancel();

    void onPreGo();

    void onPreSuccess();
}
