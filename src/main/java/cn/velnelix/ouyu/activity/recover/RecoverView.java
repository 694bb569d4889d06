/*
 * View contract for the restore screen, using a Boolean result.
 */
package cn.velnelix.ouyu.activity.recover;

import cn.velnelix.ouyu.activity.OuYuBaseView;

public interface RecoverView extends OuYuBaseView<Boolean> {
}
