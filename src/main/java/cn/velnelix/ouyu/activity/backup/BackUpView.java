/*
 * Backup screen's view contract, whose loaded result is a Boolean.
 */
package cn.velnelix.ouyu.activity.backup;

import cn.velnelix.ouyu.activity.OuYuBaseView;

public interface BackUpView extends OuYuBaseView<Boolean> {
}
