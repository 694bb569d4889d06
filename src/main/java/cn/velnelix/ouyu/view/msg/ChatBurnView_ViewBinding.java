/*
 * Binds ChatBurnView's fields to views found under a source view and sends taps on six ids to its
 * onClick through debouncing click listeners. etContent and llMore are looked up as optional and
 * the clickable ids as required. unbind nulls the target's fields and detaches every listener it
 * set. The view references are kept here so that unbind can reach the two clickable views the
 * target has no field for.
 */
package cn.velnelix.ouyu.view.msg;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class ChatBurnView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ChatBurnView target;

  private View viewIvEmotion;

  private View viewIvMore;

  private View viewTvTime;

  private View viewTvSend;

  private View viewTvChoosePhoto;

  private View viewTvVideo;

  @UiThread
  public ChatBurnView_ViewBinding(ChatBurnView target) {
    // The target itself is the root searched for child views.
    this(target, target);
  }

  @UiThread
  public ChatBurnView_ViewBinding(final ChatBurnView target, View source) {
    this.target = target;

    View view;
    // Optional lookup: a missing etContent leaves the field null instead of failing.
    target.etContent = Utils.findOptionalViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    // Required lookup: it fails when the id is missing, since a click listener has to be attached
    // to it.
    view = Utils.findRequiredView(source, R.id.ivEmotion, "method 'onClick'");
    target.ivEmotion = Utils.castView(view, R.id.ivEmotion, "field 'ivEmotion'", ImageView.class);
    viewIvEmotion = view;
    // DebouncingOnClickListener drops clicks that come too soon after another one, then hands the
    // view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMore, "method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.ivMore, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTime, "method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSend, "method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain findViewById, so llMore may be null when the layout lacks it.
    target.llMore = source.findViewById(R.id.llMore);
    // tvChoosePhoto has no field on the target; only its listener is set, and its reference is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvChoosePhoto, "method 'onClick'");
    viewTvChoosePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVideo, "method 'onClick'");
    viewTvVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatBurnView target = this.target;
    // A second unbind throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled, the target must not touch its views after unbinding.
    target.etContent = null;
    target.ivEmotion = null;
    target.ivMore = null;
    target.tvTime = null;
    target.tvSend = null;
    target.llMore = null;

    // Each listener is detached so the views stop calling into the target.
    viewIvEmotion.setOnClickListener(null);
    viewIvEmotion = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewTvChoosePhoto.setOnClickListener(null);
    viewTvChoosePhoto = null;
    viewTvVideo.setOnClickListener(null);
    viewTvVideo = null;
  }
}
