/*
 * Marker span carrying the mention text it was built with. AtEditText reads it back through
 * getShowText to tell whether a deletion cut into a mention; its paint hooks change nothing.
 */
package cn.velnelix.ouyu.view.at;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class PublishContentTextSpan extends MetricAffectingSpan {

    private String showText;
    @SuppressWarnings("unused")
    private long userId;

    /**
     * 构造函数
     * @param txt 需要显示的文本
     */
    public PublishContentTextSpan(String txt) {
        showText = txt;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
    }

    /**
     * 获取span的文本
     */
    public String getShowText() {
        return showText;
    }
}
