/*
 * Connects AudioPlayerActivity's view fields and its play/pause click handler to the views in a
 * given root, and undoes this on unbind. The button is looked up as a required view, while every
 * other field is optional and stays null if its id is absent. unbind clears the fields and the
 * listener, and it can run only once.
 */
package cn.velnelix.ouyu.activity.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class AudioPlayerActivity_ViewBinding implements Unbinder {
  private AudioPlayerActivity target;

  private View playOrPauseView;

  @UiThread
  public AudioPlayerActivity_ViewBinding(AudioPlayerActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioPlayerActivity_ViewBinding(final AudioPlayerActivity target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the id is missing instead of throwing.
    target.tbTitle = Utils.findOptionalViewAsType(source,
            R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    View view;
    // A required view: the lookup fails with an exception naming onClick if the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.img_play_or_pause, "method 'onClick'");
    target.playOrPauseImg = Utils.castView(view, R.id.img_play_or_pause, "field 'playOrPauseImg'", ImageView.class);
    playOrPauseView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.audioNameTv = Utils.findOptionalViewAsType(source,
            R.id.tv_audio_name, "field 'audioNameTv'", TextView.class);
    target.audioSizeTv = Utils.findOptionalViewAsType(source,
            R.id.tv_audio_size, "field 'audioSizeTv'", TextView.class);
    target.audioPlayingTimeTv = Utils.findOptionalViewAsType(source,
            R.id.tv_playing_time, "field 'audioPlayingTimeTv'", TextView.class);
    target.audioTimeTv = Utils.findOptionalViewAsType(source,
            R.id.tv_song_time, "field 'audioTimeTv'", TextView.class);
    target.seekBar = Utils.findOptionalViewAsType(source,
            R.id.seekbar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayerActivity target = this.target;
    // Clearing target makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.playOrPauseImg = null;
    target.audioNameTv = null;
    target.audioSizeTv = null;
    target.audioPlayingTimeTv = null;
    target.audioTimeTv = null;
    target.seekBar = null;

    // Detaching the listener removes the button's reference back to the activity.
    playOrPauseView.setOnClickListener(null);
    playOrPauseView = null;
  }
}
