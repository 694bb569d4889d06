/*
 * Contract for multi-selection in a list: a mode switch, selection by position or by element,
 * queries on the selection, and a batch-operation toggle.
 */
package cn.velnelix.ouyu.interfaces;

import java.util.List;

/**
 * 多选基础接口类
 */

public interface IMutipleOperator<T> {
    boolean isMutipleMode();

    void setMutipleMode(boolean mutipleMode);

    void selectItem(int position);

    void selectItem(T t);

    boolean isSelectEmpty();

    List getSelects();

    boolean isFullSelected();

    void lotOperator(boolean lotOperator);

    boolean contains(T t);
}
