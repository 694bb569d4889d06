/*
 * Calls dispose on a Disposable only when ObjectHelper.checkNoNull returns true for it; otherwise
 * it does nothing.
 */
package cn.velnelix.ouyu.disposable;

import cn.velnelix.ouyu.util.ObjectHelper;

public class DisposableUtil {
    public static <T extends Disposable> void dispose(T disposable) {
        if (ObjectHelper.checkNoNull(disposable)) {
            disposable.dispose();
        }
    }
}
