/*
 * Runs one smoothing tick. It asks a(b) for the move from e toward the latest fix and adds it to
 * e. It reports e to the listener only when the move is not tiny and at least b ms have passed
 * since the last report, then reposts o after 450 ms.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

class p implements Runnable {
    final o a;

    p(o smoother) {
        this.a = smoother;
    }

    @Override
    public void run() {
        o.b step = this.a.a(this.a.e);
        if (step != null) {
            if (this.a.a != null) {
                // e moves on every tick that has a step and a listener, even when the report below
                // is skipped.
                this.a.e = this.a.e.b(step);
                long currentTimeMillis = System.currentTimeMillis();
                // A move such as (0.000001, 0.000001) counts as tiny and is not reported, but e
                // has already advanced by it.
                if (!step.b(0.000002d) && currentTimeMillis - this.a.k > this.a.b) {
                    // The copy of the last raw fix c keeps its other fields, and only its
                    // coordinates are replaced by the smoothed position.
                    BDLocation location = new BDLocation(this.a.c);
                    location.setLatitude(this.a.e.a);
                    location.setLongitude(this.a.e.b);
                    this.a.a.a(location);
                    this.a.k = currentTimeMillis;
                }
            }
        }
        // The repost happens whether or not a step was computed, so the loop keeps running before
        // the first fix arrives.
        this.a.m.postDelayed(this.a.o, 450L);
    }
}
