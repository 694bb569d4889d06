/*
 * Adds SearchMoreActivity's title bar, index bar and index toast to the base binding. The
 * constructor binds the base fields first through super, and unbind clears the subclass fields
 * before super.unbind clears the rest.
 */
package cn.velnelix.ouyu.activity.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.indexbar.IndexBar;

public class SearchMoreActivity_ViewBinding extends SearchActivity_ViewBinding {
  private SearchMoreActivity target;

  @UiThread
  public SearchMoreActivity_ViewBinding(SearchMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMoreActivity_ViewBinding(SearchMoreActivity target, View source) {
    // Each class keeps its own target reference, so both this class and the base check for a
    // repeated unbind.
    super(target, source);

    this.target = target;

    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.ibIndex = Utils.findOptionalViewAsType(source, R.id.ibIndex, "field 'ibIndex'", IndexBar.class);
    target.tvIndexHintToast = Utils.findOptionalViewAsType(source, R.id.tvIndexHintToast, "field 'tvIndexHintToast'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchMoreActivity target = this.target;
    // A second unbind throws here, before the base class is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.ibIndex = null;
    target.tvIndexHintToast = null;

    super.unbind();
  }
}
