/*
 * Converts one device identity to and from a fixed 48-byte block. getDeviceByte packs the region
 * and product codes, a 32-byte serial and the child serial into a new array. getDeviceBybytes
 * reads the first four of those values back from the same offsets into a fresh DeviceBean. Head
 * embeds two such blocks, one for the sender and one for the receiver, in its 100-byte header.
 */
package org.linphone.core.connection.bean;

import android.text.TextUtils;

import org.linphone.core.connection.utils.ByteUtils;

public class DeviceBean {
    /**
     * 地区代码
     */
    public int regionCode = 3;
    /**
     *产品代码
     */
    public int productCode = 1;
    /**
     * 序列号
     */
    public String main_serialNumber = "7c92bfabc6f5androidmobile0000000";
    /**
     * 子序列号
     */
    public int child_serialNumber = 1000;
    /**
     * 预留
     */
    public int yuliuNumber = 10000000;

    public byte[] getDeviceByte() {
        // TextUtils.isEmpty also returns true for null, so a null or empty serial is replaced by
        // the default. The default is 32 characters long and fills its slot exactly.
        if (TextUtils.isEmpty(main_serialNumber)) {
            main_serialNumber = "7c92bfabc6f5androidmobile0000000";
        }
        byte[] b = new byte[48];
        byte[] rCode_byte = ByteUtils.intToByteArray2(regionCode);

        byte[] pCode_byte = ByteUtils.intToByteArray2(productCode);

        // getBytes uses the platform default charset. The serial must encode to at least 32 bytes,
        // or the copy below throws IndexOutOfBoundsException; bytes past 32 are dropped.
        byte[] main_serialNumber_byte = main_serialNumber.getBytes();

        byte[] child_serialNumber_byte = ByteUtils.intToByteArray1(child_serialNumber);

        // A fresh array is all zeros, so the last 8 bytes of the block are always sent as zeros.
        byte[] yuliuNumber_byte = new byte[8];

        // 布局: 地区代码2 + 产品代码2 + 序列号32 + 子序列号4 + 预留8
        int start = 0;
        System.arraycopy(rCode_byte, 0, b, start, 2);
        start += 2;

        System.arraycopy(pCode_byte, 0, b, start, 2);
        start += 2;

        System.arraycopy(main_serialNumber_byte, 0, b, start, 32);
        start += 32;

        System.arraycopy(child_serialNumber_byte, 0, b, start, 4);
        start += 4;

        System.arraycopy(yuliuNumber_byte, 0, b, start, 8);
        return b;
    }

    /**
     * b must hold at least 48 bytes from index 0, otherwise System.arraycopy throws
     * IndexOutOfBoundsException.
     */
    public static DeviceBean getDeviceBybytes(byte[] b) {
        DeviceBean deviceBean = new DeviceBean();
        int start = 0;
        byte[] rCode_byte = new byte[2];
        System.arraycopy(b, start, rCode_byte, 0, rCode_byte.length);
        start += rCode_byte.length;

        byte[] pCode_byte = new byte[2];
        System.arraycopy(b, start, pCode_byte, 0, pCode_byte.length);
        start += pCode_byte.length;

        byte[] main_serialNumber_byte = new byte[32];
        System.arraycopy(b, start, main_serialNumber_byte, 0, main_serialNumber_byte.length);
        start += main_serialNumber_byte.length;

        byte[] child_serialNumber_byte = new byte[4];
        System.arraycopy(b, start, child_serialNumber_byte, 0, child_serialNumber_byte.length);
        start += child_serialNumber_byte.length;

        byte[] yuliuNumber_byte = new byte[8];
        System.arraycopy(b, start, yuliuNumber_byte, 0, yuliuNumber_byte.length);


        deviceBean.regionCode = ByteUtils.byteArrayToInt2(rCode_byte);
        deviceBean.productCode = ByteUtils.byteArrayToInt2(pCode_byte);
        // All 32 bytes are kept, with no trimming. A round trip through getDeviceByte therefore
        // returns the same serial only when it encoded to exactly 32 bytes.
        deviceBean.main_serialNumber = new String(main_serialNumber_byte);
        deviceBean.child_serialNumber = ByteUtils.byteArrayToInt1(child_serialNumber_byte);

        return deviceBean;
    }


}
