package com.tc.pbox.utils;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Input checks for names, files, passwords and contacts.
 */
public class MatcherUtils {
    private static final Pattern FILE_CHARS = Pattern.compile("[?*:\"<>\\\\/|]");
    private static final Pattern FAMILY_NAME_CHARS = Pattern.compile("[?&!#*:'\"<>/|\\\\]");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern FIXED_PHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}$");

    /**
     * True when the name holds a character a file name may not: ? * : " < > \ / |
     */
    public static boolean inputJudgeFile(String name) {
        return FILE_CHARS.matcher(name).find();
    }

    /**
     * Scanned or typed device codes: the same forbidden characters as file names.
     */
    public static boolean inputJudge(String text) {
        return inputJudgeFile(text);
    }

    /**
     * True when the name holds one of ? & ! # * : ' " < > / | \
     */
    public static boolean judgeFamilyInputName(String name) {
        return FAMILY_NAME_CHARS.matcher(name).find();
    }

    /**
     * The text without trailing whitespace.
     */
    public static String rtrim(String text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }

    public static boolean isEmail(String text) {
        return EMAIL.matcher(text).matches();
    }

    public static boolean isFixedPhone(String text) {
        return FIXED_PHONE.matcher(text).matches();
    }

    /**
     * Letters and digits only, at most 20.
     */
    public static void setEditPasswordRule(EditText editText) {
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c < 128 && Character.isLetterOrDigit(c)) {
                    kept.append(c);
                }
            }
            return kept.length() == end - start ? null : kept;
        }, new InputFilter.LengthFilter(20)});
    }

    public static void setEditNameRule(EditText editText) {
        setEditNameRule(editText, -1);
    }

    /**
     * No emoji (or other characters outside the basic plane); maxLength -1 for no limit.
     */
    public static void setEditNameRule(EditText editText, int maxLength) {
        InputFilter noEmoji = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) {
                    kept.append(c);
                }
            }
            return kept.length() == end - start ? null : kept;
        };
        editText.setFilters(maxLength > 0
                ? new InputFilter[]{noEmoji, new InputFilter.LengthFilter(maxLength)}
                : new InputFilter[]{noEmoji});
    }
}
