/*
 * Callbacks for a voice input bar, including a boolean pre-success check and the finished
 * recording's path and length in milliseconds.
 */
package cn.velnelix.ouyu.view.listener;

public interface ISendVoiceListener {
    void onMore();

    void onKeyboard();

    boolean onPreSuccess();

    void onGo(String recordPath, long recordTimeMs);
}
