/*
 * Plays a local video file whose path comes in the "data" intent extra, using the platform
 * VideoView with a MediaController attached. Back on the title bar finishes the activity. When the
 * "yes_no" extra is true, onDestroy turns the speakerphone off again.
 */
package cn.velnelix.ouyu.activity.video;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

public class VideoPreviewAcitivity extends OuYuBaseActivity {

    @BindView(R.id.videoView)
    @Nullable
    VideoView videoView;

    @BindView(R.id.tbTitle)
    @Nullable
    TitleBar tbTitle;

    /**
     * Starts as an empty string, but onCreate overwrites it with the extra, which is null when the
     * intent lacks "data".
     */
    private String mUrl = "";

    private boolean isSwitchSpeak;//视频结束后如果切换到 speaker状态 ，恢复到 原状态

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUrl = getIntent().getStringExtra("data");
        // Defaults to false when the extra is missing, so the speaker state is then left alone on
        // destroy.
        isSwitchSpeak = getIntent().getBooleanExtra("yes_no", false);
        initTitle();
        playVideo(mUrl);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_video_preview;
    }

    private void initTitle() {
        // Only back is handled; the confirm action does nothing here.
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {

            }
        });
    }

    void playVideo(String sourcePath) {

        // When the file check fails, a toast is shown and the method returns, so the view gets no
        // path and nothing starts.
        if (!FileUtil.isFileExists(sourcePath)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.theme_file_is_exit));
            return;
        }
        videoView.setVideoPath(sourcePath);
        // The controller is anchored to the video view so that its play and seek bar sit over the
        // video, and keep-screen-on is set on the controller's view.
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        controller.setKeepScreenOn(true);
        videoView.setMediaController(controller);
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The speaker is reset only when the caller asked for it through the flag; otherwise the
        // audio route is left as found.
        if(isSwitchSpeak) {
            AudioManager.HOLDER.getAudioManager().setSpeakerphoneOn(false);
        }
    }
}
