/*
 * View contract for the document screen, with nothing beyond the base view.
 */
package cn.velnelix.ouyu.activity.edit;

import cn.velnelix.ouyu.activity.OuYuBaseView;

public interface IEditOudocView<T> extends OuYuBaseView<T> {
}
