/*
 * Adds no members; presenters call the onLoaded and onError it inherits from OuYuBaseView.
 */
package cn.velnelix.ouyu.activity.ringtone;

import cn.velnelix.ouyu.activity.OuYuBaseView;

public interface IRingtoneView<T> extends OuYuBaseView<T> {

}
