/*
 * Uses Butter Knife to look up the title bar and preview layout from the activity's window as
 * optional views; no click listeners are bound. unbind clears both fields and may run only once.
 */
package cn.velnelix.ouyu.activity.doc;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class DocPreviewActivity_ViewBinding implements Unbinder {
  private DocPreviewActivity target;

  @UiThread
  public DocPreviewActivity_ViewBinding(DocPreviewActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocPreviewActivity_ViewBinding(DocPreviewActivity target, View source) {
    this.target = target;

    // Optional lookups leave a field null when the view is absent, but initTitle and initView use
    // these fields without null checks.
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.rlPreview = Utils.findOptionalViewAsType(source, R.id.rlPreview, "field 'rlPreview'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocPreviewActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.rlPreview = null;
  }
}
