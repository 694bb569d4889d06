/*
 * Binds ChatVoiceView's microphone, hint and press-button fields from a source view and routes
 * clicks on the keyboard and more views to ChatVoiceView.onClick. unbind nulls those fields and
 * detaches both click listeners, and it throws if called a second time.
 */
package cn.velnelix.ouyu.view.msg;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.RecordCountDownText;

public class ChatVoiceView_ViewBinding implements Unbinder {
  private ChatVoiceView target;

  private View viewKeyboard;

  private View viewMore;

  @UiThread
  public ChatVoiceView_ViewBinding(ChatVoiceView target) {
    this(target, target);
  }

  @UiThread
  public ChatVoiceView_ViewBinding(final ChatVoiceView target, View source) {
    this.target = target;

    // llMicophone is found with a plain findViewById, so it is null when missing and needs no
    // cast; the next three are optional and type-checked.
    target.llMicophone = source.findViewById(R.id.llMicophone);
    target.ivMicophone = Utils.findOptionalViewAsType(source, R.id.ivMicophone, "field 'ivMicophone'", ImageView.class);
    target.tvHint = Utils.findOptionalViewAsType(source, R.id.tvHint, "field 'tvHint'", RecordCountDownText.class);
    target.tvRecordVioce = Utils.findOptionalViewAsType(source, R.id.tvRecordVioce, "field 'tvRecordVioce'", PressButton.class);
    View view;
    // The keyboard and more views are required and not stored on the target; they are kept here
    // only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.ivKeyboard, "method 'onClick'");
    viewKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMore, "method 'onClick'");
    viewMore = view;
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
    ChatVoiceView target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMicophone = null;
    target.ivMicophone = null;
    target.tvHint = null;
    target.tvRecordVioce = null;

    viewKeyboard.setOnClickListener(null);
    viewKeyboard = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
