/*
 * Connects EditQrcodeActivity's annotated fields to views in its layout by id and routes clicks on
 * the save button to its onClick. The five field lookups are optional and leave a field null when
 * its id is absent from the layout. The save button lookup is required and throws if that view is
 * missing. unbind clears all of these references and may run only once.
 */
package cn.velnelix.ouyu.activity.qrcode.edit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class EditQrcodeActivity_ViewBinding implements Unbinder {
  private EditQrcodeActivity target;

  private View viewSave;

  @UiThread
  public EditQrcodeActivity_ViewBinding(EditQrcodeActivity target) {
    // With only an activity, the window's decor view is the root that every id is searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditQrcodeActivity_ViewBinding(final EditQrcodeActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.tvNumber = Utils.findOptionalViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.etNumber = Utils.findOptionalViewAsType(source, R.id.etNumber, "field 'etNumber'", TextView.class);
    target.etCompany = Utils.findOptionalViewAsType(source, R.id.etCompany, "field 'etCompany'", TextView.class);
    target.etAlias = Utils.findOptionalViewAsType(source, R.id.etAlias, "field 'etAlias'", TextView.class);
    // Unlike the optional lookups above, findRequiredView throws when tvSave is missing, because a
    // click listener has to be attached to it.
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onClick'");
    viewSave = view;
    // The debouncing listener drops a further click until the current one has been dispatched, so
    // a double tap saves once.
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
    EditQrcodeActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tvNumber = null;
    target.etNumber = null;
    target.etCompany = null;
    target.etAlias = null;

    // Removing the listener drops the view's reference to the activity through this binding.
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
