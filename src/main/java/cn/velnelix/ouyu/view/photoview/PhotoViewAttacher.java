package cn.velnelix.ouyu.view.photoview;

import android.view.View;

/**
 * 图片缩放手势由 PhotoView 完成，这里只有点击图片的回调
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /** x、y 为点击处在图片宽、高上的比例 */
        void onPhotoTap(View view, float x, float y);
    }
}
