/*
 * Single-method hook that is handed a result of type T.
 */
package cn.velnelix.ouyu.network.requestor;

public interface RequestorInterceptor<T>
{
    /**
     * 接收result
     *
     * @param result
     */
    void onReceiveResult(T result);
}
