/*
 * Holds one process-wide Android Context, stored by init and returned unchanged by getInstacce.
 */
package com.example.webrtclibrary.RtcContext;

import android.content.Context;

public class RtcContext
{
    private static Context Instance = null;
    public static void init(Context ctx){
        Instance = ctx;
    }
    public static Context getInstacce(){
        return Instance;
    }
}
