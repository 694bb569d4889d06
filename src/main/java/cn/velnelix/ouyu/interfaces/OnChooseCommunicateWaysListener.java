/*
 * Call-screen actions passed to a handler: camera, mute and speaker toggles on their icon views, a
 * resolution switch, and hang-up.
 */
package cn.velnelix.ouyu.interfaces;

import android.widget.ImageView;

/**
 * 通信界面操作回调
 */

public interface OnChooseCommunicateWaysListener {
    void switchIcon(ImageView view);

    void onCameraClick(ImageView view, boolean isChecked);

    void onMuteClick(ImageView view);

    void onSpeakerClick(ImageView view);

    void onSwitchResolution();

    void changerSpeaker(ImageView view);

    void openSpeaker(ImageView view);

    void hangUp();
}
