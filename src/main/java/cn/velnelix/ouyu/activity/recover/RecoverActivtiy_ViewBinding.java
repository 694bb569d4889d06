/*
 * Connects RecoverActivtiy's annotated fields to views by id and routes clicks on the confirm
 * button to its onClick. The title, image and hint lookups are optional and leave a field null
 * when the id is absent. The confirm button lookup is required, and the same view is both stored
 * in its field and given a debouncing click listener. unbind nulls every reference and throws if
 * called twice.
 */
package cn.velnelix.ouyu.activity.recover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class RecoverActivtiy_ViewBinding implements Unbinder {
  private RecoverActivtiy target;

  private View viewConfirmBack;

  @UiThread
  public RecoverActivtiy_ViewBinding(RecoverActivtiy target) {
    // The window's decor view is the root that every id is searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoverActivtiy_ViewBinding(final RecoverActivtiy target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.ivBackupImage = Utils.findOptionalViewAsType(source, R.id.ivBackupImage, "field 'ivBackupImage'", ImageView.class);
    target.tvConfirmBackHint = Utils.findOptionalViewAsType(source, R.id.tvConfirmBackHint, "field 'tvConfirmBackHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConfirmBack, "method 'onClick'");
    // castView checks that the required view is a TextView before it goes into the field.
    target.tvConfirmBack = Utils.castView(view, R.id.tvConfirmBack, "field 'tvConfirmBack'", TextView.class);
    viewConfirmBack = view;
    // This debounce stacks with the one-second check inside onClick itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoverActivtiy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.ivBackupImage = null;
    target.tvConfirmBackHint = null;
    target.tvConfirmBack = null;

    // The listener is removed so the button no longer calls into a destroyed activity.
    viewConfirmBack.setOnClickListener(null);
    viewConfirmBack = null;
  }
}
