/*
 * Runs posted Runnables in order on its own background looper thread, named "ThreadTask_" plus the
 * given tag. cancel drops pending work and ends the thread, and after it both fire methods do
 * nothing because the handler is null.
 */
package com.tc.bmaplib.util;

import android.os.Handler;
import android.os.HandlerThread;

public class HandleThreadTask {

    private HandlerThread handlerThread;
    private Handler handler;


    public HandleThreadTask(String TAG) {
        TAG = "ThreadTask_"+TAG;
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public void fire(Runnable r) {
        if(handler != null) {
            handler.post(r);
        }
    }

    public void fire(int delay,Runnable r) {
        if(handler != null) {
            handler.postDelayed(r,delay);
        }
    }

    public void cancel() {
        if(handlerThread != null) {
            handler.removeCallbacksAndMessages(null);
            handlerThread.quit();
            handlerThread=null;
            handler = null;
        }
    }
}
