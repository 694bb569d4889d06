/*
 * Builds and parses the 100-byte header that precedes a message. It holds a 2-byte version, the
 * sender's and receiver's 48-byte DeviceBean blocks and a 2-byte message length, at offsets 0, 2,
 * 50 and 98. getHeadByte writes these into a new array, and getHeadBybytes reads them back into a
 * new Head.
 */
package org.linphone.core.connection.bean;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.ByteUtils;

public class Head {
    /**
     * 版本号
     */
    public int version = 100;
    /**
     * 发送者设备信息 48字节
     */
    public DeviceBean from_device = new DeviceBean();
    /**
     * 接收者的设备信息 48字节
     */
    public DeviceBean to_device = new DeviceBean();
    /**
     * msg长度 2字节
     */
    public int msg_length;


    /**
     * The version written is not taken from the version field. It is 257 when
     * ClientPerson.isNeedJiami(stopJiami, isJiaMi) returns true and 256 otherwise; 257 is the
     * value MsgBean.getMsgBeanByBytes checks versionType against.
     */
    public byte[] getHeadByte(int stopJiami, boolean isJiaMi) {
        byte[] b = new byte[100];

        byte[] v_byte;
        if (ClientPerson.isNeedJiami(stopJiami, isJiaMi)) {
            v_byte = ByteUtils.intToByteArray2(257);
        } else {
            v_byte = ByteUtils.intToByteArray2(256);
        }


        byte[] from_device_byte = from_device.getDeviceByte();

        byte[] to_device_byte = to_device.getDeviceByte();

        // Callers must set msg_length before this call. Only the first 2 bytes of the
        // intToByteArray2 result are copied.
        byte[] msg_length_byte = ByteUtils.intToByteArray2(msg_length);


        int start = 0;
        System.arraycopy(v_byte, 0, b, start, 2);
        start += 2;

        System.arraycopy(from_device_byte, 0, b, start, 48);
        start += 48;

        System.arraycopy(to_device_byte, 0, b, start, 48);
        start += 48;

        System.arraycopy(msg_length_byte, 0, b, start, 2);
        return b;
    }

    /**
     * b must hold at least 100 bytes. The version is read back as sent, so a header built by
     * getHeadByte yields 256 or 257 here, not the default 100.
     */
    public static Head getHeadBybytes(byte[] b) {
        Head head = new Head();
        int start = 0;
        byte[] v_byte = new byte[2];
        System.arraycopy(b, start, v_byte, 0, v_byte.length);
        start += v_byte.length;

        byte[] from_device_byte = new byte[48];
        System.arraycopy(b, start, from_device_byte, 0, from_device_byte.length);
        start += from_device_byte.length;

        byte[] to_device_byte = new byte[48];
        System.arraycopy(b, start, to_device_byte, 0, to_device_byte.length);
        start += to_device_byte.length;

        byte[] msg_length_byte = new byte[2];
        System.arraycopy(b, start, msg_length_byte, 0, msg_length_byte.length);

        head.version = ByteUtils.byteArrayToInt2(v_byte);
        head.from_device = DeviceBean.getDeviceBybytes(from_device_byte);
        head.to_device = DeviceBean.getDeviceBybytes(to_device_byte);
        head.msg_length = ByteUtils.byteArrayToInt2(msg_length_byte);

        return head;
    }
}
