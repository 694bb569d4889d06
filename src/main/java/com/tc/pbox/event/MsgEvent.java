package com.tc.pbox.event;

import com.tc.pbox.base.RequestBean;

/**
 * RxBus event: text names what changed ("success", "prefile", "NumberRefersh",
 * "connectBoxSuccess", "create_dir"); requestBean carries the box's reply where there is one.
 */
public class MsgEvent {
    public String text;
    public RequestBean requestBean;

    public MsgEvent(String text) {
        this.text = text;
    }
}
