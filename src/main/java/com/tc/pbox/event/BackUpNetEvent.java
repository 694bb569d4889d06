package com.tc.pbox.event;

/**
 * RxBus event for the backup screens: action "ok" when the box link is back.
 */
public class BackUpNetEvent {
    public String action;

    public BackUpNetEvent(String action) {
        this.action = action;
    }
}
