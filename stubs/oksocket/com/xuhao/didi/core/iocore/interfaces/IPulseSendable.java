/* Stand-in for OkSocket (com.tonystark.android:socket, not served by any registry): the members the app calls, written from its callers. */
package com.xuhao.didi.core.iocore.interfaces;

/** The heartbeat frame the pulse manager sends periodically. */
public interface IPulseSendable extends ISendable {
}
