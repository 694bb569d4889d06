/*
 * View callbacks for loading start, loaded data and errors.
 */
package cn.velnelix.ouyu.activity;

import cn.velnelix.ouyu.exception.OuYuException;

public interface OuYuBaseView<T> {

    void onLoading();

    void onLoaded(T data);

    void onError(OuYuException e);
}
