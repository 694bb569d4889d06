/*
 * Binds SearchActivity's three optional views and later clears them. The one-argument constructor
 * searches the window's decor view, and each lookup leaves its field null when the layout lacks
 * the id.
 */
package cn.velnelix.ouyu.activity.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.SearchBar;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the search root, so the activity's content must already be set for the
    // lookups to find anything.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.sbTitle = Utils.findOptionalViewAsType(source, R.id.sbTitle, "field 'sbTitle'", SearchBar.class);
    target.rvList = Utils.findOptionalViewAsType(source, R.id.rlList, "field 'rvList'", RecyclerView.class);
    target.inputHintTv = Utils.findOptionalViewAsType(source, R.id.tvHint, "field 'inputHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbTitle = null;
    target.rvList = null;
    target.inputHintTv = null;
  }
}
