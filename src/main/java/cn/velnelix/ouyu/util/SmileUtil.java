package cn.velnelix.ouyu.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.velnelix.ouyu.R;

/**
 * 表情：文字里的 [f_static_xxx] 显示成同名的表情图片
 */
public class SmileUtil {

    private static final Map<Pattern, Integer> EMOTIONS = new LinkedHashMap<>();

    static {
        List<String> names = new ArrayList<>();
        for (Field field : R.drawable.class.getFields()) {
            if (field.getName().matches("f_static_\\d+")) {
                names.add(field.getName());
            }
        }
        Collections.sort(names);
        for (String name : names) {
            try {
                EMOTIONS.put(Pattern.compile(Pattern.quote("[" + name + "]")), R.drawable.class.getField(name).getInt(null));
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
    }

    /** 表情的匹配式（Pattern.quote 的 "[xxx]"）与图片，按名称排序 */
    public static Map<Pattern, Integer> getEmotions() {
        return EMOTIONS;
    }

    public static boolean containsKey(String key) {
        for (Pattern pattern : EMOTIONS.keySet()) {
            if (pattern.matcher(key).matches()) {
                return true;
            }
        }
        return false;
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        for (Map.Entry<Pattern, Integer> entry : EMOTIONS.entrySet()) {
            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                if (spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
                    continue;
                }
                Drawable drawable = context.getResources().getDrawable(entry.getValue(), null);
                int size = (int) (context.getResources().getDisplayMetrics().density * 20);
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
