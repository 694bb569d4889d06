/*
 * Finds the activity's title bar and Summernote views by id and assigns them to its public fields;
 * unbind sets both fields to null again.
 */
package cn.velnelix.ouyu.activity.edit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

import com.tc.summernote.Summernote;

public class EditOudocActivity_ViewBinding implements Unbinder {
  private EditOudocActivity target;

  @UiThread
  public EditOudocActivity_ViewBinding(EditOudocActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditOudocActivity_ViewBinding(EditOudocActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.summernote = Utils.findOptionalViewAsType(source, R.id.summernote, "field 'summernote'", Summernote.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOudocActivity target = this.target;
    // A second call to unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.summernote = null;
  }
}
