/*
 * Plays one video file with IjkPlayer in a full-screen activity with its own controls. The intent
 * supplies the path ("data") and a start position ("integer"). Encrypted paths go to
 * VideoPresenter first, whose onLoaded hands the decoded path to initPlayer. Plain paths go to
 * initPlayer directly. A WeakReferenceHandler drives repeating progress ticks (what 1), the
 * delayed first autoplay (5), the auto-hide of controls (6) and a pending seek (3). onPause saves
 * the position and whether playback was running, and onRestart relaunches a fresh instance at that
 * position. Touches on the video go through a GestureDetector.
 */
package cn.velnelix.ouyu.activity.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.message.MessageDialogMoreActivity;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.handler.HandlerMessage;
import cn.velnelix.ouyu.handler.WeakReferenceHandler;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.notifyer.ReceiveCancelMessageEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.widget.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoPlayerAcitivity extends MessageDialogMoreActivity
        implements HandlerMessage, IVideoView, IBusRegister, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    /**
     * True only after the native libraries have loaded; startPlay does not start playback without
     * it.
     */
    private static boolean playerSupport;

    @Nullable
    @BindView(R.id.app_video_box)
    IjkVideoView videoView;

    @Nullable
    @BindView(R.id.app_video_play)
    ImageView bottomPlayOrPauseImg;  // 底部播放、暂停图标

    @Nullable
    @BindView(R.id.app_video_start)
    TextView currentTimeTv;

    @Nullable
    @BindView(R.id.app_video_currentTime)
    TextView endTimeTv;

    @Nullable
    @BindView(R.id.app_video_seekBar)
    SeekBar seekBar;

    @Nullable
    @BindView(R.id.app_video_fullscreen)
    ImageView fullscreenImg; //全屏、取消全屏播放图标

    @Nullable
    @BindView(R.id.app_video_bottom_box)
    LinearLayout bottomControlBar;

    @Nullable
    @BindView(R.id.play_icon)
    ImageView centerPlayOrPauseImg;  // 中间播放、暂停图标

    @Nullable
    @BindView(R.id.ijk_iv_rotation)
    ImageView rotateImg;  //旋转的图标

    @Nullable
    @BindView(R.id.tb_title)
    TitleBar tbTitle;

    /**
     * Cycles 0 → 90 → 270 → 0 in setPlayerRotation; 180 is never used.
     */
    private int rotation = 0;   // 0，不旋转，90,270角度旋转

    /**
     * Passed back to setAspectRatio after each rotation so the layout is recomputed.
     */
    private int currentShowType = 0; //播放器比例

    /**
     * Position used to restore playback: read from the "integer" extra, then updated by pause,
     * seekbar drag, completion and stream switch.
     */
    private int currentPosition;

    /**
     * Target for handler message 3; -1 means no seek is pending.
     */
    private long newPosition = -1;

    /**
     * mUrl is the raw intent path, which may be encrypted; currentUrl is the path actually given
     * to the player.
     */
    private String currentUrl, mUrl;

    private String mFileName;

    /**
     * Set to 334 when start is issued and to 335 on pause.
     */
    private int status = 330;

    private boolean isPortrait = true;  // 默认竖屏

    /**
     * Makes only the first initPlayer on this instance schedule the delayed autoplay.
     */
    private boolean firstAutoPlay = true;

    /**
     * Set by onPause when video was playing, so checkAutoPlay can resume it.
     */
    private boolean isGoOn = false;

    private List<VideoijkBean> listVideos = new ArrayList<>();

    private WeakReferenceHandler handler = new WeakReferenceHandler(this);

    VideoPresenter mPresenter;

    static {
        // On failure the error is only printed and playerSupport stays false.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Android requires requestWindowFeature before any content view is set, so these window
        // changes run ahead of super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // Needed for the cancel_message subscription; undone in onDestroy.
        EventManager.registEvent(this);

        mUrl = getIntent().getStringExtra("data");
        mFileName = (String) getIntent().getSerializableExtra("serializable");
        currentPosition = getIntent().getIntExtra("integer", 0);

        initData();
        initTitle();
        initListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing through the click handler also swaps the play/pause icons.
        if (videoView.isPlaying()) {
            centerPlayOrPauseImg.performClick();
        }
    }

    private void initData() {

        mPresenter = new VideoPresenter(this);

        // For encrypted files playback starts only when onLoaded delivers the decoded path;
        // onError does nothing, so a failed decode leaves the player without a source.
        if (OuYuResourceUtil.isEncrypFile(mUrl)) {
            mPresenter.decode(mUrl);
        } else {
            initPlayer(mUrl);
        }

        // Created here, after the player path is set up; the touch listener in initListener feeds
        // it every event.
        gestureDetector = new GestureDetector(videoView.getContext().getApplicationContext(), this);
    }

    /**
     * True while the user drags the seekbar; suppresses progress ticks and label updates.
     */
    private boolean isDragging;

    @Override
    public int getLayoutResourceId() {
        return R.layout.skin_activity_ijk_video_player_layout;
    }

    /**
     * Message codes: 1 progress tick, 3 pending seek, 5 delayed autoplay, 6 hide controls.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                long pos = syncProgress();
                if (!isDragging) {
                    msg = handler.obtainMessage(1);
                    // Aligns ticks to whole seconds: pos 12345 gives a delay of 1000 − 345 = 655,
                    // so the next tick lands at 13000.
                    handler.sendMessageDelayed(msg, 1000 - (pos % 1000));
                    updatePausePlay();
                }
                break;
            case 5:
                startPlay();
                updatePausePlay();
                break;
            case 6://hide
                // Controls stay visible while paused; they hide on timeout only during playback.
                if (videoView.isPlaying()) {
                    showControlView(false);
                }
                break;
            case 3:
                if (newPosition >= 0) {
                    videoView.seekTo((int) newPosition);
                    newPosition = -1;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(OuYuException ex) {


    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(String s) {
        initPlayer(s);
    }

    @Subscribe(tags = {@Tag("cancel_message")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveCancelMessage(ReceiveCancelMessageEvent event) {

        cn.velnelix.ouyu.database.entity.Message message = event.getData();
        // The cancelled message's id is matched as a substring of the video path; a match closes
        // the player.
        if (null != message && mUrl.contains(message.msg_id)) {
            finish();
        }
    }

    private void initListener() {

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    // We're not interested in programmatically generated changes to
                    // the progress bar's position.
                    return;
                }
                long duration = getDuration();
                // Seekbar range is 0..1000: with duration 200000 and progress 250, position =
                // 200000 × 250 / 1000 = 50000. Only the label and currentPosition change; the real
                // seek waits for onStopTrackingTouch.
                long newPosition = (duration * progress) / 1000L;
                currentPosition = (int) newPosition;
                String time = DateUtil.generateMinutesSecondsTime(currentPosition);
                currentTimeTv.setText(time);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDragging = true;

                // By removing these pending progress messages we make sure
                // that a) we won't update the progress while the user adjusts
                // the seekbar and b) once the user is done dragging the thumb
                // we will post one of these messages to the queue again and
                // this ensures that there will be exactly one message queued up.
                handler.removeMessages(1);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                long duration = getDuration();
                // Applies the seek once the thumb is released, using the same per-mille
                // conversion.
                videoView.seekTo((int) ((duration * seekBar.getProgress()) / 1000L));
                // Now that the use has stopped dragging the thumb we can finally
                // resume progress updates.
                handler.removeMessages(1);
                isDragging = false;
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        // Makes progress a per-mille of the duration, matching the /1000 math above and in
        // syncProgress.
        seekBar.setMax(1000);

        // videoView listener
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // At the end the video is rewound to the start, the progress is refreshed and the
                // controls are shown.
                IjkVideoPlayerAcitivity.this.currentPosition = 0;
                videoView.seekTo(IjkVideoPlayerAcitivity.this.currentPosition);
                handler.sendEmptyMessage(1);
                showControlView(true);
            }
        });

        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                IjkVideoPlayerAcitivity.this.gestureDetector.onTouchEvent(motionEvent);

                // Consumes every touch, so the video view reacts only through the gesture
                // callbacks below.
                return true;
            }
        });
    }

    private void initTitle() {

        // For encrypted files the name is taken from the decoded path instead of the encrypted
        // one.
        String fileName = OuYuResourceUtil.isEncrypFile(mUrl) ? FileUtil.getFileName(OuYuResourceUtil.getDecodePath(mUrl)) : FileUtil.getFileName(mUrl);

        fileName = OuYuResourceUtil.getFileNameWithoutUUID$ENCSubfix(fileName);

        tbTitle.setMenuIconEnable(true);
        tbTitle.setBackIcon(R.drawable.skin_icon_close);
        tbTitle.setTitleTxt("");
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                // Back from the title bar first leaves landscape; only in portrait does it close
                // the screen.
                if (!isPortrait) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
            }

            // The title bar's menu icon opens the same menu as a long press.
            @Override
            public void onConfirm() {
                // 长按
                onLongPress(null);
            }
        });
    }

    /**
     * Starts playback of a plain, readable path, from initData or from the presenter's onLoaded.
     */
    private void initPlayer(String url) {


        Window window = getWindow();

        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        try {
            // Repeats the native load so playerSupport becomes true if it succeeds here.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // setPlaySource fills currentUrl, so it must run before setVideoPath; the seek then
        // restores the saved position.
        setPlaySource(url);
        videoView.setVideoPath(currentUrl);
        videoView.seekTo(currentPosition);

        // Starts the one-second progress ticks.
        handler.sendEmptyMessage(1);
        checkAutoPlay();
    }


    /**
     * 检查自动播放，是用于切换窗口恢复时使用，判断是否需要自动播放
     */
    private void checkAutoPlay() {
        //只有第一次进入时，允许自动播放
        if (firstAutoPlay) {
            // First call: autoplay via message 5 after 500. Later calls only resume if onPause
            // recorded that video was playing.
            firstAutoPlay = false;
            handler.sendEmptyMessageDelayed(5, 500);
        } else {
            if (isGoOn) {
                isGoOn = false;
                startPlay();
                updatePausePlay();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onResume();

        // Keeps the full-screen icon in step with the current orientation.
        updateFullScreenButton();
    }

    /**
     * Relaunches itself with the position saved in onPause, overriding the "integer" extra; the
     * new instance autoplays, since its firstAutoPlay is true.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        // 以当前播放位置重新打开界面
        Intent intent = new Intent(this, IjkVideoPlayerAcitivity.class);

        intent.putExtras(getIntent());
        intent.putExtra("integer", currentPosition);

        startActivity(intent);
        finish();
    }

    /**
     * 当界面暂停时，暂停播放
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Read before pausing so the position survives into onRestart.
        currentPosition = videoView.getCurrentPosition();
        if (videoView.isPlaying()) {
            isGoOn = true;
            pausePlay();
            status = 335;
        } else {
            isGoOn = false;
        }

        videoView.onPause();
    }

    /**
     * 当界面关闭时，停止播放。
     */
    @Override
    protected void onDestroy() {
        EventManager.unRegistEvent(this);
        // Drops pending ticks, autoplay and hide messages so none run after destruction.
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        super.onDestroy();
    }

    @OnClick({R.id.play_icon, R.id.app_video_play, R.id.ijk_iv_rotation, R.id.app_video_fullscreen})
    public void onClick(View v) {

        int viewId = v.getId();
        // Both play icons act as one toggle; the icons are refreshed afterwards.
        if (viewId == R.id.play_icon || viewId == R.id.app_video_play) {
            //修改暂停播放图标
            if (videoView.isPlaying()) {
                // 暂停
                pausePlay();
            } else {
                startPlay();
            }

            updatePausePlay();
        } else if (viewId == R.id.ijk_iv_rotation) {  //旋转
            setPlayerRotation();
        } else if (viewId == R.id.app_video_fullscreen) { // 全屏

            toggleFullScreen();
        }
    }

    /**
     * The hide message is queued even when playback could not start.
     */
    public void startPlay() {
        if (playerSupport) {
            videoView.start();
            status = 334;
        }
        //延迟自动取消隐藏
        handler.sendEmptyMessageDelayed(6, 3000);
    }

    /**
     * Reads the duration from the player and caches it in the field below.
     */
    public long getDuration() {
        this.duration = videoView.getDuration();
        return duration;
    }

    private long duration;  // 当前视频总时长

    public void pausePlay() {
        status = 335;
        currentPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void stopPlay() {
        videoView.stopPlayback();
    }

    /**
     * 更新播放或者暂停图标
     */
    private void updatePausePlay() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoView.isPlaying()) {
                    bottomPlayOrPauseImg.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.skin_ijk_video_player_pause_icon));
                    centerPlayOrPauseImg.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.skin_audio_player_pause_icon));
                } else {
                    bottomPlayOrPauseImg.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.skin_ijk_video_player_play_icon));
                    centerPlayOrPauseImg.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.skin_audio_player_play_icon));
                }
            }
        });
    }

    /**
     * timeout 时，传递进去false，不需要显示控制View
     *
     * @param isTrue true都显示
     *               false 都隐藏
     */
    private void showControlView(boolean isTrue) {

        // Each show queues a hide after 3000; case 6 carries it out only if video is playing by
        // then.
        if (isTrue) { // true 显示
            centerPlayOrPauseImg.setVisibility(View.VISIBLE);
            bottomControlBar.setVisibility(View.VISIBLE);

            // false timeout
            handler.sendEmptyMessageDelayed(6, 3000);
        } else {
            centerPlayOrPauseImg.setVisibility(View.GONE);
            bottomControlBar.setVisibility(View.GONE);
        }

        showTitleBar(isTrue);
    }

    /**
     * 是否显示TitleBar
     *
     * @param isShow true 显示， false 隐藏
     */
    private void showTitleBar(boolean isShow) {
        // Null-checked because the title bar is bound as nullable.
        if (null != tbTitle) {
            tbTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 判断，更新全屏，窗口这个图标
     */
    private void updateFullScreenButton() {
        // Landscape shows the shrink icon and anything else the full-screen icon.
        if (ScreenUtils.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // 横屏
            fullscreenImg.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.skin_ijk_video_player_shrink_icon));
        } else {
            fullscreenImg.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.skin_ijk_video_player_fullscreen_icon));
        }
    }


    /**
     * Updates the seekbar and time labels and returns the clamped position; returns 0 at once
     * while dragging. E.g. position 30000 of 120000 gives progress 1000 × 30000 / 120000 = 250.
     */
    private long syncProgress() {

        if (isDragging) {
            return 0;
        }
        long position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        // At or past the end, playback is paused and rewound to the start.
        if (duration > 0 && position >= duration) {
            pausePlay();
            videoView.seekTo(0);
        }
        // Clamped so the label never exceeds the duration.
        position = Math.min(position, duration);
        if (seekBar != null) {
            if (duration > 0) {
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = videoView.getBufferPercentage();
            // Buffer percent maps onto the 0..1000 range: 40% gives 400.
            seekBar.setSecondaryProgress(percent * 10);
        }
        currentTimeTv.setText(DateUtil.generateMinutesSecondsTime(position));
        endTimeTv.setText(DateUtil.generateMinutesSecondsTime(duration));

        return position;
    }


    public void setPlayerRotation() {

        if (rotation == 0) {
            //旋转90
            rotation = 90;
        } else if (rotation == 90) {
            //旋转270度
            rotation = 270;
        } else if (rotation == 270) {
            rotation = 0;
        }

        if (videoView != null) {
            // Rotation is applied first; setAspectRatio then makes the view recompute its size for
            // it.
            videoView.setPlayerRotation(rotation);
            videoView.setAspectRatio(currentShowType);// 设置比例重新计算
        }
    }

    /**
     * 切换全屏/窗口播放
     */
    public void toggleFullScreen() {
        // Only explicit landscape counts as full screen; any other orientation switches to
        // landscape.
        if (ScreenUtils.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * The list always holds exactly one entry; switchStream(0) copies its url into currentUrl.
     */
    public void setPlaySource(String url) {

        VideoijkBean m = new VideoijkBean();

        m.setUrl(url);

        listVideos.clear();
        listVideos.add(m);


        switchStream(0);
    }

    /**
     * 切换播放源，不改变播放状态
     *
     * @param index 播放源序号
     */
    public void switchStream(int index) {
        // An out-of-range index leaves currentUrl unchanged.
        if (listVideos.size() > index) {
            currentUrl = listVideos.get(index).getUrl();
            listVideos.get(index).setSelect(true);

            // 新视频地址时，保存原视频状态
            if (videoView.isPlaying()) {
                currentPosition = videoView.getCurrentPosition();
                videoView.release(false);
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Kept for the title bar's back button, which needs to know whether to rotate back or
        // close.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {

        // The back key first returns from landscape to portrait and closes the screen only in
        // portrait.
        if (ScreenUtils.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }


    GestureDetector gestureDetector;

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning false does not affect tap detection, since the touch listener always consumes
        // the event.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // 单击，显示场景控制View
        showControlView(true);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        // Also reached from the title bar's menu icon, which passes null.
        showMenuMoreDialog();
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {

        // 双击，切换全屏/窗口
        toggleFullScreen();

        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    /**
     * Shows the controls on a single tap and consumes double taps without any action.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        //双击
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        //单击
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            showControlView(true);
            return true;
        }
    }

}
