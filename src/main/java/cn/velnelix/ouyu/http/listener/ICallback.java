/*
 * Callback for an asynchronous result of type T: a start hook, a success hook with the result, and
 * an error hook.
 */
package cn.velnelix.ouyu.http.listener;

public interface ICallback<T> {

    void onStart();

    void onSuccess(T result);

    void onError(Exception e);
}
