package com.tc.pbox.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;
import org.linphone.core.Encryptor;

import cn.velnelix.ouyu.activity.main.OuYuMainActivity;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.SpUtil;

/**
 * The way from pbox into the IM module (哒灵哒灵). The box holds each phone user's IM registration
 * code: getOuyuCode asks the box for it (10095), has one issued when there is none (16080), gives
 * it to the IM module as its registration code, marks the number chosen and starts the IM
 * sign-in; then the listener hears regOk (or regError with the reason).
 */
public class OuYuStartUtils {
    private static final OuYuStartUtils instance = new OuYuStartUtils();
    /**
     * True while a code request runs; the screens clear it when their progress dialog closes.
     */
    public static boolean isRequesting = false;
    private OnRegisterOkListener onRegisterOkListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnRegisterOkListener {
        void regOk();

        void regError(String errMsg);
    }

    public static OuYuStartUtils getInstance() {
        return instance;
    }

    public void setOnRegisterOkListener(OnRegisterOkListener onRegisterOkListener) {
        this.onRegisterOkListener = onRegisterOkListener;
    }

    /**
     * Starts the request; the replies come later on the box link, so the listener set right after
     * this call hears them (on the main thread). A request already running is not started twice.
     */
    public OuYuStartUtils getOuyuCode(Activity activity) {
        if (isRequesting) {
            return this;
        }
        if (UserUtils.getCurrentUser() == null || UserUtils.getCurrentDevice() == null) {
            mainHandler.post(() -> fail("未登录盒子"));
            return this;
        }
        isRequesting = true;
        String boxDeviceId = UserUtils.getCurrentDevice().getDevice_id();
        String phone = UserUtils.getCurrentUser().getUser_name();
        ClientPersonUtils.getInstance().queryOuYuCode(boxDeviceId, phone, (cmd, code, msg, json) -> {
            String regCode = code == 0 ? registrationCode(json) : null;
            if (!TextUtils.isEmpty(regCode)) {
                mainHandler.post(() -> register(regCode));
                return;
            }
            ClientPersonUtils.getInstance().getOuYuCode(boxDeviceId, phone, "Android", (cmd1, code1, msg1, json1) -> {
                String newCode = code1 == 0 ? registrationCode(json1) : null;
                mainHandler.post(() -> {
                    if (TextUtils.isEmpty(newCode)) {
                        fail(TextUtils.isEmpty(msg1) ? "获取哒灵哒灵号失败" : msg1);
                    } else {
                        register(newCode);
                    }
                });
            });
        });
        return this;
    }

    /**
     * Opens the IM main screen for the current box.
     *
     * @param fromPbox every caller passes true
     */
    public void goOuYu(Activity activity, boolean fromPbox) {
        String boxId = UserUtils.getCurrentDevice() == null ? "" : UserUtils.getCurrentDevice().getDevice_id();
        IntentUtil.startActivityIntent(activity, OuYuMainActivity.class, boxId);
    }

    /**
     * Drops a request still waiting, when the login and register screens show.
     */
    public void clearOuYu(Context context) {
        isRequesting = false;
        onRegisterOkListener = null;
    }

    private void register(String regCode) {
        Encryptor.setRegisterCode(regCode);
        SpUtil.saveString("reqcode", regCode);
        SpUtil.saveBoolean("select_number", true);
        TaskManager.inputEncriyTask(false);
        isRequesting = false;
        if (onRegisterOkListener != null) {
            onRegisterOkListener.regOk();
        }
    }

    private void fail(String reason) {
        isRequesting = false;
        if (onRegisterOkListener != null) {
            onRegisterOkListener.regError(reason);
        }
    }

    private static String registrationCode(String json) {
        try {
            return new JSONObject(json).optString("registration_code", null);
        } catch (Exception e) {
            return null;
        }
    }
}
