/*
 * Single callback that passes the Message a countdown refers to.
 */
package cn.velnelix.ouyu.view.listener;

import cn.velnelix.ouyu.database.entity.Message;

public interface ICountDownListener {
    void onCountdown(Message msg);
}
