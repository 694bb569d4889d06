/*
 * Android Handler that holds its message receiver only through a WeakReference, so pending
 * messages do not keep the receiver alive. Unlike the soft variant, the reference may be cleared
 * as soon as nothing else refers to the receiver, after which messages are dropped.
 */
package cn.velnelix.ouyu.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用handler,消息处理器被回收后不再分发消息
 */
public class WeakReferenceHandler extends Handler {

    private WeakReference<HandlerMessage> mWReference = null;

    public WeakReferenceHandler(HandlerMessage handlerMessage) {
        mWReference = new WeakReference<>(handlerMessage);
    }

    public WeakReferenceHandler(HandlerMessage handlerMessage, Looper loop) {
        super(loop);
        mWReference = new WeakReference<>(handlerMessage);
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
