/*
 * Callbacks that ChatBurnView fires from its input row: text focus, emotion toggle, send, camera,
 * photo, time setting and cancel.
 */
package cn.velnelix.ouyu.view.listener;

public interface ISendBurnListener {
    void onText();

    void onEmotion(boolean z);

    void onSend(String str);

    void onCamera();

    void onChoosePhoto();

    void onSetTime();

    void onCancel();
}
