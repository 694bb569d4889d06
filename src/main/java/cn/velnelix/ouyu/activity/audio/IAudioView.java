/*
 * View callbacks for the audio screen; onLoaded receives a String path.
 */
package cn.velnelix.ouyu.activity.audio;

import cn.velnelix.ouyu.activity.OuYuBaseView;

public interface IAudioView extends OuYuBaseView<String> {

}
