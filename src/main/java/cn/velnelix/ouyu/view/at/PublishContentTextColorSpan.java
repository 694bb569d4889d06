/*
 * Distinct ForegroundColorSpan type, so getSpans can find mention colours apart from other colour
 * spans.
 */
package cn.velnelix.ouyu.view.at;

import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;

public class PublishContentTextColorSpan extends ForegroundColorSpan {

    public PublishContentTextColorSpan(@ColorInt int color) {
        super(color);
    }

}
