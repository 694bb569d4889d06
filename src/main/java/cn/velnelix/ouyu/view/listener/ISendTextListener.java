/*
 * Callbacks for a text input bar: text, at, emotion, voice and more toggles, and sending a string.
 */
package cn.velnelix.ouyu.view.listener;

public interface ISendTextListener {
    void onText();

    void onAt();

    void onEmotion(boolean z);

    void onVoice(boolean z);

    void onSend(String str);

    void onMore(boolean z);
}
