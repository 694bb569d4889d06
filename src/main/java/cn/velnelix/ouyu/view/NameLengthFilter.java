package cn.velnelix.ouyu.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入长度限制：汉字等非 ASCII 字符算 2 个长度，ASCII 字符算 1 个，超过 maxLength 的部分不输入
 */
public class NameLengthFilter implements InputFilter {

    private final int mMaxLength;

    public NameLengthFilter(int maxLength) {
        mMaxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = mMaxLength - (length(dest, 0, dstart) + length(dest, dend, dest.length()));
        int used = 0;
        for (int i = start; i < end; i++) {
            used += length(source, i, i + 1);
            if (used > keep) {
                return source.subSequence(start, i);
            }
        }
        return null;
    }

    private static int length(CharSequence text, int start, int end) {
        int length = 0;
        for (int i = start; i < end; i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }
}
