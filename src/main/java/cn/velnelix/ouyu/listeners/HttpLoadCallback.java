/*
 * Adapts ICallback so that subclasses receive errors as OuYuException, converted through
 * fromException; onStart and onSuccess stay abstract.
 */
package cn.velnelix.ouyu.listeners;

import cn.velnelix.ouyu.expcetion.OuYuException;
import cn.velnelix.ouyu.http.listener.ICallback;

/**
 * 服务器请求回调
 */

public abstract class HttpLoadCallback<T> implements ICallback<T> {

    @Override
    public void onError(Exception e) {
        onError(OuYuException.fromException(e));
    }

    public abstract void onError(OuYuException e);

}
