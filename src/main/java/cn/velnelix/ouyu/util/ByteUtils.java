package cn.velnelix.ouyu.util;

import java.util.Arrays;

/**
 * 字节数组工具
 */
public class ByteUtils {

    /** 截成或补零到 length 个字节 */
    public static byte[] shift(byte[] src, int length) {
        return Arrays.copyOf(src == null ? new byte[0] : src, length);
    }
}
