/* Stand-in for OkSocket (com.tonystark.android:socket, not served by any registry): the members the app calls, written from its callers. */
package com.xuhao.didi.core.protocol;

import java.nio.ByteOrder;

/** Frame layout for the reader: a fixed header, then a body whose length the header gives. */
public interface IReaderProtocol {
    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
