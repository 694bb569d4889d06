/*
 * Binds the views of an IjkVideoPlayerAcitivity layout to the activity's fields and sends clicks
 * on four controls to its onClick. The constructor looks up each view by id under a root view.
 * Optional lookups leave a field null when the view is absent. The four clickable controls use
 * required lookups, which throw when the view is missing, and are kept in fields so that unbind
 * can remove their listeners later. unbind nulls every bound field on the activity and may run
 * only once per binding.
 */
package cn.velnelix.ouyu.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

import com.dou361.ijkplayer.widget.IjkVideoView;

public class IjkVideoPlayerAcitivity_ViewBinding implements Unbinder {
  private IjkVideoPlayerAcitivity target;

  private View playIconView;
  private View appVideoPlayView;
  private View rotationView;
  private View fullscreenView;

  @UiThread
  public IjkVideoPlayerAcitivity_ViewBinding(IjkVideoPlayerAcitivity target) {
    // The window's decor view serves as the search root, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IjkVideoPlayerAcitivity_ViewBinding(final IjkVideoPlayerAcitivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.videoView = Utils.findOptionalViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    // A required lookup is used because a listener must be attached, and castView then checks that
    // the view found is an ImageView.
    view = Utils.findRequiredView(source, R.id.play_icon, "method 'onClick'");
    target.centerPlayOrPauseImg = Utils.castView(view, R.id.play_icon, "field 'centerPlayOrPauseImg'", ImageView.class);
    // The reference is held only so that unbind can detach the listener from this exact view.
    playIconView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, and then calls the
    // activity's single onClick, which tells the controls apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_video_play, "method 'onClick'");
    target.bottomPlayOrPauseImg = Utils.castView(view, R.id.app_video_play, "field 'bottomPlayOrPauseImg'", ImageView.class);
    appVideoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomControlBar = Utils.findOptionalViewAsType(source, R.id.ll_bottom_bar, "field 'bottomControlBar'", LinearLayout.class);
    target.seekBar = Utils.findOptionalViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    target.currentTimeTv = Utils.findOptionalViewAsType(source, R.id.app_video_currentTime, "field 'currentTimeTv'", TextView.class);
    target.endTimeTv = Utils.findOptionalViewAsType(source, R.id.app_video_endTime, "field 'endTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ijk_iv_rotation, "method 'onClick'");
    target.rotateImg = Utils.castView(view, R.id.ijk_iv_rotation, "field 'rotateImg'", ImageView.class);
    rotationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_video_fullscreen, "method 'onClick'");
    target.fullscreenImg = Utils.castView(view, R.id.app_video_fullscreen, "field 'fullscreenImg'", ImageView.class);
    fullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IjkVideoPlayerAcitivity target = this.target;
    // target doubles as the "still bound" flag, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.videoView = null;
    target.centerPlayOrPauseImg = null;
    target.bottomPlayOrPauseImg = null;
    target.bottomControlBar = null;
    target.seekBar = null;
    target.currentTimeTv = null;
    target.endTimeTv = null;
    target.rotateImg = null;
    target.fullscreenImg = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it after unbind.
    playIconView.setOnClickListener(null);
    playIconView = null;
    appVideoPlayView.setOnClickListener(null);
    appVideoPlayView = null;
    rotationView.setOnClickListener(null);
    rotationView = null;
    fullscreenView.setOnClickListener(null);
    fullscreenView = null;
  }
}
