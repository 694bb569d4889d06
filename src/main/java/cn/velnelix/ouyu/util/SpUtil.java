/*
 * Stores and reads settings in Android SharedPreferences. By default it uses the private file
 * named by SP_NAME, and the spName overloads use other files. Every write opens an editor and
 * calls commit(), so the data is written synchronously before the method returns. The typed
 * save/read pairs back the helpers below, which build keys from fixed prefixes plus an id such as
 * a group id, and which combine stored flags into account checks. Byte arrays are kept as
 * uppercase hex strings through StringUtils.
 */
package cn.velnelix.ouyu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

import cn.velnelix.ouyu.BaseApplication;

public class SpUtil {
    private static String SP_NAME = "ouyu";

    /**
     * Example: {0x0A, (byte) 0xFF} is stored as "0AFF". Null and empty arrays both store "", which
     * readBytes turns back into null.
     */
    public static void saveBytes(String key, byte[] value) {
        SharedPreferences preferences = BaseApplication.getBaseApplication().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, StringUtils.combileBytes(value));
        editor.commit();
    }

    public static byte[] readBytes(String key) {
        SharedPreferences preferences = BaseApplication.getBaseApplication().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        // A missing key yields "", and spitBytes maps that to null, so callers get null for
        // absent, empty, odd-length or non-hex values.
        String value = preferences.getString(key, "");
        return StringUtils.spitBytes(value);
    }


    public static void saveString(String key, String value) {
        SharedPreferences preferences = BaseApplication.getBaseApplication().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit() blocks the calling thread until the value is written, and its boolean result is
        // not passed back to the caller.
        editor.commit();
    }


    public static void saveString(String spName, String key, String value) {
        SharedPreferences preferences = BaseApplication.getBaseApplication().getSharedPreferences(spName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * putBoolean unboxes value, so passing null throws NullPointerException.
     */
    public static void saveBoolean(String key, Boolean value) {
        SharedPreferences preferences = BaseApplication.getBaseApplication().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void saveInt(String key, int value) {
        SharedPreferences preferences = BaseApplication.getBaseApplication().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveLong(String key, long value) {
        SharedPreferences preferences = BaseApplication.getBaseApplication().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * deflautString comes back only when the key is absent.
     */
    public static String readString(String key, String deflautString) {
        SharedPreferences preferences = BaseApplication.getBaseApplication().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return preferences.getString(key, deflautString);
    }


    public static String readString(String spName, String key, String deflautString) {
        SharedPreferences preferences = BaseApplication.getBaseApplication().getSharedPreferences(spName,
                Context.MODE_PRIVATE);
        return preferences.getString(key, deflautString);
    }

    public static boolean readBoolean(String key, boolean deflautBoolean) {
        SharedPreferences preferences = BaseApplication.getBaseApplication().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return preferences.getBoolean(key, deflautBoolean);
    }

    public static int readInt(String key, int deflatuInt) {
        SharedPreferences preferences = BaseApplication.getBaseApplication().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return preferences.getInt(key, deflatuInt);
    }

    public static long readLong(String key, long deflatuLong) {
        SharedPreferences preferences = BaseApplication.getBaseApplication().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return preferences.getLong(key, deflatuLong);
    }

    /**
     * Removes every key of the SP_NAME file in one commit, including the account flags and drafts
     * below. Files used through the spName overloads keep their data.
     */
    public static void clean() {
        SharedPreferences preferences = BaseApplication.getBaseApplication().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        Map<String, ?> map = preferences.getAll();
        for (String key : map.keySet())
            edit.remove(key);
        edit.commit();
    }

    /**
     * Example: gid "42" uses the key "silence_42". A group that was never set reads as not
     * silenced.
     */
    public static void updateSilence(String gid, boolean silence) {
        saveBoolean("silence_" + gid, silence);
    }

    public static boolean readSilence(String gid) {
        return readBoolean("silence_" + gid, false);
    }

    public static void setBurnTime(int burnTime) {
        SpUtil.saveInt("burn_time", burnTime);
    }

    /**
     * Returns 0 when no burn time was stored.
     */
    public static int readBurnTime() {
        return SpUtil.readInt("burn_time", 0);
    }

    /**
     * An absent "user_password" reads as "", so only a stored non-empty value returns true.
     */
    public static boolean shouldCheckPassword() {
        String pw = SpUtil.readString("user_password", "");
        return !TextUtils.isEmpty(pw);
    }

    /**
     * Within this class the flag is only ever set to true, and clean() is what removes it.
     */
    public static void setAccountDisabled() {
        SpUtil.saveBoolean("account_disabled", true);
    }

    public static boolean isAccountDisabled() {
        return SpUtil.readBoolean("account_disabled", false);
    }

    public static void setAccountRemoved() {
        SpUtil.saveBoolean("account_removed", true);
    }

    public static void resetAccountRemoved() {
        SpUtil.saveBoolean("account_removed", false);
    }

    public static boolean isAccountRemoved() {
        return SpUtil.readBoolean("account_removed", false);
    }

    /**
     * Stricter than isAccountValidate: "select_number" must also be true and "upgrading_sp" must
     * not be true. Absent keys read as false, so a fresh install fails this check.
     */
    public static boolean isAccountExist$Validate() {
        return !isAccountDisabled() && !isAccountRemoved() && SpUtil.readBoolean("select_number", false) &&
                !SpUtil.readBoolean("upgrading_sp", false);
    }

    public static boolean isAccountValidate() {
        return !isAccountDisabled() && !isAccountRemoved();
    }

    /**
     * Writes empty strings instead of removing the keys, and the getters return "" either way.
     */
    public static void clearMessageDraft(String gid) {
        saveMessageDraft(gid, "");
        saveMessageAtDraft(gid, "");
    }

    /**
     * The key has no separator, e.g. gid "7" gives "message_draft7". The @-mention draft uses
     * "message_draft_ats" + gid.
     */
    public static void saveMessageDraft(String gid, String draftMessage) {
        saveString("message_draft" + gid, draftMessage);
    }

    public static void saveMessageAtDraft(String gid, String draftMessage) {
        saveString("message_draft_ats" + gid, draftMessage);
    }

    public static String getMessageDraft(String gid) {
        return readString("message_draft" + gid, "");
    }

    public static String getMessageAtDraft(String gid) {
        return readString("message_draft_ats" + gid, "");
    }

    /**
     * Keys are "message_chat_at_" + key, and an unset key reads back as "".
     */
    public static void saveChatAtInfo(String key, String info) {
        saveString("message_chat_at_" + key, info);
    }

    public static String getChatAtInfo(String key) {
        return readString("message_chat_at_" + key, "");
    }
}
