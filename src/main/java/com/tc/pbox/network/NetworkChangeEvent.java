package com.tc.pbox.network;

/**
 * Posted on the RxBus: "net" when the connection changed, "refersh" when transfer lists should
 * redraw.
 */
public class NetworkChangeEvent {
    public String action;

    public NetworkChangeEvent(String action) {
        this.action = action;
    }
}
