package cn.velnelix.ouyu.disposable;

/**
 * Single-method contract for releasing something through dispose(). DisposableUtil invokes it only
 * after a null check.
 */
public interface Disposable {
    void dispose();
}
