/*
 * Receives WebRTC data-channel callbacks. Only an incoming message has an effect, a fixed log
 * line; buffered-amount and state changes are ignored.
 */
package org.linphone.core.connection.adapter;

import org.linphone.core.connection.utils.PNUtils;
import org.webrtc.DataChannel;

public class DataAdapter implements DataChannel.Observer {

    /**
     * Instance field used as the log tag in onMessage.
     */
    private String TAG = "rowan";

    private String name;

    public DataAdapter(String name) {
        this.name = name;
    }

    @Override
    public void onBufferedAmountChange(long l) {

    }

    @Override
    public void onStateChange() {

    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        // Logs fixed text only; the buffer's contents are never read.
        PNUtils.msg(TAG, "onMessage: 接受消息了");
    }
}
