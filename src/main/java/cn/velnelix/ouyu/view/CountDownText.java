/*
 * Counts down once per second from 60, showing the count with a localized "second" suffix and
 * staying disabled meanwhile. When the count reaches zero it shows its hint and enables itself.
 * countDown resets the counter and sends the first message, and handleMessage schedules each later
 * tick.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velnelix.ouyu.handler.HandlerMessage;
import cn.velnelix.ouyu.handler.WeakReferenceHandler;

/**
 * Description:60秒倒计时效果
 */
public class CountDownText extends AppCompatTextView implements HandlerMessage {

    private static final int DEFAULT_COUNT_TIME = 60;
    private int mCountDownTime = DEFAULT_COUNT_TIME;
    private int mTimeIndex = DEFAULT_COUNT_TIME;
    private String TXT_SECOND = ""; //秒
    public CountDownText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Looks up the string named "second" by name at runtime; if it does not exist, getString
        // throws.
        int id = getResources().getIdentifier("second", "string", getContext().getPackageName());
        TXT_SECOND = getResources().getString(id);
    }

    public CountDownText(Context context) {
        this(context, null);
    }

    public CountDownText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Handler mCountDownHandler = new WeakReferenceHandler(this);

    public void countDown() {
        mTimeIndex = mCountDownTime;
        // The first tick is sent at once. Calling again mid-count restarts from the full count.
        mCountDownHandler.sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message msg) {
        // Removing pending ticks first keeps a single chain, so a restart does not double the
        // rate.
        mCountDownHandler.removeMessages(0);
        setText(mTimeIndex > 0 ? mTimeIndex + TXT_SECOND : getHint());
        setEnabled(mTimeIndex <= 0);
        // Post-decrement: at 1 it shows "1" plus the suffix and schedules one more tick, which
        // shows the hint, enables the view and stops with the index at -1.
        if (mTimeIndex-- > 0) {
            mCountDownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
