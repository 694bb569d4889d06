// Stand-in for the TP-Link camera SDK (com.tplink), not served by any registry here:
// small helpers.
package com.tplink.foundation;

import android.graphics.PointF;

public final class TPUtils {
    private TPUtils() {
    }

    /** the straight-line distance between two points */
    public static float getDistanceBetween(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }
}
