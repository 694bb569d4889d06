/*
 * A ButterKnife binding for SearchBarReady that looks up its child views, stores two of them in
 * the target's fields, and routes clicks from four views to the target's OnClick. The required
 * lookups fail construction if a view is missing, while ivConfirm is optional and may leave
 * tvConfirm null. unbind reverses this once by clearing the target fields and the click listeners;
 * a second call throws.
 */
package cn.velnelix.ouyu.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class SearchBarReady_ViewBinding implements Unbinder {
  private SearchBarReady target;

  private View startSearchView;
  private View llConfirmView;
  private View llSearchView;
  private View llBackView;

  @UiThread
  public SearchBarReady_ViewBinding(SearchBarReady target) {
    // Using the target as the source suits views that inflate their layout into themselves.
    this(target, target);
  }

  @UiThread
  public SearchBarReady_ViewBinding(final SearchBarReady target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.tvStartSearch, "method 'OnClick'");
    target.tvStartSearch = Utils.castView(view, R.id.tvStartSearch, "field 'tvStartSearch'", TextView.class);
    startSearchView = view;
    // DebouncingOnClickListener drops a tap that follows another one right away, so a quick double
    // tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvConfirm = Utils.findOptionalViewAsType(source, R.id.ivConfirm, "field 'tvConfirm'", TextView.class);
    // llConfirm, llSearch and ll_ouyu_back are kept only here, not as target fields, so that
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.llConfirm, "method 'OnClick'");
    llConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSearch, "method 'OnClick'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ouyu_back, "method 'OnClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBarReady target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes the check above fail on any later call.
    this.target = null;

    target.tvStartSearch = null;
    target.tvConfirm = null;

    startSearchView.setOnClickListener(null);
    startSearchView = null;
    llConfirmView.setOnClickListener(null);
    llConfirmView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
