package com.tc.lib_com.utils;

import com.tc.lib_com.VideoCallBack;

/**
 * Hands the player the actions of the page that opened it (download, delete of the video shown).
 */
public class CallBackUtils {
    public static VideoCallBack videoCallBack;
}
