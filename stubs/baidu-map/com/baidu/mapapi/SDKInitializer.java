// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served by any registry here:
// keeps the application context the map classes draw with, and the chosen coordinate type.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;
    private static CoordType sCoordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setCoordType(CoordType coordType) {
        sCoordType = coordType;
    }

    public static CoordType getCoordType() {
        return sCoordType;
    }

    /** the context given to initialize(), or null before it */
    public static Context getContext() {
        return sContext;
    }
}
