package com.tc.pbox.utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.connection.ClientPerson;

/**
 * Box requests of the device-adding screens.
 */
public class ClientPersonBusinessUtils {

    /**
     * Asks the box what device a scanned or typed serial belongs to (10059); the reply's json
     * describes it (device type, MAC address ...).
     */
    public static void get_QUERY_DEVICE_TYPE(String sequence, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("sequence", sequence);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10059, back);
    }
}
