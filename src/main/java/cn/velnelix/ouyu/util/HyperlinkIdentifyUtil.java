package cn.velnelix.ouyu.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Patterns;

import java.util.regex.Matcher;

import cn.velnelix.ouyu.view.UrlSpan;

/**
 * 识别文字中的网址，加上可点击的 UrlSpan
 */
public class HyperlinkIdentifyUtil {

    /** 带链接的文字 */
    public static class SpannableStringBuilderForAllvers extends SpannableStringBuilder {
        public SpannableStringBuilderForAllvers(CharSequence text) {
            super(text == null ? "" : text);
        }
    }

    public static SpannableStringBuilderForAllvers identifyUrl(String text) {
        SpannableStringBuilderForAllvers builder = new SpannableStringBuilderForAllvers(text);
        Matcher matcher = Patterns.WEB_URL.matcher(builder);
        while (matcher.find()) {
            String url = matcher.group();
            if (!url.contains("://")) {
                url = "http://" + url;
            }
            builder.setSpan(new UrlSpan(url), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
