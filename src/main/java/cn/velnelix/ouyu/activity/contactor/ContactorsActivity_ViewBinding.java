/*
 * Binds the views of a ContactorsActivity layout to the activity's fields and later clears them.
 * The constructor looks up each id under a root view with ButterKnife's optional lookup, so an id
 * missing from the layout leaves its field null instead of failing. A view whose type does not
 * match its field still throws. unbind nulls the same seven fields and drops the target, so the
 * binding can be cleared only once.
 */
package cn.velnelix.ouyu.activity.contactor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.ContactorSearchBar;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.indexbar.IndexBar;

public class ContactorsActivity_ViewBinding implements Unbinder {
  private ContactorsActivity target;

  @UiThread
  public ContactorsActivity_ViewBinding(ContactorsActivity target) {
    // With no root given, the search covers the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactorsActivity_ViewBinding(ContactorsActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.sbSearch = Utils.findOptionalViewAsType(source, R.id.sbSearch, "field 'sbSearch'", ContactorSearchBar.class);
    target.rvList = Utils.findOptionalViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    // Field and id names differ here (mIndexBar from ibIndex, and tvConfirm below from
    // tvChooseConfirm), so renaming either side needs care.
    target.mIndexBar = Utils.findOptionalViewAsType(source, R.id.ibIndex, "field 'mIndexBar'", IndexBar.class);
    target.tvIndexHintToast = Utils.findOptionalViewAsType(source, R.id.tvIndexHintToast, "field 'tvIndexHintToast'", TextView.class);
    target.tvHint = Utils.findOptionalViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.tvConfirm = Utils.findOptionalViewAsType(source, R.id.tvChooseConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactorsActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.sbSearch = null;
    target.rvList = null;
    target.mIndexBar = null;
    target.tvIndexHintToast = null;
    target.tvHint = null;
    target.tvConfirm = null;
  }
}
