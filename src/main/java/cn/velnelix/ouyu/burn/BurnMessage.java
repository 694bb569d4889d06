package cn.velnelix.ouyu.burn;

import android.os.Handler;
import android.os.Looper;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.view.listener.IBurnCountDownListener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 阅后即焚消息：打开后按 msg_properties_burn_time 秒倒计时，每秒通知一次，到 0 时最后通知一次
 */
public class BurnMessage extends Message {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private transient IBurnCountDownListener mListener;
    private transient boolean mCounting;
    private transient int mPosition;

    public static BurnMessage fromMessage(Message message) {
        BurnMessage burnMessage = new BurnMessage();
        copy(message, burnMessage);
        return burnMessage;
    }

    public Message toMessage() {
        Message message = new Message();
        copy(this, message);
        return message;
    }

    public void setCountDownListener(IBurnCountDownListener listener) {
        mListener = listener;
    }

    /** 开始倒计时（已在倒计时则只更新通知用的位置） */
    public void countDown(int position) {
        mPosition = position;
        if (mCounting) {
            return;
        }
        mCounting = true;
        HANDLER.postDelayed(mTick, 1000);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            int left = Math.max(getProperty().msg_properties_burn_time - 1, 0);
            getProperty().msg_properties_burn_time = left;
            if (left > 0) {
                HANDLER.postDelayed(this, 1000);
            } else {
                mCounting = false;
            }
            if (mListener != null) {
                mListener.onCountdown(mPosition, BurnMessage.this, left);
            }
        }
    };

    /** 复制 Message 及其父类的所有实例字段 */
    private static void copy(Message from, Message to) {
        for (Class<?> c = Message.class; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(to, field.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
