/*
 * Connects FragmentAccept's fields to views in the inflated layout and routes taps on four buttons
 * to its onClick. The constructor looks up the hang-up, speaker, video and silence views as
 * required, each with a debouncing click listener, and the head, timer and memo views as optional.
 * The button views are also kept here so unbind can detach their listeners. unbind works once: it
 * nulls the fragment's fields and listeners, and a second call throws.
 */
package cn.velnelix.ouyu.activity.call.accept;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TimerTextView;

public class FragmentAccept_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as released.
   */
  private FragmentAccept target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View hungUpView;

  private View speakerView;

  private View videoView;

  private View silenceView;

  @UiThread
  public FragmentAccept_ViewBinding(final FragmentAccept target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivHungUp, "method 'onClick'");
    target.ivHungUp = Utils.castView(view, R.id.ivHungUp, "field 'ivHungUp'", ImageView.class);
    hungUpView = view;
    // The debouncing listener drops a rapid repeat click before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Optional lookups give null when the layout lacks the id, which is why these fields are
    // @Nullable in the fragment.
    target.ivHead = Utils.findOptionalViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvTimer = Utils.findOptionalViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TimerTextView.class);
    target.tvMemo = Utils.findOptionalViewAsType(source, R.id.tvMemo, "field 'tvMemo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSpeaker, "method 'onClick'");
    target.tvSpeaker = Utils.castView(view, R.id.tvSpeaker, "field 'tvSpeaker'", TextView.class);
    speakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVideo, "method 'onClick'");
    target.tvVideo = Utils.castView(view, R.id.tvVideo, "field 'tvVideo'", TextView.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSilence, "method 'onClick'");
    target.tvSilence = Utils.castView(view, R.id.tvSilence, "field 'tvSilence'", TextView.class);
    silenceView = view;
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
    FragmentAccept target = this.target;
    // A second unbind fails here instead of reaching the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHungUp = null;
    target.ivHead = null;
    target.tvTimer = null;
    target.tvMemo = null;
    target.tvSpeaker = null;
    target.tvVideo = null;
    target.tvSilence = null;

    hungUpView.setOnClickListener(null);
    hungUpView = null;
    speakerView.setOnClickListener(null);
    speakerView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    silenceView.setOnClickListener(null);
    silenceView = null;
  }
}
