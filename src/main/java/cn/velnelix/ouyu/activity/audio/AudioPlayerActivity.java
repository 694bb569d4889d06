/*
 * Plays one local audio file with IjkMediaPlayer on a screen with a play/pause button, a seek bar,
 * and elapsed and total time labels. onCreate reads the path from the intent extra "data" and an
 * optional display name from "serializable". An encrypted file goes through AudioPresenter, which
 * reports the decoded path back through onLoaded to play; any other file is played directly. While
 * the screen is resumed, mRunnable reposts itself every 100 ms to copy the player position into
 * the seek bar and labels. Icon changes go through message 1 on mHandler, which reads isPlaying,
 * and a "cancel_message" bus event closes the screen.
 */
package cn.velnelix.ouyu.activity.audio;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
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
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AudioPlayerActivity extends MessageDialogMoreActivity implements HandlerMessage,IBusRegister,IAudioView{

	@BindView(R2.id.tbTitle)
	@Nullable
	TitleBar tbTitle;
	@BindView(R2.id.img_play_or_pause)
	@Nullable
	ImageView playOrPauseImg;
	@BindView(R2.id.tv_audio_name)
	@Nullable
	TextView audioNameTv;
	@BindView(R2.id.tv_audio_size)
	@Nullable
	TextView audioSizeTv;
	@BindView(R2.id.tv_playing_time)
	@Nullable
	TextView audioPlayingTimeTv;
	@BindView(R2.id.tv_song_time)
	@Nullable
	TextView audioTimeTv;
	@BindView(R2.id.seekbar)
	@Nullable
	SeekBar seekBar;

	/**
	 * Formats milliseconds as minutes:seconds, so 95000 ms shows as "01:35"; the UTC zone stops a
	 * local offset such as +05:30 from shifting the minutes.
	 */
	private SimpleDateFormat time = new SimpleDateFormat("mm:ss");
	{
		time.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	public IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
	/**
	 * Set in onPause to whether audio was actually playing, so onResume restarts playback only in
	 * that case.
	 */
	private boolean isGoOn = false;
	/**
	 * Chooses the button icon in handleMessage; it starts true and is updated by playORpuase,
	 * completion and onPause.
	 */
	private boolean isPlaying = true;
	WeakReferenceHandler mHandler = new WeakReferenceHandler(this);
	private String mPath = "";
	private String mFileName = "";
	private AudioPresenter mPresenter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventManager.registEvent(this);
		mPath = getIntent().getStringExtra("data");
		mFileName = (String) getIntent().getSerializableExtra("serializable");

		initTitle();
		initListener();
		mPresenter = new AudioPresenter(this);
		// Decoding is asynchronous, so playback setup waits for the presenter to call onLoaded
		// with the usable path.
		if (OuYuResourceUtil.isEncrypFile(mPath)) {
			mPresenter.decode(mPath);
		} else {
			play(mPath);
		}
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.skin_activity_audioplayer;
	}


	@Override
	public void handleMessage(Message msg) {
		
		// Message 1 is the only code handled; it redraws the play/pause icon from isPlaying.
		if(msg.what == 1){
			if (isPlaying) {
				playOrPauseImg.setImageResource(R.drawable.skin_audio_player_pause_icon);
			}else {
				playOrPauseImg.setImageResource(R.drawable.skin_audio_player_play_icon);
			}
		}
	}
	
	private void initTitle() {
		tbTitle.setTitleTxt("");
		tbTitle.setMenuIconEnable(true);
		tbTitle.setMenuIcon(R.drawable.skin_encrypt_file_img_tfcard_selector);
		tbTitle.setTitleBarListener(new ITitleBarListener() {

			@Override
			public void onConfirm() {
				showMenuMoreDialog();
			}

			@Override
			public void onBack() {
				// Stops the 100 ms refresh loop before finishing, so it no longer touches the
				// views or player.
				mHandler.removeCallbacks(mRunnable);
				try {
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Subscribe(tags = { @Tag("cancel_message") }, thread = EventThread.MAIN_THREAD)
	public void onReceiveCancelMessage(ReceiveCancelMessageEvent e) {
		cn.velnelix.ouyu.database.entity.Message data = e.getData();
		if(data!=null){
			String msg_id = data.msg_id;
			// The recalled message is matched when its id appears anywhere in the file path.
			if(mPath.contains(msg_id)) {
				finish();
			}
		}
	}
	
	private void initListener(){
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The progress is in milliseconds, because onPrepared sets the seek bar maximum to
				// the duration in milliseconds.
				long progress = (long) seekBar.getProgress();
				mediaPlayer.seekTo(progress);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }
		});
	}
	
	/**
	 * Prepares asynchronously and fills in the title, name and size labels; any exception is only
	 * printed, leaving the labels unset.
	 */
	private void play(String path) {
		try {
			/* 设置要播放的文件 */
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
			mediaPlayer.setLooping(false);
			mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(final IMediaPlayer mp) {
					// The duration becomes the seek bar range, so a three-minute file gives a
					// maximum of 180000.
					int time = (int) mediaPlayer.getDuration();
					seekBar.setMax(time);
				}
			});
			mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(IMediaPlayer mp) {
					// On completion the bar and elapsed label reset and the icon goes back to play
					// through message 1.
					seekBar.setProgress(0);
					audioPlayingTimeTv.setText("00:00");
					isPlaying = false;
					mHandler.sendEmptyMessage(1);
				}
			});

			String title = OuYuResourceUtil.getFileNameWithoutUUID$ENCSubfix(path);
			String titleText = FileUtil.getFileName(title);
			// The title bar prefers the passed-in display name and falls back to the name derived
			// from the path.
			tbTitle.setTitleTxt(TextUtils.isEmpty(mFileName )?titleText:mFileName );
			audioNameTv.setText(titleText);
			String size = StringUtil.getInstance().getString(R.string.audio_player_file_size)
					+FileUtil.getAutoFileOrFilesSize(path);
			audioSizeTv.setText(size);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// Resyncs the bar with the player first, then restarts the refresh loop, which reposts
		// itself until its callbacks are removed.
		int currentProgress = (int) mediaPlayer.getCurrentPosition();
		seekBar.setProgress(currentProgress);
		mHandler.post(mRunnable);
		if (isGoOn) {
			/* 重新开始播放 */
			playORpuase();
		}
		super.onResume();
	}

	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// Labels update only while playing, but the runnable reposts every 100 ms regardless,
			// so the loop keeps running while paused.
			if (mediaPlayer.isPlaying()) {
				long currentPosition = mediaPlayer.getCurrentPosition();
				String format = time.format(currentPosition);
				audioPlayingTimeTv.setText(format);
				long duration = mediaPlayer.getDuration();
				String dura = time.format(duration);
				audioTimeTv.setText(dura);
				seekBar.setProgress((int) mediaPlayer.getCurrentPosition());
			}
			mHandler.postDelayed(mRunnable, 100);
		}
	};

	@Override
	protected void onPause() {
		mHandler.removeCallbacks(mRunnable);

		if (mediaPlayer != null) {
			// Captured before pause(), since after pausing isPlaying() would report false.
			isGoOn = mediaPlayer.isPlaying();
			mediaPlayer.pause();
			/* 停止播放 */
			isPlaying = false;
			mHandler.sendEmptyMessage(1);
		}
		super.onPause();
	}


	
	@Override
	public void onDestroy() {
		EventManager.unRegistEvent(this);
		super.onDestroy();
		// Clears every queued runnable and message before the player is released, so none of them
		// runs against it afterwards.
		mHandler.removeCallbacksAndMessages(null);
		/* 释放资源 */
		if (mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}

	@OnClick(value = {R2.id.img_play_or_pause })
	public void onClick(View v) {
		if (v.getId() == R.id.img_play_or_pause) {
			playORpuase();
		}

	}

	/**
	 * 播放/暂停
	 */
	public void playORpuase() {
		if (mediaPlayer.isPlaying()) {
			isPlaying = false;
			mediaPlayer.pause();
		}else {
			isPlaying = true;
			mediaPlayer.start();
		}
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * 停止
	 */
	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			try {
				mediaPlayer.prepareAsync();
				mediaPlayer.seekTo(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLoaded(String s) {
		play(s);
	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onError(OuYuException exp) {

	}
}
