/*
 * Callback that receives a countdown time, the Message it concerns and a state code.
 */
package cn.velnelix.ouyu.view.listener;

import cn.velnelix.ouyu.database.entity.Message;

public interface IBurnCountDownListener {
    void onCountdown(int time, Message msg, int state);
}
