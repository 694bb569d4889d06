/*
 * Extended by ICallStateBridege, so every bridge can publish its state on demand.
 */
package cn.velnelix.webrct.interfaces;

public interface IDisposable {
    /**
     * 将底层状态回调给接收的订阅者
     */
    void disposable();
}
