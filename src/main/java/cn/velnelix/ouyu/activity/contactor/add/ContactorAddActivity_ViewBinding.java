/*
 * Binds the add/edit contact layout to ContactorAddActivity and wires its two buttons. Most fields
 * use ButterKnife's optional lookup and stay null if their id is absent. tvSave and tvCancel use
 * findRequiredView and throw if missing, because they carry the click handlers. Both clicks go
 * through a debouncing listener to the activity's single onClick, which tells them apart by id.
 * unbind nulls every field, detaches both listeners and drops the target, so it can run only once.
 */
package cn.velnelix.ouyu.activity.contactor.add;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class ContactorAddActivity_ViewBinding implements Unbinder {
  private ContactorAddActivity target;

  /**
   * The button views are kept so unbind can remove their listeners even after the target's fields
   * are cleared.
   */
  private View viewTvSave;

  private View viewTvCancel;

  @UiThread
  public ContactorAddActivity_ViewBinding(ContactorAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactorAddActivity_ViewBinding(final ContactorAddActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.tvNumberHint = Utils.findOptionalViewAsType(source, R.id.tvNumberHint, "field 'tvNumberHint'", TextView.class);
    target.etmNumber = Utils.findOptionalViewAsType(source, R.id.etNumber, "field 'etmNumber'", EditText.class);
    target.tvError = Utils.findOptionalViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    // vSpit is a plain View, so a bare findViewById is enough with no type cast, and it is null if
    // absent.
    target.vSpit = source.findViewById(R.id.vSpit);
    target.etAlias = Utils.findOptionalViewAsType(source, R.id.etAlias, "field 'etAlias'", EditText.class);
    target.tvAddressHint = Utils.findOptionalViewAsType(source, R.id.tvAddressHint, "field 'tvAddressHint'", TextView.class);
    target.etAddress = Utils.findOptionalViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etMemo = Utils.findOptionalViewAsType(source, R.id.etMemo, "field 'etMemo'", EditText.class);
    // The description names the method because this view is required for the click binding, not
    // for the field.
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has handled the
    // current one, so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.linEdit = Utils.findOptionalViewAsType(source, R.id.linEdit, "field 'linEdit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactorAddActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tvNumberHint = null;
    target.etmNumber = null;
    target.tvError = null;
    target.vSpit = null;
    target.etAlias = null;
    target.tvAddressHint = null;
    target.etAddress = null;
    target.etMemo = null;
    target.tvSave = null;
    target.tvCancel = null;
    target.linEdit = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
