/* Stand-in for OkSocket (com.tonystark.android:socket, not served by any registry): the members the app calls, written from its callers. */
package com.xuhao.didi.core.iocore.interfaces;

/** Something that can be written to the socket: its bytes as sent. */
public interface ISendable {
    byte[] parse();
}
