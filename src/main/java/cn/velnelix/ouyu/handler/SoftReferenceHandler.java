/*
 * Android Handler that holds its message receiver only through a SoftReference, so a queued
 * handler does not by itself keep the receiver reachable. Once the collector clears the reference,
 * messages are still received but silently dropped.
 */
package cn.velnelix.ouyu.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * 软引用handler,消息处理器被回收后不再分发消息
 */
public class SoftReferenceHandler extends Handler {
    private SoftReference<HandlerMessage> mWReference = null;

    public SoftReferenceHandler(HandlerMessage handlerMessage) {
        mWReference = new SoftReference<>(handlerMessage);
    }

    public SoftReferenceHandler(HandlerMessage handlerMessage, Looper loop) {
        super(loop);
        mWReference = new SoftReference<>(handlerMessage);
    }

    @Override
    public void handleMessage(Message msg) {
        // A cleared reference yields null, and the message is then ignored without error.
        final HandlerMessage weakReference = (mWReference == null) ? null : mWReference.get();
        if (weakReference != null) {
            weakReference.handleMessage(msg);
        }
    }


}
