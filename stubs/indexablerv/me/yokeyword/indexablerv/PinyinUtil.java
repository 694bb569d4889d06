// Stand-in for IndexableRecyclerView's me.yokeyword.indexablerv.PinyinUtil: pinyin of a text through
// the served TinyPinyin, and whether a text starts with a Latin letter.
package me.yokeyword.indexablerv;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Locale;

public class PinyinUtil {

    /** Each Chinese character becomes its pinyin; other characters stay. All in lower case. */
    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(Pinyin.isChinese(c) ? Pinyin.toPinyin(c) : String.valueOf(c));
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    public static boolean matchingLetter(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        char c = text.charAt(0);
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}
