/*
 * Turns a stream of location fixes into a position that glides toward the latest fix instead of
 * jumping to it. a(BDLocation) stores each fix as the target d and keeps a copy in c. It seeds the
 * moving position e on the first fix, and keeps j as a running midpoint that snaps straight to the
 * fix once the two are over 10 metres apart. a(b) works out each move from e toward d. The
 * runnable in p.java adds that move to e on a 450 ms cycle and passes e to listener a. a() stops
 * the posted o callbacks only while flag l is set, then clears all state through b().
 */
package com.baidu.location.indoor;

import android.location.Location;
import android.os.Handler;

import com.baidu.location.BDLocation;

public class o {
    a a;
    long k;
    BDLocation c;
    private b f;
    private b d;
    private b g;
    b e;
    private boolean l;
    long b;
    BDLocation j = null;

    public o() {
        // Minimum gap in milliseconds between two listener callbacks; p.java compares it with the
        // time since k, and a(long) can change it.
        this.b = 450L;
        this.d = null;
        this.e = null;
        this.k = -1;
        this.f = new b();
        this.g = new b();
        this.l = false;
    }

    /**
     * Returns null until a first fix has set d, or when position is null; p.java then leaves e
     * where it is.
     */
    b a(b position) {
        if (this.d == null || position == null) {
            return null;
        }

        // 当前定位点减去平滑位置 记作xn
        b step = this.d.a(position);

        // xn累加到偏移量
        this.i = this.i.b(step);

        // 当前xn - xn0 速度
        b speed = this.h.a(this.f);
        // 每一组xn-1替换成xn
        this.f = new b(this.h);
        // 保存新的xn
        this.h = new b(step);

        // 加权: xn * 0.2, 偏移量 * 0.01, 速度 * -0.02
        b vec1 = step.a(0.2);
        // With h, f and i all zero, d=(1,1) and position=(0,0): step=(1,1), i=(1,1), speed=(0,0),
        // so the result is (0.2,0.2)+(0.01,0.01)=(0.21,0.21).
        b vec2 = this.i.a(0.01);
        b vec3 = speed.a(-0.02);

        // speed is h minus f, the change between the two steps stored before this call, so the
        // current step only affects it from the next call on.
        b p = vec1.b(vec2).b(vec3);
        return p;
    }

    public void a() {
        if (this.l) {
            this.l = false;
            // Posted o callbacks are removed before b() clears the state, so a callback that is
            // still queued does not act on the cleared state.
            this.m.removeCallbacks(this.o);
            b();
        }
    }

    public void a(long ms) {
        this.b = ms;
    }

    public synchronized void a(BDLocation location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        this.c = location;
        this.d = new b(latitude, longitude);
        // e is only seeded when it is null, so later fixes move only the target d and smoothing
        // starts from the first fix rather than from (0,0).
        if (this.e == null) {
            this.e = new b(latitude, longitude);
        }
        if (this.j == null) {
            this.j = new BDLocation(location);
        } else {
            double latitude2 = this.j.getLatitude();
            double longitude2 = this.j.getLongitude();
            double latitude3 = location.getLatitude();
            double longitude3 = location.getLongitude();

            float[] fArr = new float[2];
            Location.distanceBetween(latitude2, longitude2, latitude3, longitude3, fArr);
            // With fixes 12 m apart, j jumps to the new fix; with fixes 4 m apart, j becomes the
            // midpoint of the old j and the new fix.
            if (fArr[0] > 10.0f) {
                this.j.setLatitude(latitude3);
                this.j.setLongitude(longitude3);
            } else {
                this.j.setLatitude((latitude2 + latitude3) / 2.0d);
                this.j.setLongitude((longitude2 + longitude3) / 2.0d);
            }
        }
    }

    /**
     * k=-1 lets the next tick in p.java report at once, because now minus -1 is always larger than
     * b. A null e makes the next fix seed the position again.
     */
    public void b() {
        this.k = -1;
        this.e = null;
        this.d = null;

        this.f = new b();
        this.g = new b();
        this.h = new b();
        this.i = new b();
    }

    public boolean c() {
        return this.l;
    }

    public interface a {
        void a(BDLocation location);
    }

    class b {

        public double a;

        public double b;

        public b() {
            this.a = 0.0d;
            this.b = 0.0d;
        }

        public b(double x, double y) {
            this.a = x;
            this.b = y;
        }

        public b(b other) {
            this.a = other.a;
            this.b = other.b;
        }

        public b a(double d) {
            return new b(this.a * d, this.b * d);
        }

        public b a(b other) {
            return new b(this.a - other.a, this.b - other.b);
        }

        public b b(b other) {
            return new b(this.a + other.a, this.b + other.b);
        }

        /**
         * True only when both components are non-zero and strictly below d in magnitude:
         * (0.000001, 0.000001) with d=0.000002 gives true, while (0, 0.000001) gives false.
         */
        public boolean b(double d) {
            double abs = Math.abs(this.a);
            double abs2 = Math.abs(this.b);
            return abs > 0.0d && abs < d && abs2 > 0.0d && abs2 < d;
        }
    }

    private b h = new b();

    private b i = new b();

    /**
     * A Handler built without a Looper argument posts to the thread that constructed this object.
     */
    Handler m = new Handler();
    private Runnable n = new p(this);
    Runnable o = new q(this);
}
