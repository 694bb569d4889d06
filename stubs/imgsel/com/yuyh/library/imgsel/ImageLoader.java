// Stand-in for ImageSelector's com.yuyh.library.imgsel.ImageLoader (the library is not served by
// Maven Central): how the picker draws an image file into a cell.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);

    void displayGIF(Context context, String path, ImageView imageView);
}
