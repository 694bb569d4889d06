/*
 * Click span laid over mentions; clicking does nothing.
 */
package cn.velnelix.ouyu.view.at;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PublishContentTextClickSpan extends ClickableSpan {

    private Context mContext;

    public PublishContentTextClickSpan(Context context) {
        mContext = context;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Not calling super keeps ClickableSpan's link colour off, so the separate colour span
        // sets the text colour.
        ds.setUnderlineText(false);
    }
}
