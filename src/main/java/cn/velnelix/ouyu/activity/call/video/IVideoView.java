package cn.velnelix.ouyu.activity.call.video;

/**
 * 视频通话界面（FragmentVideo、WebRtcFragmentVideo）
 */
public interface IVideoView {
}
