/*
 * ButterKnife binding for ContactorSearchBar. It looks up the contact list and the text field in
 * the source view as optional typed views and sets both to null on unbind.
 */
package cn.velnelix.ouyu.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class ContactorSearchBar_ViewBinding implements Unbinder {
  private ContactorSearchBar target;

  @UiThread
  public ContactorSearchBar_ViewBinding(ContactorSearchBar target) {
    this(target, target);
  }

  @UiThread
  public ContactorSearchBar_ViewBinding(ContactorSearchBar target, View source) {
    this.target = target;

    // Optional lookups leave a field null when its id is absent from the source view, and the
    // search bar's own methods would then fail when they use it.
    target.rvContactors = Utils.findOptionalViewAsType(source, R.id.rvContactors, "field 'rvContactors'", RecyclerView.class);
    target.etContent = Utils.findOptionalViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactorSearchBar target = this.target;
    // The first unbind clears target, so calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContactors = null;
    target.etContent = null;
  }
}
