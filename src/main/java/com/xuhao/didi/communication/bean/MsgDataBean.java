package com.xuhao.didi.communication.bean;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 发送的数据包: 4 字节长度(大端) + 已加密的数据, 与读取端默认的包头协议一致.
 */
public class MsgDataBean implements ISendable {
    private final byte[] data;

    public MsgDataBean(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    @Override
    public byte[] parse() {
        ByteBuffer bb = ByteBuffer.allocate(4 + data.length);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putInt(data.length);
        bb.put(data);
        return bb.array();
    }
}
