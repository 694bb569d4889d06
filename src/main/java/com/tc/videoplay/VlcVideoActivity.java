/*
 * Plays one local media file through LibVLC onto a SurfaceView and wraps it in a control bar with
 * seeking, pause, screenshot, screen lock, full-screen, download and delete actions. onCreate
 * reads the intent extras, binds the views and starts playVideo, which builds a fresh LibVLC and
 * MediaPlayer, attaches the surfaces and registers the layout and event listeners. VLC reports the
 * video geometry to onNewVideoLayout, and updateVideoSurfaces resizes the surface and its frame
 * for the current sizing mode. Player events drive the seek bar and time labels, and a Stopped
 * event rebuilds the player and parks it paused near the start. onPause saves the play state and
 * position, and each later onResume rebuilds the player and restores them.
 */
package com.tc.videoplay;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.RomUtils;
import com.tc.lib_com.utils.CallBackUtils;
import com.tc.videoplay.utils.DateUtils;
import com.tc.videoplay.utils.SelectPopWindow;

import java.io.File;
import java.util.ArrayList;

import me.xfans.lib.voicewaveview.VoiceWaveView;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class VlcVideoActivity extends AppCompatActivity implements IVLCVout.OnNewVideoLayoutListener, View.OnClickListener{
    /**
     * Sizing modes picked by CURRENT_SIZE; changeMediaPlayerLayout and updateVideoSurfaces each
     * switch on these values to choose VLC scale/aspect and view sizes.
     */
    private static final int SURFACE_BEST_FIT = 0;
    private static final int SURFACE_FIT_SCREEN = 1;
    private static final int SURFACE_FILL = 2;
    private static final int SURFACE_16_9 = 3;
    private static final int SURFACE_4_3 = 4;
    private static final int SURFACE_ORIGINAL = 5;
    /**
     * Static, so the value is shared by every instance of this activity; the assignments in this
     * class (the initial value and updateVideoSurfaces) all set SURFACE_BEST_FIT.
     */
    private static int CURRENT_SIZE = 0;
    private FrameLayout mVideoSurfaceFrame = null;
    private SurfaceView mVideoSurface = null;
    private SurfaceView mSubtitlesSurface = null;
    private final Handler mHandler = new Handler();
    /**
     * Built lazily in playVideo and removed and nulled in stopVideo, so each play cycle adds
     * exactly one listener to the frame.
     */
    View.OnLayoutChangeListener onLayoutChangeListener = null;
    private LibVLC mLibVLC = null;
    private MediaPlayer mMediaPlayer = null;
    /**
     * Video geometry from onNewVideoLayout; it stays zero until VLC first reports a layout, and
     * updateVideoSurfaces treats a zero width or height as size still unknown.
     */
    private int mVideoHeight = 0;
    private int mVideoWidth = 0;
    private int mVideoVisibleHeight = 0;
    private int mVideoVisibleWidth = 0;
    private int mVideoSarNum = 0;
    private int mVideoSarDen = 0;
    private final int MEDIE=0;
    SeekBar seekBar;
    ImageView back;
    ImageButton pauseBtn;
    TextView time_current,endTime,name;
    ImageView del,jieping,jiesuo,download;
    RelativeLayout rlControll;
    ImageView henshu;
    LinearLayout rlScreenControl;
    VoiceWaveView voiceWaveView;
    String title,url,fileType,position;
    boolean isOver;
    /**
     * Whether the player was playing when a seek drag began, so the end of the drag can restore
     * the same state.
     */
    boolean recordIsPlay=false;
    Media media;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vlc);
        String path = getIntent().getStringExtra("videoPath");
        fileType=getIntent().getStringExtra("fileType");
        title=getIntent().getStringExtra("title");
        position=getIntent().getStringExtra("position");
        initView();
        initControll();
        // The isEmpty check also rejects null, so equals is never called on a null fileType.
        if (!TextUtils.isEmpty(fileType)&&fileType.equals("music")){
            initVoiceView();
        }
        addListener();
        url="file://"+path;
        playVideo(url);
    }

    /**
     * Releases any earlier LibVLC first, so each playVideo call runs on a new instance; "-vvv" is
     * VLC's verbose logging option.
     */
    private void initVlc(){
        ArrayList<String> options = new ArrayList<>();
        options.add("-vvv");
        if (mLibVLC != null) {
            mLibVLC.release();
        }
        mLibVLC = new LibVLC(this, options);
    }

    /**
     * True only when an active network exists, is connected and is of mobile type; with no active
     * network it returns false.
     */
    private boolean isMobileNetwork() {
        ConnectivityManager connManager = (ConnectivityManager) (getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            int type = networkInfo.getType(); // 网络类型
            return type == ConnectivityManager.TYPE_MOBILE;
        }
        return false;
    }


    /**
     * Order matters: the video and subtitle views must be set on the vout before attachViews, and
     * attaching with this as listener is what makes VLC call onNewVideoLayout. Requires
     * mLibVLC-free state to be acceptable since initVlc replaces it, and mVideoSurfaceFrame must
     * already be bound.
     */
    private void playVideo(String url){
        initVlc();
        mMediaPlayer = new MediaPlayer(mLibVLC);

        final org.videolan.libvlc.IVLCVout vout = mMediaPlayer.getVLCVout();
        vout.setVideoView(mVideoSurface);
        if (mSubtitlesSurface != null) {
            vout.setSubtitlesView(mSubtitlesSurface);
        }
        vout.attachViews(this);
        media = new Media(mLibVLC, Uri.parse(url));
        // Both flags false turns hardware decoding off, so this media is decoded in software.
        media.setHWDecoderEnabled(false, false);
        mMediaPlayer.setMedia(media);
        // The local reference is released once the media has been handed to the player; the media
        // field still points at it.
        media.release();
        mMediaPlayer.play();
        if(isMobileNetwork()){
            Toast.makeText(this,"您当前正在使用移动网络",Toast.LENGTH_SHORT).show();
        }
        // The runnable is removed before each post, so a burst of layout changes collapses into a
        // single updateVideoSurfaces call on the next pass of the handler's looper.
        if(onLayoutChangeListener == null) {
            onLayoutChangeListener = new View.OnLayoutChangeListener() {
                private final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        updateVideoSurfaces();
                    }
                };

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                }
            };
        }
        mVideoSurfaceFrame.addOnLayoutChangeListener(onLayoutChangeListener);
        // Called for every new player, because the event listener and seek handling are tied to
        // the MediaPlayer instance that playVideo just replaced.
        initPlayStateListener();
    }

    /**
     * Needs a non-null mMediaPlayer. Clears the surface, detaches the views before releasing the
     * player, then drops the layout listener and nulls it so the next playVideo creates and adds a
     * new one.
     */
    private  void stopVideo(){
        ClearDraw();
        mMediaPlayer.getVLCVout().detachViews();
        mMediaPlayer.release();
        mMediaPlayer = null;
        mVideoSurfaceFrame.removeOnLayoutChangeListener(onLayoutChangeListener);
        onLayoutChangeListener=null;
    }

    /**
     * lockCanvas can return null when the surface is not ready, in which case drawColor throws and
     * the exception is swallowed; unlock is only called when a canvas was obtained. The SRC
     * transparent fill replaces every pixel including alpha, wiping the white paint drawn just
     * before.
     */
    public  void ClearDraw() {
        Canvas canvas = null;
        try {
            canvas = mVideoSurface.getHolder().lockCanvas(null);
            canvas.drawColor(Color.WHITE);
            //清除画布
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
        } catch (Exception e) {
        } finally {
            if (canvas != null) {
                mVideoSurface.getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Releases the player and then the LibVLC instance before handing control to the superclass.
     */
    @Override
    protected void onDestroy() {
        stopVideo();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mLibVLC.release();
        super.onDestroy();
    }


    private void initView(){
        mVideoSurface = (SurfaceView) findViewById(R.id.video_surface);
        mVideoSurfaceFrame = (FrameLayout) findViewById(R.id.ll_view);
    }

    /**
     * Turns CURRENT_SIZE into VLC scale and aspect settings; a scale of 0 lets VLC fit the video
     * itself. Example for fit-screen: display 1080x1920 (ratio 0.5625), video 1920x1080 (ratio
     * 1.78); dar is smaller, so scale = 1920/1080 ≈ 1.78, filling the height and cropping the
     * width.
     */
    private void changeMediaPlayerLayout(int displayW, int displayH) {
        switch (CURRENT_SIZE) {
            case SURFACE_BEST_FIT:
                mMediaPlayer.setAspectRatio(null);
                mMediaPlayer.setScale(0);
                break;
            case SURFACE_FIT_SCREEN:
            case SURFACE_FILL: {
                final Media.VideoTrack vtrack = mMediaPlayer.getCurrentVideoTrack();
                // Without a current video track there is nothing to measure, so the player
                // settings are left unchanged.
                if (vtrack == null)
                    return;
                // These two orientations mean the frame is rotated a quarter turn, so width and
                // height trade places.
                boolean videoSwapped = vtrack.orientation == Media.VideoTrack.Orientation.LeftBottom
                        || vtrack.orientation == Media.VideoTrack.Orientation.RightTop;
                if (CURRENT_SIZE == SURFACE_FIT_SCREEN) {
                    int videoW = vtrack.width;
                    int videoH = vtrack.height;

                    if (videoSwapped) {
                        int swap = videoW;
                        videoW = videoH;
                        videoH = swap;
                    }
                    // Applies the sample aspect ratio to the width, e.g. 720 wide with SAR 16:15
                    // gives 720*16/15 = 768; the multiply happens before the integer divide.
                    if (vtrack.sarNum != vtrack.sarDen)
                        videoW = videoW * vtrack.sarNum / vtrack.sarDen;

                    float ar = videoW / (float) videoH;
                    float dar = displayW / (float) displayH;

                    float scale;
                    if (dar >= ar)
                        scale = displayW / (float) videoW;
                    else
                        scale = displayH / (float) videoH;
                    mMediaPlayer.setScale(scale);
                    mMediaPlayer.setAspectRatio(null);
                } else {
                    // Fill stretches the picture by forcing the display ratio, e.g. "1080:1920",
                    // reversed when the track is rotated.
                    mMediaPlayer.setScale(0);
                    mMediaPlayer.setAspectRatio(!videoSwapped ? ""+displayW+":"+displayH
                            : ""+displayH+":"+displayW);
                }
                break;
            }
            case SURFACE_16_9:
                mMediaPlayer.setAspectRatio("16:9");
                mMediaPlayer.setScale(0);
                break;
            case SURFACE_4_3:
                mMediaPlayer.setAspectRatio("4:3");
                mMediaPlayer.setScale(0);
                break;
            case SURFACE_ORIGINAL:
                mMediaPlayer.setAspectRatio(null);
                // Scale 1 renders each video pixel at one screen pixel.
                mMediaPlayer.setScale(1);
                break;
        }
    }


    /**
     * Sizes the surface and its frame from the decor view size and the geometry stored by
     * onNewVideoLayout. Example best fit: screen 1080x1920, video 1920x1080 fully visible, square
     * pixels; ar 1.78 > dar 0.5625 so dh = 1080/1.78 ≈ 607.5, giving a surface of 1080x608 and a
     * frame of 1080x607.
     */
    private void updateVideoSurfaces() {
        int sw = getWindow().getDecorView().getWidth();
        int sh = getWindow().getDecorView().getHeight();

        // Either dimension is zero before the first layout pass; sizing then would divide by zero
        // later, so it waits for a later call.
        if (sw * sh == 0) {
            return;
        }
        if (mMediaPlayer == null) {
            return;
        }
        // Tells VLC the window size it renders into, which it uses for its own scale and aspect
        // handling.
        mMediaPlayer.getVLCVout().setWindowSize(sw, sh);
        ViewGroup.LayoutParams lp = mVideoSurface.getLayoutParams();
        // No geometry from VLC yet: the views fill their parent and VLC fits the picture itself
        // through changeMediaPlayerLayout.
        if (mVideoWidth * mVideoHeight == 0) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            mVideoSurface.setLayoutParams(lp);
            lp = mVideoSurfaceFrame.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            mVideoSurfaceFrame.setLayoutParams(lp);

            // Either orientation resets the mode to best fit here.
            if (sw > sh) {
                CURRENT_SIZE = SURFACE_BEST_FIT;
            } else {
                CURRENT_SIZE = SURFACE_BEST_FIT;
            }

            changeMediaPlayerLayout(sw, sh);
            return;
        }

        // The surface is still at match-parent from the unknown-size branch, so VLC's own scaling
        // is reset before the views take over the sizing.
        if (lp.width == lp.height && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            mMediaPlayer.setAspectRatio(null);
            mMediaPlayer.setScale(0);
        }

        double dw = sw, dh = sh;
        final boolean isPortrait = getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_PORTRAIT;

        // When the decor size and the configured orientation disagree, e.g. during a rotation
        // where the decor still has the old size, width and height are swapped.
        if (sw > sh && isPortrait || sw < sh && !isPortrait) {
            dw = sh;
            dh = sw;
        }

        double ar, vw;
        // Equal SAR numbers mean square pixels, so the visible width is used as is.
        if (mVideoSarDen == mVideoSarNum) {
            vw = mVideoVisibleWidth;
            ar = (double) mVideoVisibleWidth / (double) mVideoVisibleHeight;
        } else {
            vw = mVideoVisibleWidth * (double) mVideoSarNum / mVideoSarDen;
            ar = vw / mVideoVisibleHeight;
        }
        double dar = dw / dh;

        // Each mode adjusts dw/dh; fill keeps the whole display size, original uses the video's
        // own visible size.
        switch (CURRENT_SIZE) {
            case SURFACE_BEST_FIT:
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case SURFACE_FIT_SCREEN:
                if (dar >= ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case SURFACE_FILL:
                break;
            case SURFACE_16_9:
                ar = 16.0 / 9.0;
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case SURFACE_4_3:
                ar = 4.0 / 3.0;
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case SURFACE_ORIGINAL:
                dh = mVideoVisibleHeight;
                dw = vw;
                break;
        }

        // The surface gets the full decoded size scaled by decoded-to-visible ratios, so cropped
        // margins fall outside the frame; e.g. width 1920 with 1904 visible makes the surface
        // 1920/1904 times the frame width. The frame below is floored to the visible area.
        lp.width  = (int) Math.ceil(dw * mVideoWidth / mVideoVisibleWidth);
        lp.height = (int) Math.ceil(dh * mVideoHeight / mVideoVisibleHeight);

        mVideoSurface.setLayoutParams(lp);

        lp = mVideoSurfaceFrame.getLayoutParams();
        lp.width  = (int) Math.floor(dw);
        lp.height = (int) Math.floor(dh);
        mVideoSurfaceFrame.setLayoutParams(lp);

        mVideoSurface.invalidate();
    }

    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onNewVideoLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        mVideoWidth = width;
        mVideoHeight = height;
        mVideoVisibleWidth = visibleWidth;
        mVideoVisibleHeight = visibleHeight;
        mVideoSarNum = sarNum;
        mVideoSarDen = sarDen;
        updateVideoSurfaces();
    }


    //初始化控制栏
    public void initControll(){
        // Binds the control bar and routes every click to onClick; download and delete are shown
        // only when a position extra was given, and the title is shown only when non-empty.
        jieping=(ImageView)findViewById(R.id.jieping);
        back=(ImageView)findViewById(R.id.back);
        pauseBtn=(ImageButton)findViewById(R.id.bofang);
        name=(TextView)findViewById(R.id.title);
        del=(ImageView)findViewById(R.id.del);
        jieping=(ImageView)findViewById(R.id.jieping);
        jiesuo=(ImageView) findViewById(R.id.jiesuo);
        download=(ImageView)findViewById(R.id.download);
        endTime=(TextView)findViewById(R.id.endTime);
        time_current=(TextView)findViewById(R.id.time_current);
        seekBar=(SeekBar)findViewById(R.id.cover_player_controller_seek_bar);
        rlControll=(RelativeLayout)findViewById(R.id.rlControll);
        henshu = (ImageView) findViewById(R.id.henshu);
        if(!TextUtils.isEmpty(title)){
            name.setText(title);
        }
        download.setVisibility(TextUtils.isEmpty(position)?View.GONE:View.VISIBLE);
        del.setVisibility(TextUtils.isEmpty(position)?View.GONE:View.VISIBLE);

        jiesuo.setOnClickListener(this);
        jieping.setOnClickListener(this);
        back.setOnClickListener(this);
        pauseBtn.setOnClickListener(this);
        name.setOnClickListener(this);
        del.setOnClickListener(this);
        henshu.setOnClickListener(this);
        download.setOnClickListener(this);
        del.setOnClickListener(this);

    }

    /**
     * Music mode: hides rlScreenControl, shows the wave view and disables the henshu toggle. Needs
     * initControll to have bound rlControll and henshu first. The bar heights are added as header,
     * body and footer values in order before start; onClick later stops and starts the wave with
     * playback.
     */
    public void initVoiceView(){
        voiceWaveView=(VoiceWaveView) findViewById(R.id.voiceWaveView0);
        rlScreenControl=(LinearLayout)findViewById(R.id.rlScreenControl);
        rlScreenControl.setVisibility(View.GONE);
        voiceWaveView.setVisibility(View.VISIBLE);
        rlControll.setBackgroundResource(R.mipmap.bg);
        henshu.setClickable(false);
        henshu.setImageResource(R.mipmap.hengshuqiehuan_ico1);

        voiceWaveView.setLineWidth(30);
        voiceWaveView.setLineSpace(15);
        voiceWaveView.setDuration(200);

        voiceWaveView.setLineColor(Color.parseColor("#ffffff"));

        voiceWaveView.addHeader(4);
        voiceWaveView.addHeader(14);

        voiceWaveView.addBody(27);
        voiceWaveView.addBody(17);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(91);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(24);
        voiceWaveView.addBody(8);
        voiceWaveView.addBody(60);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(14);
        voiceWaveView.addBody(8);

        voiceWaveView.addFooter(4);
        voiceWaveView.addFooter(2);

        voiceWaveView.start();
    }

    /**
     * The seek bar works in whole seconds (its max is the length in ms divided by 1000).
     * onProgressChanged updates the labels only for user drags; the drag pauses the player, seeks
     * on release and then restores the earlier play state.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            if (b) {
                updateUI(progress, seekBar.getMax());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            recordIsPlay=mMediaPlayer.isPlaying();
            mMediaPlayer.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            // Seconds back to milliseconds, e.g. progress 75 seeks to 75000 ms.
            mMediaPlayer.setTime(progress*1000);
            if(recordIsPlay==false){
                mMediaPlayer.pause();
            }else{
                mMediaPlayer.play();
            }
        }
    };

    /**
     * Progress is in seconds and setCurrTime takes milliseconds, hence the multiply by 1000.
     */
    private void updateUI(int progress, int totalDuration) {
        setSeekProgress(progress, totalDuration);
        setCurrTime(progress * 1000);
    }


    private void setSeekProgress(int progress, int totalDuration) {
        seekBar.setMax(totalDuration);
        seekBar.setProgress(progress);
    }


    private void setCurrTime(long aLong) {

        // Zero is printed directly as 00:00 without going through DateUtils.
        if (aLong == 0) {//00:00
            time_current.setText("00:00");
        } else {
            time_current.setText(DateUtils.getTime(DateUtils.getFormat(aLong), aLong));
        }

    }
    /**
     * Set to false just before the replay after a Stopped event so that the next Playing event
     * leaves the play icon alone; that event sets it back to true.
     */
    boolean isChange=true;
    public void initPlayStateListener(){
        mMediaPlayer.setEventListener(new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event event) {
                isOver=false;
                if (event.type == MediaPlayer.Event.TimeChanged){//进度条

                    time_current.setText(DateUtils.getTime(DateUtils.getFormat(mMediaPlayer.getTime()), mMediaPlayer.getTime()));
                    endTime.setText(DateUtils.getTime(DateUtils.getFormat(mMediaPlayer.getLength()), mMediaPlayer.getLength()));

                    // Integer division to seconds, e.g. length 125400 ms gives max 125 and time
                    // 62999 ms gives progress 62.
                    seekBar.setMax((int)(mMediaPlayer.getLength()/1000));
                    seekBar.setProgress((int)(mMediaPlayer.getTime()/1000));

                }
                // End of playback: resets the UI, rebuilds the player from url, then after 100 ms
                // seeks to 200 ms and after 200 ms pauses, leaving the start of the media shown
                // and paused. Both runnables read mMediaPlayer when they run, so they act on the
                // new player.
                if(event.type==MediaPlayer.Event.Stopped){//播放停止
                    seekBar.setMax((int)(mMediaPlayer.getLength()/1000));
                    seekBar.setProgress(0);
                    time_current.setText("00:00");
                    pauseBtn.setImageResource(R.mipmap.play_ico);
                    stopVideo();
                    isChange=false;
                    playVideo(url);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMediaPlayer.setTime(200);
                        }
                    },100);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMediaPlayer.pause();
                        }
                    },200);
                }
                // The pause icon is shown on Playing except for the one event that follows the
                // Stopped replay.
                if(event.type==MediaPlayer.Event.Playing){//播放
                    if(isChange){
                        pauseBtn.setImageResource(R.mipmap.suspended);
                    }else{
                        isChange=true;
                    }

                }

                if(event.type==MediaPlayer.Event.Paused){//暂停
                    pauseBtn.setImageResource(R.mipmap.play_ico);
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    /**
     * Toggled by the henshu button through To_full_screen and Exit_full_screen.
     */
    boolean isfullScreen=false;
    /**
     * Forces landscape and hides the status bar through both the system UI flag and the window
     * flag; the resulting layout change reaches updateVideoSurfaces through the frame's layout
     * listener.
     */
    public void To_full_screen() {
        isfullScreen=true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Mirror of To_full_screen: portrait orientation and the status bar is shown again.
     */
    public void Exit_full_screen() {
        isfullScreen=false;
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }



    /**
     * The lambda's position parameter shadows the field; the callback receives true only when the
     * popup reports 1. When no static videoCallBack is set, the choice is dropped, though the icon
     * has already changed.
     */
    public void download(){
        download.setImageResource(R.mipmap.xiazaizhong_ico);
        SelectPopWindow selectPopWindow=new SelectPopWindow(this);
        selectPopWindow.setListener((position) -> {
            if(CallBackUtils.videoCallBack!=null){
                CallBackUtils.videoCallBack.onDownLoad(position==1?true:false);
            }
        });
        selectPopWindow.showAtLocation(mVideoSurfaceFrame,Gravity.BOTTOM,0,0);
    }

    /**
     * Confirming notifies the callback if one is set and finishes the activity in both cases;
     * cancelling does nothing.
     */
    public void del(){
        showNormalDialog(null,"确定删除该文件?",new TextDialog.OnClickListener() {
            @Override
            public void onClickConfirm() {
                if(CallBackUtils.videoCallBack!=null){
                    CallBackUtils.videoCallBack.onDelete();
                }
                finish();
            }

            @Override
            public void onClickCancel() {

            }
        });
    }

    /**
     * Dispatches on the view id of every control registered in initControll.
     */
    @Override
    public void onClick(View v) {
        int viewId=v.getId();
        if(viewId==R.id.back){
            finish();
        }else if(viewId==R.id.jiesuo){
            // rlControll and jieping are hidden or shown together, and the jiesuo icon swaps to
            // match.
            if(rlControll.getVisibility()== View.VISIBLE){
                rlControll.setVisibility(View.GONE);
                jieping.setVisibility(View.GONE);
                jiesuo.setImageResource(R.mipmap.suoping_ico);
            }else{
                rlControll.setVisibility(View.VISIBLE);
                jieping.setVisibility(View.VISIBLE);
                jiesuo.setImageResource(R.mipmap.jiesuo_ico);
            }
        }else if(viewId==R.id.jieping){
            // Screenshots go to DCIM on Vivo devices and to Pictures otherwise, under a
            // Screenshots folder; mkdir only creates that last folder.
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + (RomUtils.isVivo()?"/DCIM":"/Pictures") + "/Screenshots";
            File nativeCacheDir = new File(dir);
            if(!nativeCacheDir.exists()){
                nativeCacheDir.mkdir();
            }
            // The millisecond timestamp keeps names distinct, e.g. pboxScreen<millis>.jpg.
            String dirfile = "pboxScreen" +System.currentTimeMillis()+ ".jpg";
            String  screenShot = dir + "/" + dirfile;
            // Width and height of 0 ask LibVLC to keep the source size; the boolean result decides
            // both the gallery broadcast and the toast text.
            boolean result = mMediaPlayer.takeSnapshot(screenShot, 0, 0, 0);
            if (result) {
                File file = new File(screenShot);
                Uri uri = Uri.fromFile(file);
                // 更新图库
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
                sendBroadcast(intent);
            }

            Toast.makeText(VlcVideoActivity.this, result ? "截屏成功":"截屏失败",Toast.LENGTH_SHORT).show();
        }else if(viewId==R.id.download){
            download();
        }else if(viewId==R.id.del){
            del();
        }else if(viewId==R.id.bofang){

            // With no player, a fresh one is built from url; otherwise play and pause alternate,
            // and the wave view, present only in music mode, follows.
            if(mMediaPlayer==null){
                playVideo(url);
            }else{
                if( mMediaPlayer.isPlaying()){
                    if(null != voiceWaveView){
                    voiceWaveView.stop();
                    }
                    mMediaPlayer.pause();

                }else{
                    if(null != voiceWaveView){
                        voiceWaveView.start();
                    }
                    mMediaPlayer.play();
                }
            }

        }else if(viewId==R.id.henshu){
            if(isfullScreen){
                Exit_full_screen();
            }else{
                To_full_screen();
            }

        }


    }


    //弹框
    public void showNormalDialog(String title, String message, TextDialog.OnClickListener listener) {
        // Confirm and cancel labels are fixed here; the dialog can be dismissed, and the listener
        // decides what each button does.
        TextDialog normalDialog = new TextDialog(this, "确定","取消",title,message);
        normalDialog.setCancelable(true);
        normalDialog.setListener(listener);
        normalDialog.showAtLocation(Gravity.CENTER, -1, -1);
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }


    //当播放器所在的activity发生不可见时暂停视频播放
    boolean isPlaying;
    /**
     * Filled by onPause and read by onResumeMedia to restore the play state and position in
     * milliseconds.
     */
    long recordTime;

    /**
     * The position is read after pausing, so it reflects where playback stopped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(mMediaPlayer!=null){
            // recordTime is refreshed at every pause, whether or not the player was playing.
            isPlaying = mMediaPlayer.isPlaying();
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.pause();
            }
            recordTime = mMediaPlayer.getTime();
        }
    }
    /**
     * Does nothing when no player exists. Otherwise rebuilds the player from url and, 100 ms
     * later, seeks to the saved time, pausing first when it was not playing before onPause.
     */
    public void onResumeMedia(){
        if(mMediaPlayer!=null){
            stopVideo();
            playVideo(url);
            // The delay gives the new player time to start before seeking; the lambda uses
            // whichever player mMediaPlayer holds at that moment.
            handler.postDelayed(()->{
                if(!isPlaying){
                    mMediaPlayer.pause();
                    mMediaPlayer.setTime(recordTime);
                }else {
                    mMediaPlayer.setTime(recordTime);
                }

            },100);
        }
    }
    /**
     * The first onResume follows onCreate, which has already started playback, so only later
     * resumes rebuild the player.
     */
    boolean isFrist=true;
    /**
     * Created during construction on the main thread and shared by the layout debounce, the
     * Stopped replay and onResumeMedia.
     */
    Handler handler=new Handler();
    @Override
    protected void onResume() {
        super.onResume();
        if(!isFrist){
            onResumeMedia();
        }else{
            isFrist=false;
        }
    }

    private void addListener () {

    }

}
