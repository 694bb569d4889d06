/*
 * Binds the title bar and the view pager from a root view by id into the activity's fields. Each
 * lookup is optional and may leave a field null. unbind nulls both fields and throws
 * IllegalStateException on a second call.
 */
package cn.velnelix.ouyu.activity.photo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class PhotoPreviewActivity_ViewBinding implements Unbinder {
   private PhotoPreviewActivity target;

   @UiThread
   public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target) {
      // Defaults the root to the window's decor view.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target, View source) {
      this.target = target;

      target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
      target.vpPreview = Utils.findOptionalViewAsType(source, R.id.vpPreview, "field 'vpPreview'", ViewPager.class);
   }

   @CallSuper
   @Override
   public void unbind() {
      PhotoPreviewActivity target = this.target;
      // A null target marks bindings that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.tbTitle = null;
      target.vpPreview = null;
   }
}
