/*
 * For a validated account, passes a phone state broadcast to SeekerService. The class name goes
 * under "phone-state-change" as a marker, and the TelephonyManager state string goes under the key
 * "idle", whatever that state is.
 */
package com.linphone.seeker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.SpUtil;

public class PhoneStateChangedReceiver extends BroadcastReceiver {
    private final static String tag = PhoneStateChangedReceiver.class
            .getCanonicalName();
    public static String INTENTFILTER_PHONE_STATE = "phone-state-change";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SpUtil.isAccountExist$Validate()) {
            return;
        }
        // getStringExtra returns null if the broadcast has no state, and that null is forwarded as
        // it is.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        LogUtil.d("PhoneStateChangedReceiver:"+state);
        Intent i = new Intent();
        i.setClass(context, SeekerService.class);
        i.putExtra(PhoneStateChangedReceiver.INTENTFILTER_PHONE_STATE,
                PhoneStateChangedReceiver.tag);
        i.putExtra("idle", state);
        context.startService(i);
    }
}
