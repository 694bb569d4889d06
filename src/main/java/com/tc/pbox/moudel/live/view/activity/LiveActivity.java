/*
 * Plays a camera's live stream by decoding video frames onto a SurfaceView and audio into an
 * AudioTrack. initViews reads the camera bean from the intent, asks the view model to start its
 * first stream and registers a CameraLivePresenter as a lifecycle observer. Once the surface
 * exists the presenter is started and calls back through CameraLiveView: format callbacks create
 * or reconfigure the MediaCodec decoders, data callbacks feed them and stop callbacks release
 * them. A format callback must precede the matching data callback, since the data methods use the
 * codecs without a null check. Losing the surface or a receive error finishes the activity.
 */
package com.tc.pbox.moudel.live.view.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.mvvm.base.AbsLifecycleActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.cloud.vm.LiveModel;
import com.tc.pbox.moudel.live.bean.CameraBean;
import com.tc.pbox.moudel.live.presenter.CameraLivePresenter;
import com.tc.pbox.moudel.live.view.v.CameraLiveView;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.DensityUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

import timber.log.Timber;

/**
 * Acts as its own click listener, surface callback and presenter view, so the presenter reaches it
 * only through CameraLiveView.
 */
public class LiveActivity extends AbsLifecycleActivity<LiveModel> implements View.OnClickListener, CameraLiveView, SurfaceHolder.Callback {

    private SurfaceView mSurfaceView;

    /**
     * 全屏按钮
     */
    private ImageView mFullscreenBtn;

    private ImageView mBackView;

    /**
     * 状态栏
     */
    private View mStateBarView;

    /**
     * Created on the first format callback and reused afterwards; the video decoder renders to the
     * SurfaceView, while the audio decoder's PCM output is copied to mAudioTrack.
     */
    private MediaCodec mVideoCodec;

    private MediaCodec mAudioCodec;

    /**
     * 连接提示
     */
    private TextView mContentTipView;

    /**
     * 标题
     */
    private TextView mCameraTitle;

    /**
     * 标题内容
     */
    private String titleLive;

    /**
     * 摄像头信息
     */
    private CameraBean.ItemsBean cameraBean;


    /**
     * 播放工具类
     */
    private CameraLivePresenter mPresenter;


    /**
     * Created and started in initViews, before any audio arrives, so decoded PCM can be written at
     * once; released in onAudioStop.
     */
    private AudioTrack mAudioTrack;

    @SuppressLint("CheckResult")
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mSurfaceView = findViewById(R.id.my_surfaceview);
        mContentTipView = findViewById(R.id.tv_connect_tips);
        mCameraTitle = findViewById(R.id.tv_title);
        mBackView = findViewById(R.id.iv_back);
        mFullscreenBtn = findViewById(R.id.iv_full_screen);
        mStateBarView = findViewById(R.id.ll_statebar);
        mFullscreenBtn.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mSurfaceView.getHolder().addCallback(this);
        // 设置全屏
        setFullScreen();

