/*
 * View contract for the video screen, carrying String results.
 */
package cn.velnelix.ouyu.activity.video;

import cn.velnelix.ouyu.activity.OuYuBaseView;

public interface IVideoView extends OuYuBaseView<String> {


}
