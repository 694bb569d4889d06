/*
 * Butter Knife binding for the fragment: the constructor looks up tvHint and rvList in the
 * inflated view as optional views and stores them in its fields, and unbind clears those fields
 * along with the stored target.
 */
package cn.velnelix.ouyu.activity.regist.fragment.virtualnumber;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class FragmentRegistVirtualNumber_ViewBinding implements Unbinder {
  private FragmentRegistVirtualNumber target;

  @UiThread
  public FragmentRegistVirtualNumber_ViewBinding(FragmentRegistVirtualNumber target, View source) {
    this.target = target;

    // Optional lookup returns null instead of throwing when the id is absent, matching the
    // @Nullable fields.
    target.tvHint = Utils.findOptionalViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.rvList = Utils.findOptionalViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRegistVirtualNumber target = this.target;
    // A second unbind throws, because the first one nulls target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.rvList = null;
  }
}
