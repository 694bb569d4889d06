/*
 * Static helpers for strings and bytes: blank and digit checks, first-match replacement, and
 * charset, Base64, hex and MD5 conversions. Further helpers cover GBK byte-length truncation,
 * full-width to half-width mapping, and small formatting and trimming tasks. Each method works on
 * its arguments alone with no shared state. combileBytes and spitBytes are inverse hex codecs that
 * SpUtil uses to store byte arrays as strings, and limiteChar backs StringUtil.checkLength.
 */
package cn.velnelix.ouyu.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

    /**
     * <p>Checks if a String is whitespace, empty ("") or null.</p>
     * <p>
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank("")        = true
     * StringUtils.isBlank(" ")       = true
     * StringUtils.isBlank("bob")     = false
     * StringUtils.isBlank("  bob  ") = false
     * </pre>
     *
     * @param cs the String to check, may be null
     * @return {@code true} if the String is null, empty or whitespace
     */
    public static boolean isBlank(final CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * <p>Checks if a String is not empty (""), not null and not whitespace only.</p>
     * <p>
     * <pre>
     * StringUtils.isNotBlank(null)      = false
     * StringUtils.isNotBlank("")        = false
     * StringUtils.isNotBlank(" ")       = false
     * StringUtils.isNotBlank("bob")     = true
     * StringUtils.isNotBlank("  bob  ") = true
     * </pre>
     *
     * @param cs the String to check, may be null
     * @return {@code true} if the String is
     * not empty and not null and not whitespace
     */
    public static boolean isNotBlank(final CharSequence cs) {
        return !isBlank(cs);
    }

    /**
     * <p>Checks if a CharSequence is empty ("") or null.</p>
     * <pre>
     * isEmpty(null)      = true
     * isEmpty("")        = true
     * isEmpty(" ")       = false
     * isEmpty("bob")     = false
     * isEmpty("  bob  ") = false
     * </pre>
     * <p>
     * <p>It does not trim the CharSequence.
     * That functionality is available in isBlank().</p>
     *
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is empty or null
     */
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * <p>Checks if a CharSequence is not empty ("") and not null.</p>
     * <pre>
     * isNotEmpty(null)      = false
     * isNotEmpty("")        = false
     * isNotEmpty(" ")       = true
     * isNotEmpty("bob")     = true
     * isNotEmpty("  bob  ") = true
     * </pre>
     *
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is
     * not empty and not null
     */
    public static boolean isNotEmpty(final CharSequence cs) {
        return !isEmpty(cs);
    }


    /**
     * Character.isDigit accepts any Unicode decimal digit, not only 0-9. A sign counts as a
     * non-digit, so "-5" returns false, as does "".
     */
    public static boolean isNumeric(final CharSequence cs) {
        if (cs == null || cs.length() == 0) {
            return false;
        }
        int sz = cs.length();
        for (int i = 0; i < sz; i++) {
            if (!Character.isDigit(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 只替换第一次出现的 target
    public static final String replace(String text, String target, String replacement) {
        // An empty target is found at index 0, so replacement is put in front. Example:
        // replace("a-b-c", "-", "+") gives "a+b-c".
        int index = text.indexOf(target, 0);
        // Builds the result from three slices: text before the match, the replacement, and text
        // from index + targetLength on. A null text or target throws NullPointerException.
        if (index >= 0) {
            char textChars[] = text.toCharArray();
            char replacementChars[] = replacement.toCharArray();
            int targetLength = target.length();
            StringBuffer buffer = new StringBuffer(textChars.length);
            buffer.append(textChars, 0, index).append(replacementChars);
            index += targetLength;
            buffer.append(textChars, index, textChars.length - index);
            return buffer.toString();
        } else {
            return text;
        }
    }

    /**
     * Only digit strings reach Integer.valueOf, so "-5" returns defaultValue, while a digit string
     * beyond int range, e.g. "9999999999", throws NumberFormatException.
     */
    public static int toInt(final String str, final int defaultValue) {
        if (str == null || isBlank(str) || !isNumeric(str)) {
            return defaultValue;
        }
        return Integer.valueOf(str);

    }


    /**
     * Returns null for null input, and also stays null if getBytes fails after the exception is
     * printed.
     */
    public static byte[] getBytesUtf8(String string) {
        if (string == null) {
            return null;
        }
        byte[] bytes = null;
        try {
            bytes = string.getBytes("UTF-8");
        } catch (Exception e) {
            System.out.println(e);
        }
        return bytes;
    }


    public static String getSysTime() {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sysDate = time.format(new java.util.Date());
        return sysDate;
    }

    /**
     * Maps the ideographic space U+3000 to an ASCII space, and shifts full-width forms
     * U+FF01..U+FF5E down by 65248 (0xFEE0) to U+0021..U+007E, e.g. U+FF21 becomes 'A'. Other
     * characters are kept, and null input throws NullPointerException.
     */
    public static String toDBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);

            }
        }
        String returnString = new String(c);

        return returnString;
    }


    /**
     * Returns "" when the key is absent or getString throws JSONException. A null json throws
     * NullPointerException.
     */
    public static String josnExist(JSONObject json, String key) {
        String resultStr = "";
        if (json.has(key)) {
            try {
                resultStr = json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resultStr;
    }

    /*
      验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // Matches exactly eleven characters, a leading 1 followed by ten digits. matches() needs
        // the whole string, and null input throws NullPointerException.
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }


    public static byte[] StringToByte(String input, String charsetName) {
        byte[] newByte = null;
        try {
            // Null or whitespace-only input gives an empty array, not null. Null is returned only
            // when charsetName is unsupported.
            if (input == null || input.trim().equals("")) {
                newByte = new byte[0];
                return newByte;
            }
            newByte = input.getBytes(charsetName);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return newByte;
    }

    public static float getTextWidth(Context context, String mContent, int textSize) {
        TextPaint FontPaint = new TextPaint();
        // 字体大小
        FontPaint.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
        float textWidth = FontPaint.measureText(mContent);
        return textWidth;
    }

    //md5 encode
    public final static String MD5Encoder(String s, String encode) {
        try {
            byte[] strTemp = s.getBytes(encode);
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < j; i++) {
                // Bytes are signed, so adding 256 maps -1 to 255. Values below 16 get a leading
                // zero, which gives 32 lowercase hex characters for the 16-byte digest.
                int b = md[i];
                if (b < 0)
                    b += 256;
                if (b < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }


    public static String strFromBase64(String srcBase64Str) {
        // The decoded bytes are read with the platform default charset, and malformed Base64 makes
        // Base64.decode throw IllegalArgumentException.
        byte[] result = Base64.decode(srcBase64Str, Base64.NO_WRAP);
        String resultStr = new String(result);
        return resultStr;
    }

    public static String str2Base64(String srcStr) {
        // Uses the platform default charset. NO_WRAP keeps the output on one line with no trailing
        // newline.
        byte[] targetBytes = srcStr.getBytes();
        return Base64.encodeToString(targetBytes, Base64.NO_WRAP);
    }

    public static String byte2Base64(byte[] srcBytes) {
        return Base64.encodeToString(srcBytes, Base64.NO_WRAP);
    }

    /**
     * @category 删除最后的逗号。用于拼接字符串时
     */
    public static String removeLastComma(String oldStr) {
        if (TextUtils.isEmpty(oldStr))
            return "";
        // Removes only one trailing comma, e.g. "a,b,," becomes "a,b,". Null or "" returns "".
        if (oldStr.endsWith(",")) {
            return oldStr.substring(0, oldStr.length() - 1);
        }
        return oldStr;
    }

    /**
     * @category 删除头尾的逗号。用于拼接字符串时
     */
    public static String removeStart$EndComma(String oldStr) {
        // There is no null check here, so null throws NullPointerException. One leading and one
        // trailing comma are removed, e.g. ",a,b," becomes "a,b" and "," becomes "".
        if (oldStr.startsWith(",")) {
            oldStr = oldStr.substring(1);
        }

        if (oldStr.endsWith(",")) {
            oldStr = oldStr.substring(0, oldStr.lastIndexOf(","));
        }
        return oldStr;
    }

    /**
     * @category 删除字符串末尾的顿号。用于拼接字符串时
     */
    public static String removeLastDawn(String oldStr) {
        if (TextUtils.isEmpty(oldStr))
            return "";
        if (oldStr.endsWith("、")) {
            return oldStr.substring(0, oldStr.length() - 1);
        }
        return oldStr;
    }

    /**
     * 删除字符串前后的双引号
     */
    public static String removeStartLastQuto(String oldStr) {
        if (TextUtils.isEmpty(oldStr))
            return "";

        // Example: "\"abc\"" becomes "abc". A lone "\"" becomes "" after the first step, so the
        // second step finds nothing.
        if (oldStr.startsWith("\"")) {
            oldStr = oldStr.substring(1);
        }

        if (oldStr.endsWith("\"")) {
            oldStr = oldStr.substring(0, oldStr.lastIndexOf("\""));
        }
        return oldStr;
    }


    /**
     * @return 保留俩位小数的字符串
     */
    public static String getMoneyStr(float money) {
        // String.format uses the default locale, so the decimal separator may be a comma. For
        // example, 3.14159f gives "3.14" and 2f gives "2.00".
        return String.format("%.2f", money);//小数点后保留两位
    }


    public static String convertToUTF8(String oldStr) {
        String resultStr = null;
        try {
            // Encoding to UTF-8 and decoding back returns equal text for well-formed strings, but
            // an unpaired surrogate comes back as '?'. Null input throws NullPointerException.
            resultStr = new String(oldStr.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    /**
     * 按gbk字节长度截取字符串
     */
    public static String limiteChar(String oldString, int limiteLen) {
        String temStr;
        StringBuffer buffer = new StringBuffer();
        int oldStringLen = oldString.length();
        int tmpLen = 0;

        // Adds one UTF-16 char at a time and stops at the first char that would push the GBK byte
        // total past limiteLen. Example with "ab中文" and a limit of 4: a=1, b=2, 中=4 is kept, 文=6
        // stops the loop, giving "ab中".
        for (int i = 0; i < oldStringLen; i++) {
            temStr = oldString.substring(i, i + 1);
            try {
                tmpLen += temStr.getBytes("gbk").length;
            } catch (UnsupportedEncodingException e) {
                // An unsupported GBK charset ends the loop and returns whatever was gathered so
                // far.
                e.printStackTrace();
                break;
            }

            if (tmpLen <= limiteLen) {
                buffer.append(temStr);
            } else {
                break;
            }
        }
        return buffer.toString();
    }

    public static int coverInt(String coverString) {
        // Returns -1 on any parse failure, including null or an out-of-range number. A real "-1"
        // gives the same value.
        int result = -1;
        try {
            result = Integer.parseInt(coverString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 字节数组 to 十六进制的字符串
     *
     * @param shaStrByte 待处理的字节数组
     */
    public static String byte2Hex(byte[] shaStrByte) {
        // Same scheme as the MD5 loop: two lowercase hex digits per byte, e.g. {0x0A, (byte) 0xFF}
        // gives "0aff".
        StringBuffer buf = new StringBuffer();
        for (int offset = 0; offset < shaStrByte.length; offset++) {
            int i = shaStrByte[offset];
            if (i < 0)
                i += 256;
            if (i < 16)
                buf.append("0");
            buf.append(Integer.toHexString(i));
        }
        return buf.toString();
    }


    //将字符串转换成 大写
    public static String toUppercase(String string) {
        // toUpperCase() uses the default locale, so results can differ by locale, e.g. for 'i'
        // under Turkish.
        return ObjectHelper.requireNotNullString(string).toUpperCase();
    }


    /**
     * 根据传入的需要，产生随机数
     */
    public static String random(int num) {
        StringBuffer str = new StringBuffer();
        Random random = new Random();
        int i = 0;
        while (i < num) {
            // Each position picks one of three classes with equal chance. The letter cases round
            // Math.random() * 25 plus 65 or 97, landing in 'A'..'Z' (65..90) and 'a'..'z'
            // (97..122). A num of 0 or less gives "".
            int charType = random.nextInt(3);
            switch (charType) {
                //大写字母
                case 0:
                    str.append(String.valueOf((char) Math.round(Math.random() * 25 + 65)));
                    break;
                //小写字母
                case 1:
                    str.append(String.valueOf((char) Math.round(Math.random() * 25 + 97)));
                    break;
                //数字
                case 2:
                    str.append(String.valueOf(new Random().nextInt(10)));
                    break;
            }
            i++;
        }
        return str.toString();
    }


    /**
     * @param data 字节数组
     * @Description 将字节流数据以大写十六进制字符串显示
     */
    public static String combileBytes(byte[] data) {
        if (data == null) return "";
        if (data.length == 0) {
            return "";
        }

        StringBuffer buffer = new StringBuffer(data.length);

        for (int i = 0; i < data.length; i++) {
            // & 0xFF turns a negative byte into 0..255 before toHexString, e.g. (byte) 0xFF gives
            // "ff", not "ffffffff". One-digit results get a leading 0.
            String hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length() < 2) {
                buffer.append(0);
            }
            buffer.append(hex.toUpperCase());
        }
        return buffer.toString();
    }


    public static byte[] spitBytes(String res) {
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        // Upper-casing lets lowercase hex decode too. trim runs before the length check, so
        // surrounding whitespace is ignored.
        res = res.toUpperCase().trim();
        // An odd length, or any non-hex character below, returns null rather than a partial array.
        if (res.length() % 2 != 0) {
            return null;
        }
        byte[] data = new byte[res.length() / 2];
        // Each pass reads two characters: the ++i below moves to the low nibble, so i is odd at
        // data[i / 2] (1 gives 0, 3 gives 1), and the loop's own i++ moves on to the next pair.
        // Example: "0aff" becomes {10, (byte) 255}.
        for (int i = 0; i < res.length(); i++) {
            char item1 = res.charAt(i);
            int temp1;
            if (item1 >= '0' && item1 <= '9') {
                temp1 = (item1 - '0') * 16;
            } else if (item1 >= 'A' && item1 <= 'F') {
                temp1 = (item1 - 'A' + 10) * 16;
            } else {
                return null;
            }

            //forward one
            item1 = res.charAt(++i);
            if (item1 >= '0' && item1 <= '9') {
                temp1 += (item1 - '0');
            } else if (item1 >= 'A' && item1 <= 'F') {
                temp1 += (item1 - 'A' + 10);
            } else {
                return null;
            }

            data[i / 2] = (byte) temp1;
        }

        return data;
    }

    @Nullable
    public static URL buildURL(String urlString) {
        try {
            // Returns null instead of throwing when the string is malformed or names an unknown
            // protocol.
            return new URL(urlString);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public static String shiftString232(String originString) {
        originString = ObjectHelper.requireNotNullString(originString);
        final int originStringLen = originString.length();
        // Pads on the right with '0' up to 32 characters, e.g. "abc" gets 29 zeros. A string of 32
        // or more characters is returned unchanged, not cut.
        if (originStringLen >= 32) {
            return originString;
        }
        return originString
                + "00000000000000000000000000000000".substring(originStringLen);
    }

}
