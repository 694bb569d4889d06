/*
 * Screen-on, screen-off and user-present events from the lock-screen broadcast.
 */
package cn.velnelix.ouyu.interfaces;

/**
 * 屏幕锁屏和开屏广播回调
 */

public interface ScreenStatusCallback {
    void onScreenOn();

    void onScreenOff();

    void onUserPresent();
}
