/*
 * Event carrying an action string and an untyped payload that receivers must cast.
 */
package com.tc.lib_com.event;

/**
 * FileName:CommonEvent
 */

public class CommonEvent {
    public String action;
    public Object data;

    public CommonEvent(String action, Object data) {
        this.action = action;
        this.data = data;
    }
}
