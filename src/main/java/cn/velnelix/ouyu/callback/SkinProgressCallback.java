/*
 * Receives integer progress updates while the theme is being switched.
 */
package cn.velnelix.ouyu.callback;

/**
 *主题切换的callback
 */
public interface SkinProgressCallback {
    void progress(int progress);
}
