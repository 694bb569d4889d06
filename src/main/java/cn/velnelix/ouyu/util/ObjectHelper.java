package cn.velnelix.ouyu.util;

import cn.velnelix.ouyu.exception.IllegalLayoutIdException;
import cn.velnelix.ouyu.exception.IllegalObjectException;

/**
 * 参数检查
 */
public class ObjectHelper {

    /** null 当作空串 */
    public static String requireNotNullString(String text) {
        return text == null ? "" : text;
    }

    public static <T> T requireNoNull(T obj) {
        if (obj == null) {
            throw new IllegalObjectException();
        }
        return obj;
    }

    public static boolean checkNoNull(Object obj) {
        return obj != null;
    }

    /** 布局 id 必须为正数 */
    public static int requirePositiveInt(int layoutId) {
        if (layoutId <= 0) {
            throw new IllegalLayoutIdException();
        }
        return layoutId;
    }
}
