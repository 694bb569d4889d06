/*
 * Adds a login-in-progress notification to the success and error callbacks.
 */
package cn.velnelix.ouyu.network;

public interface HttpCallback<T> extends Callback<T> {
    void onLogining();
}
