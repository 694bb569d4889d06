/*
 * Binds ChatTextView's fields to views found under a source view and routes clicks on the voice,
 * emotion, more and send views to ChatTextView.onClick. The constructor fills the target's fields
 * and stores each clickable view so unbind can later null the fields and detach every click
 * listener. unbind may run once; a second call throws.
 */
package cn.velnelix.ouyu.view.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.at.AtEditText;

public class ChatTextView_ViewBinding implements Unbinder {
  private ChatTextView target;

  private View viewVoice;

  private View viewEmotion;

  private View viewMore;

  private View viewSend;

  @UiThread
  public ChatTextView_ViewBinding(ChatTextView target) {
    // Uses the target itself as the root for view lookups.
    this(target, target);
  }

  @UiThread
  public ChatTextView_ViewBinding(final ChatTextView target, View source) {
    this.target = target;

    // etContent is optional and becomes null if the layout lacks it; the four clickable views are
    // looked up with findRequiredView, which throws when the id is missing.
    target.etContent = Utils.findOptionalViewAsType(source, R.id.etContent, "field 'etContent'", AtEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivVoice, "method 'onClick'");
    target.ivVoice = Utils.castView(view, R.id.ivVoice, "field 'ivVoice'", ImageView.class);
    viewVoice = view;
    // DebouncingOnClickListener drops further clicks until its pending re-enable runs, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEmotion, "method 'onClick'");
    target.ivEmotion = Utils.castView(view, R.id.ivEmotion, "field 'ivEmotion'", ImageView.class);
    viewEmotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMore, "method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.ivMore, "field 'ivMore'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSend, "method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    viewSend = view;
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
    ChatTextView target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.ivVoice = null;
    target.ivEmotion = null;
    target.ivMore = null;
    target.tvSend = null;

    // Detaching the listeners drops their references to the target.
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewEmotion.setOnClickListener(null);
    viewEmotion = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
