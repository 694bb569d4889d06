package cn.velnelix.ouyu.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.config.ConstReq;
import cn.velnelix.ouyu.exception.AppManager;

/**
 * 通用工具：json、base64、摘要、线程判断等
 */
public class Utils {

    private static final Gson GSON = new Gson();

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T parseJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T parseJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * json 数组转成 List，例如 gsonToList(json, ICEData[].class)
     */
    public static <T> List<T> gsonToList(String json, Class<T[]> cls) {
        T[] array = GSON.fromJson(json, cls);
        return array == null ? null : new ArrayList<>(Arrays.asList(array));
    }

    /** 字节数组转成不换行的 base64 字符串 */
    public static String setBase64Encryption(byte[] data) {
        return StringUtils.byte2Base64(data);
    }

    public static byte[] base64DecodeToByte(String base64) {
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    public static String base64Decode(String base64) {
        return StringUtils.strFromBase64(base64);
    }

    public static String MD5(String text) {
        return digest("MD5", text);
    }

    public static String SHA256(String text) {
        return digest("SHA-256", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            return StringUtils.byte2Hex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isMainThread() {
        return isInMainThread();
    }

    /** 去掉拼接字符串末尾的逗号 */
    public static String endWithNoComma(String text) {
        return StringUtils.removeLastComma(text);
    }

    /** 系统版本低于 Android N（7.0） */
    public static boolean isBellowN() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    public static boolean isNumeric(String text) {
        return StringUtils.isNumeric(text);
    }

    public static boolean copyToClipboard(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        ClipboardManager cm = (ClipboardManager) BaseApplication.getBaseApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /**
     * 打开系统文件选择器，结果以请求码 10012 回到 onActivityResult
     */
    public static void startChooseFile(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, ConstReq.CHOOSE_ANDROID_FILE);
    }

    /** 关闭所有界面并结束进程 */
    public static void exit() {
        AppManager.finishAllActivity();
        Process.killProcess(Process.myPid());
    }
}
