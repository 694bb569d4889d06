package cn.velnelix.ouyu.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放、拖动的图片，手势由 com.github.chrisbanes.photoview.PhotoView 完成
 */
public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(final PhotoViewAttacher.OnPhotoTapListener listener) {
        super.setOnPhotoTapListener(listener == null ? null : listener::onPhotoTap);
    }
}
