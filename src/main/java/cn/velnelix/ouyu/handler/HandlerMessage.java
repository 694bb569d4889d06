/*
 * Callback contract that the reference-holding handlers forward each received Message to.
 */
package cn.velnelix.ouyu.handler;

import android.os.Message;

public interface HandlerMessage {
    void handleMessage(Message msg);
}
