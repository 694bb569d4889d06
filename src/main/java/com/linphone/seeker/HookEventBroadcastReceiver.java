/*
 * Turns three hook broadcast actions into one listener call with a hook status and a talking flag.
 * HOOK_CTRL takes both values from extras. HOOK_OFF always reports (1, false) and HOOK_ON always
 * reports (0, false). The listener comes in through the only constructor, which takes an argument,
 * so this receiver can only be created and registered from code.
 */
package com.linphone.seeker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HookEventBroadcastReceiver extends BroadcastReceiver {

    private static final String KEY_VALUE_KEY_HOOKSTATUS = "hookstatus";
    private static final String KEY_VALUE_KEY_TALKING = "talking";
    private HookEventListener hookEventListener;
    /**
     * When the extra is missing, status 0 (on hook) is reported.
     */
    private int DEFALUT_VALUE_HOOKSTATUS = 0;
    /**
     * When the extra is missing, not talking is reported.
     */
    private boolean DEFAULT_VALUE_TALKING = false;
    public final static String HOOK_EVENT_ZICOO_TELE_HOOK_CTRL = "zicoo.tele.HOOK_CTRL";
    public final static String HOOK_EVENT_PHONEWINDOWMANAGER_HOOK_ON = "com.android.PhoneWinowManager.HOOK_ON";
    public final static String HOOK_EVENT_PHONEWINDOWMANAGER_HOOK_OFF = "com.android.PhoneWinowManager.HOOK_OFF";

    public interface HookEventListener {
        void onHookEventCallback(int hookstatus, boolean talking);
    }

    public HookEventBroadcastReceiver(HookEventListener hookEventListener) {
        this.hookEventListener = hookEventListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("HookEventReceiver", "action=" + action);

        // Switching on a String throws NullPointerException if the intent has no action.
        switch (action) {
            //接听状态
            case HOOK_EVENT_ZICOO_TELE_HOOK_CTRL:
                int hookstatus = intent.getIntExtra(KEY_VALUE_KEY_HOOKSTATUS, DEFALUT_VALUE_HOOKSTATUS);
                boolean talking = intent.getBooleanExtra(KEY_VALUE_KEY_TALKING, DEFAULT_VALUE_TALKING);
                // hookstatus: 1 OFF HOOK(摘机)
                // hookstatus: 0 ON HOOK(挂机)
                hookEventListener.onHookEventCallback(hookstatus, talking);
                break;
            //摘机
            case HOOK_EVENT_PHONEWINDOWMANAGER_HOOK_OFF:
                hookEventListener.onHookEventCallback(1, false);
                break;
            //挂机
            case HOOK_EVENT_PHONEWINDOWMANAGER_HOOK_ON:
                hookEventListener.onHookEventCallback(0, false);
                break;
            // Any other action is ignored without a callback.
            default:
        }
    }
}