        // 获取摄像头数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cameraBean = bundle.getParcelable("camera_bean");
            titleLive = bundle.getString("title_live");
            mCameraTitle.setText(titleLive);
        }
        // The "camera_bean" extra is a precondition, since cameraBean is read here without a null
        // check. Its first stream names the feed that is started here and stopped in onDestroy.
        mViewModel.getLiveStream(cameraBean.getCamera_stream1());
        // 获取播放裸流的播放presenter
        mPresenter = new CameraLivePresenter(this);
        // 添加监听方便管理视频播放工具类的生命周期
        getLifecycle().addObserver(mPresenter);

        // The track is fixed at 8000 Hz, mono, 16-bit PCM, with a buffer five times the platform
        // minimum for those settings. It does not follow the sample rate later passed to
        // onAudioFormatChanged.
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT
                , AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT) * 5, AudioTrack.MODE_STREAM);
        mAudioTrack.play();

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
        // Landscape lets the surface fill the height and hides both the status bar view and the
        // system status bar. Portrait restores a 200 dp surface and the status bar view, with a
        // stable layout under the system bars.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mSurfaceView.setLayoutParams(layoutParams);
            mStateBarView.setVisibility(View.GONE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            layoutParams.height = DensityUtil.dp2px(200);
            mSurfaceView.setLayoutParams(layoutParams);
            mStateBarView.setVisibility(View.VISIBLE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_full_screen) {
            // Toggles orientation: portrait switches to landscape, and any other requested value,
            // including unspecified, switches to portrait. From an unspecified start the first tap
            // therefore yields portrait.
            setRequestedOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ClientPersonUtils.getInstance().getClientPerson().resetHandlerRtcVideoThread();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_real_time_monitoring;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the same stream that initViews started.
        mViewModel.stopPlay(cameraBean.getCamera_stream1());
    }

    @Override
    public void onVideoFormatChanged(String videoFormat) throws IOException {
        Timber.d("onVideoFormatChanged videoFormat -> %s", videoFormat);
        String mimeType = "";
        // Only "h264" and "hevc" map to a decoder type; any other name leaves the type empty.
        if ("h264".equals(videoFormat)) {
            mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
        } else if ("hevc".equals(videoFormat)) {
            mimeType = MediaFormat.MIMETYPE_VIDEO_HEVC;
        }

        // The first call creates and starts a decoder bound to the surface. Later calls reset the
        // same codec, which returns it to the uninitialized state, so it must be configured and
        // started again. 1920x1080 is only the size given to the format.
        if (mVideoCodec == null) {
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(mimeType, 1920, 1080);
            // 创建 MediaCodec
            mVideoCodec = MediaCodec.createDecoderByType(mimeType);
            mVideoCodec.configure(mediaFormat, mSurfaceView.getHolder().getSurface(), null, 0);
            mVideoCodec.start();
        } else {
            mVideoCodec.reset();
            // 按照新的格式申明MediaFormat，进行原有的配置
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(mimeType, 1920, 1080);
            mVideoCodec.configure(mediaFormat, mSurfaceView.getHolder().getSurface(), null, 0);
            mVideoCodec.start();
        }
    }

    @Override
    public void onAudioFormatChanged(String audioFormat, int channelCount, int sampleRate) throws IOException {
        Timber.d("onAudioFormatChanged audioFormat -> %s, channelCount -> %s, sampleRate -> %s", audioFormat, channelCount, sampleRate);
        String mimeType = "";
        // Only "pcm_alaw" maps to a type, the G.711 A-law decoder. Unlike video, the channel count
        // and sample rate come from the callback.
        if ("pcm_alaw".equals(audioFormat)) {
            mimeType = "audio/g711-alaw";
        }
        if (mAudioCodec == null) {
            // 创建 MediaCodec
            MediaFormat mediaFormat = MediaFormat.createAudioFormat(mimeType, channelCount, sampleRate);
            mAudioCodec = MediaCodec.createDecoderByType(mimeType);
            mAudioCodec.configure(mediaFormat, null, null, 0);
            mAudioCodec.start();
        } else {
            mAudioCodec.reset();
            // 按照新的格式申明MediaFormat，进行原有的配置
            MediaFormat mediaFormat = MediaFormat.createAudioFormat(mimeType, channelCount, sampleRate);
            mAudioCodec.configure(mediaFormat, null, null, 0);
            mAudioCodec.start();
        }
    }

    @Override
    public void onReceiveVideoData(byte[] data) {
        if (mContentTipView.getVisibility() == View.VISIBLE) {
            mContentTipView.setVisibility(View.INVISIBLE);
        }
        // 将接收到的数据push到到队列的等待队列中去
        int index = mVideoCodec.dequeueInputBuffer(1000L);
        if (index >= 0) {
            ByteBuffer inputBuffer = mVideoCodec.getInputBuffer(index);
            // flip sets the limit to the bytes just written, so the buffer holds exactly this
            // chunk; put throws if data is larger than the input buffer.
            inputBuffer.put(data);
            inputBuffer.flip();
            mVideoCodec.queueInputBuffer(index, 0, data.length, SystemClock.elapsedRealtime(), 0);
        }

        // 看队列中的数据是否处理完成
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // At most one output buffer is drained per call; any others wait for later calls.
        int outIndex = mVideoCodec.dequeueOutputBuffer(info, 1000L);
        if (outIndex >= 0) {
            ByteBuffer outputBuffer = mVideoCodec.getOutputBuffer(outIndex);
            MediaFormat outputFormat = mVideoCodec.getOutputFormat(outIndex);
            // 渲染到 Surface
            mVideoCodec.releaseOutputBuffer(outIndex, true);
        } else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            Timber.d("VideoCodec INFO_TRY_AGAIN_LATER");
        } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            Timber.d("VideoCodec INFO_OUTPUT_FORMAT_CHANGED");
        } else {
            Timber.d("VideoCodec INFO -> %s", outIndex);
        }
    }

    @Override
    public void onReceiveAudioData(byte[] data) {
        // 将接收到的数据push到到队列的等待队列中去
        int index = mAudioCodec.dequeueInputBuffer(1000L);
        if (index >= 0) {
            ByteBuffer inputBuffer = mAudioCodec.getInputBuffer(index);
            inputBuffer.put(data);
            inputBuffer.flip();
            mAudioCodec.queueInputBuffer(index, 0, data.length, SystemClock.elapsedRealtime(), 0);
        }

        // 看队列中的数据是否处理完成
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int outIndex = mAudioCodec.dequeueOutputBuffer(info, 1000L);
        if (outIndex >= 0) {
            // 将数据写出到AudioTrack上
            ByteBuffer outputBuffer = mAudioCodec.getOutputBuffer(outIndex);
            MediaFormat outputFormat = mAudioCodec.getOutputFormat(outIndex);
            // WRITE_NON_BLOCKING returns without waiting, so when the track buffer is full fewer
            // than info.size bytes may be taken. The codec buffer is then released with render
            // false, because the audio decoder has no surface.
            mAudioTrack.write(outputBuffer, info.size, AudioTrack.WRITE_NON_BLOCKING);
            outputBuffer.clear();
            mAudioCodec.releaseOutputBuffer(outIndex, false);
        } else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            Timber.d("AudioCodec INFO_TRY_AGAIN_LATER");
        } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            Timber.d("AudioCodec INFO_OUTPUT_FORMAT_CHANGED");
        } else {
            Timber.d("AudioCodec INFO -> %s", outIndex);
        }
    }

    @Override
    public void onReceiveError(Throwable throwable) {
        // Any receive error is treated as the device being offline and closes the screen.
        Toast.makeText(this, "设备已离线", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        Timber.d("surfaceCreated");
        // Playback starts only once the surface exists, because the video decoder is configured
        // with this surface.
        mPresenter.startPlay();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        Timber.d("surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        Timber.d("surfaceDestroyed");
        // Losing the surface stops the presenter and closes the activity rather than waiting for a
        // new surface.
        mPresenter.stopPlay();
        finish();
    }

    @Override
    public void onAudioStop() {
        Timber.d("onAudioStop -> %s", Thread.currentThread().getName());
        // The null check covers a stop that comes before any format callback created the codec.
        if (mAudioCodec != null) {
            mAudioCodec.stop();
            mAudioCodec.release();
        }
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
        }
    }

    @Override
    public void onVideoStop() {
        Timber.d("onVideoStop -> %s", Thread.currentThread().getName());
        // The null check covers a stop that comes before any video format callback.
        if (mVideoCodec != null) {
            mVideoCodec.stop();
            mVideoCodec.release();
        }
    }

}
