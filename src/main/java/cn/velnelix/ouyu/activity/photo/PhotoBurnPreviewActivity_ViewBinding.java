/*
 * Binds the activity's title bar, photo view and countdown text from a root view by id. Each
 * lookup is optional, so a missing view leaves its field null, which is why the activity
 * null-checks tvTime and tbTitle in its callbacks. unbind clears the three fields and throws
 * IllegalStateException if it is called a second time.
 */
package cn.velnelix.ouyu.activity.photo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.photoview.PhotoView;

public class PhotoBurnPreviewActivity_ViewBinding implements Unbinder {
   private PhotoBurnPreviewActivity target;

   @UiThread
   public PhotoBurnPreviewActivity_ViewBinding(PhotoBurnPreviewActivity target) {
      // Without an explicit root, views are looked up in the window's decor view.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public PhotoBurnPreviewActivity_ViewBinding(PhotoBurnPreviewActivity target, View source) {
      this.target = target;

      target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
      target.ivPic = Utils.findOptionalViewAsType(source, R.id.ivPic, "field 'ivPic'", PhotoView.class);
      target.tvTime = Utils.findOptionalViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
   }

   @CallSuper
   @Override
   public void unbind() {
      PhotoBurnPreviewActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.tbTitle = null;
      target.ivPic = null;
      target.tvTime = null;
   }
}
