/*
 * Callbacks for a numeric keyboard: a typed number with a point flag and a count, and a
 * KeyboardType action.
 */
package cn.velnelix.ouyu.view.listener;

import cn.velnelix.ouyu.view.enums.KeyboardType;

public interface IKeyboadListener {

    void onReceiveNumber(boolean isPoint, String number, int kbdCnt);

    void onKeyboardAction(KeyboardType type);
}
