/*
 * Marker view contract for the settings screen, adding nothing to OuYuBaseView.
 */
package cn.velnelix.ouyu.activity.setting;

import cn.velnelix.ouyu.activity.OuYuBaseView;

public interface ISettingView extends OuYuBaseView {
	
}
