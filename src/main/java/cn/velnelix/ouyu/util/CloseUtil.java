package cn.velnelix.ouyu.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 关闭流，忽略 null 和关闭时的异常
 */
public class CloseUtil {

    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
