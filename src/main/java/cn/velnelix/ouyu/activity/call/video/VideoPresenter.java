package cn.velnelix.ouyu.activity.call.video;

import cn.velnelix.ouyu.chat.msg.send.SwitchToVoiceMsg;
import cn.velnelix.ouyu.task.sync.SendMessageTask;

/**
 * 视频通话中的操作
 */
public class VideoPresenter {
    private final IVideoView mView;

    public VideoPresenter(IVideoView view) {
        mView = view;
    }

    /** 请求对方切换为语音通话；对方同意后界面收到 switchaudio_confirm 再切换 */
    public void switchToAudio(String number) {
        SendMessageTask.sendCMD(new SwitchToVoiceMsg(number));
    }
}
