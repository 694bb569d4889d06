/*
 * Marker view contract for the about screen, adding nothing to OuYuBaseView.
 */
package cn.velnelix.ouyu.activity.main.about;

import cn.velnelix.ouyu.activity.OuYuBaseView;

public interface IAboutView extends OuYuBaseView{
}
