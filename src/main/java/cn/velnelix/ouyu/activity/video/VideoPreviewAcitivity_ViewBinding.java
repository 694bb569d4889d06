/*
 * Assigns the title bar and video view of a VideoPreviewAcitivity by id. Both use optional
 * lookups, so a missing view leaves its field null rather than throwing. unbind nulls both fields
 * and throws if the binding was already cleared.
 */
package cn.velnelix.ouyu.activity.video;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class VideoPreviewAcitivity_ViewBinding implements Unbinder {
  private VideoPreviewAcitivity target;

  @UiThread
  public VideoPreviewAcitivity_ViewBinding(VideoPreviewAcitivity target) {
    // Uses the window's decor view as the root, so the layout must be inflated before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPreviewAcitivity_ViewBinding(VideoPreviewAcitivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.videoView = Utils.findOptionalViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPreviewAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.videoView = null;
  }
}
