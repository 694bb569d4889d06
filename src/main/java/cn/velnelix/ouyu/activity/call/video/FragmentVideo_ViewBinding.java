package cn.velnelix.ouyu.activity.call.video;

import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TimerTextView;

/**
 * Binds FragmentVideo's views; the six control buttons forward to target.onClick through a
 * debouncing listener.
 */
public class FragmentVideo_ViewBinding implements Unbinder {
  private FragmentVideo target;

  private View speakerView;

  private View videoView;

  private View hungUpView;

  private View voiceView;

  private View silenceView;

  private View switchCameraView;

  @UiThread
  public FragmentVideo_ViewBinding(final FragmentVideo target, View source) {
    this.target = target;

    View view;
    target.gvOpposite = Utils.findOptionalViewAsType(source, R.id.gv_opposite, "field 'gvOpposite'", SurfaceView.class);
    target.svSelf = Utils.findOptionalViewAsType(source, R.id.sv_self, "field 'svSelf'", SurfaceView.class);
    target.rlRoot = Utils.findOptionalViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvTimer = Utils.findOptionalViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TimerTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_speaker, "field 'tvSpeaker' and method 'onClick'");
    target.tvSpeaker = Utils.castView(view, R.id.tv_speaker, "field 'tvSpeaker'", TextView.class);
    speakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onClick'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hungup, "field 'tvHungUp' and method 'onClick'");
    target.tvHungUp = Utils.castView(view, R.id.tv_hungup, "field 'tvHungUp'", TextView.class);
    hungUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'tvVoice' and method 'onClick'");
    target.tvVoice = Utils.castView(view, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_silence, "field 'tvSilence' and method 'onClick'");
    target.tvSilence = Utils.castView(view, R.id.tv_silence, "field 'tvSilence'", TextView.class);
    silenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_camera, "field 'tvSwitchCamera' and method 'onClick'");
    target.tvSwitchCamera = Utils.castView(view, R.id.tv_switch_camera, "field 'tvSwitchCamera'", TextView.class);
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llControll = Utils.findOptionalViewAsType(source, R.id.ll_controll, "field 'llControll'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentVideo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvOpposite = null;
    target.svSelf = null;
    target.rlRoot = null;
    target.tvTimer = null;
    target.tvSpeaker = null;
    target.tvVideo = null;
    target.tvHungUp = null;
    target.tvVoice = null;
    target.tvSilence = null;
    target.tvSwitchCamera = null;
    target.llControll = null;

    speakerView.setOnClickListener(null);
    speakerView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    hungUpView.setOnClickListener(null);
    hungUpView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    silenceView.setOnClickListener(null);
    silenceView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
  }
}
