/*
 * Clickable link span drawn in blue. On click it shows a fixed toast when
 * TouchPhoneUtil.isTouchPhone() is true, and otherwise opens the stored url through FileOpenUtil.
 */
package cn.velnelix.ouyu.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.velnelix.ouyu.util.FileOpenUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.TouchPhoneUtil;

public class UrlSpan extends ClickableSpan {
    private String mUrl;

    public UrlSpan(String url) {
        mUrl = url;
    }

    @Override
    public void onClick(View widget) {
        if (TouchPhoneUtil.isTouchPhone()) {
            ToastUtil.toast("\u65e0\u76f8\u5bf9\u5e94\u7a0b\u5e8f\uff0c\u65e0\u6cd5\u8bbf\u95ee\u8be5\u94fe\u63a5");
        } else {
            FileOpenUtil.getInstance().openUrl(mUrl);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after the default link styling, so only the color is replaced and the rest of that
        // styling stays.
        ds.setColor(Color.BLUE);
    }
}
