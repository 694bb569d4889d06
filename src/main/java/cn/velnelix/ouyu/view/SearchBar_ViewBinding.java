/*
 * A ButterKnife binding for SearchBar that fills etContent when it is present, requires llMenu,
 * stores llMenu in the target, and sends its debounced clicks to onClick. unbind clears both
 * fields and the listener, and it throws if called a second time.
 */
package cn.velnelix.ouyu.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class SearchBar_ViewBinding implements Unbinder {
  private SearchBar target;

  private View llMenuView;

  @UiThread
  public SearchBar_ViewBinding(SearchBar target) {
    this(target, target);
  }

  @UiThread
  public SearchBar_ViewBinding(final SearchBar target, View source) {
    this.target = target;

    // This lookup is optional, so a layout without etContent leaves the field null instead of
    // failing.
    target.etContent = Utils.findOptionalViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.llMenu, "method 'onClick'");
    // llMenu is kept both in the target field and locally, so that unbind can still remove its
    // listener after the field is cleared.
    target.llMenu = view;
    llMenuView = view;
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
    SearchBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.llMenu = null;

    llMenuView.setOnClickListener(null);
    llMenuView = null;
  }
}
