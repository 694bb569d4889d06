// Stand-in for android-weak-handler (com.badoo.mobile.util), not served by any registry here: a
// Handler on the creating thread's looper whose queue holds posted runnables only weakly; this
// object keeps them alive, so they run as long as it (and so its owner) is referenced.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

public class WeakHandler {
    private final Handler handler;
    /** the strong references: each queued wrapper and the runnable it stands for */
    private final Map<WeakRunnable, Runnable> queued = new IdentityHashMap<>();

    public WeakHandler() {
        this.handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public final boolean post(Runnable r) {
        return handler.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrap(r), delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        synchronized (queued) {
            Iterator<Map.Entry<WeakRunnable, Runnable>> it = queued.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<WeakRunnable, Runnable> e = it.next();
                if (e.getValue() == r) {
                    handler.removeCallbacks(e.getKey());
                    it.remove();
                }
            }
        }
    }

    /** token null: drops everything queued */
    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
        if (token == null) {
            synchronized (queued) {
                queued.clear();
            }
        }
    }

    private WeakRunnable wrap(Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        WeakRunnable w = new WeakRunnable(r, this);
        synchronized (queued) {
            queued.put(w, r);
        }
        return w;
    }

    private void done(WeakRunnable w) {
        synchronized (queued) {
            queued.remove(w);
        }
    }

    /** what the looper's queue holds: weak references only */
    private static final class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> target;
        private final WeakReference<WeakHandler> owner;

        WeakRunnable(Runnable runnable, WeakHandler owner) {
            this.target = new WeakReference<>(runnable);
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            WeakHandler handler = owner.get();
            Runnable r = target.get();
            if (handler == null || r == null) {
                return;
            }
            handler.done(this);
            r.run();
        }
    }
}
