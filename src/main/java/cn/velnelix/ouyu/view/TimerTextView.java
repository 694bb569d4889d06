/*
 * Shows the time elapsed since a given start as "MM : SS", refreshed about once a second. start
 * stores the start time and posts a message, and each handled message renders the text and posts
 * the next one a second later. The loop runs until stop removes the pending message. The start
 * time must be on the SystemClock.elapsedRealtime() clock, because it is subtracted from that
 * clock.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velnelix.ouyu.handler.HandlerMessage;
import cn.velnelix.ouyu.handler.WeakReferenceHandler;

public class TimerTextView extends AppCompatTextView implements HandlerMessage {
    private long mStartTime = 0;
    private Handler mCountDownHandler = new WeakReferenceHandler(this);

    public TimerTextView(Context context) {
        this(context, null);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start(long time) {
        mStartTime = time;

        mCountDownHandler.sendEmptyMessage(0);
    }

    public void stop() {
        mCountDownHandler.removeMessages(0);
    }

    @Override
    public void handleMessage(Message msg) {
        // Dropping any queued message first keeps a single refresh loop running, even when start
        // is called while a delayed message is still pending.
        mCountDownHandler.removeMessages(0);

        long diff = SystemClock.elapsedRealtime() - mStartTime;
        int min = 0;
        // Example: a diff of 125000 ms gives min 2, and the remainder 5000 gives sec 5, so the
        // text is "02 : 05". Minutes are not capped, so they can run past two digits.
        if(diff > (1000 * 60)){
            min = (int) (diff / (1000 * 60));
        }

        int sec = (int) (diff % (1000 * 60));
        sec = sec / 1000;

        setText((min > 9 ? min : "0" + min) + " : " + (sec > 9 ? sec : "0" + sec));

        mCountDownHandler.sendEmptyMessageDelayed(0, 1000);
    }
}
