package com.tc.pbox.event;

/**
 * RxBus event: text names what changed ("success", "prefile", "NumberRefersh",
 * "connectBoxSuccess").
 */
public class MsgEvent {
    public String text;

    public MsgEvent(String text) {
        this.text = text;
    }
}
