/*
 * A text view that counts down in one-second ticks driven by handler messages and, once fewer than
 * REMIND_TIME seconds remain, shows a reminder with the seconds left. countDown resets the counter
 * and posts the first tick at once. Each handleMessage call updates the text, decrements the
 * counter, and then either posts the next tick a second later or notifies the listener when the
 * count is spent.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.handler.HandlerMessage;
import cn.velnelix.ouyu.handler.WeakReferenceHandler;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.listener.ICountDownListener;

/**
 * <b> 录音倒计时文本，剩余时间不足时显示提醒</b><p>
 */
public class RecordCountDownText extends AppCompatTextView implements HandlerMessage {
    /**
     * Each count runs through ticks for 59, 58 … 0, which is 60 ticks and about 59 seconds after
     * the immediate first one.
     */
    private static final int DEFAULT_COUNT_TIME = 59;
    private static final int REMIND_TIME = 10;

    private Handler mCountDownHandler;
    private ICountDownListener mListener;
    private int mCountDownTime = DEFAULT_COUNT_TIME;
    private int mTimeIndex = DEFAULT_COUNT_TIME;
    private String TXT_SECOND = "";

    public RecordCountDownText(Context context) {
        this(context, null);
    }

    public RecordCountDownText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordCountDownText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCountDownHandler = new WeakReferenceHandler(this);
    }

    /**
     * 开始倒数计时
     */
    public void countDown() {
        mTimeIndex = mCountDownTime;
        mCountDownHandler.sendEmptyMessage(0);
    }

    public void setCountDownListener(ICountDownListener listener) {
        mListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dropping any pending tick first keeps a single tick chain, so calling countDown() during
        // a count restarts it at the top instead of running two chains.
        mCountDownHandler.removeMessages(0);

        // Text is set only below 10, so the values 9 down to 0 are shown; before that the view
        // keeps its previous text.
        if (mTimeIndex < REMIND_TIME) {
            String expertRemind =
                    StringUtil.getInstance().getString(R.string.other_can_said_time) + mTimeIndex + StringUtil.getInstance().getString(R.string.second);
            this.setText(expertRemind);
        }
        // The post-decrement compares the old value: at 0 the text already reads 0 seconds, the
        // counter drops to -1, and the listener fires once instead of another tick being
        // scheduled.
        if (mTimeIndex-- > 0) {
            mCountDownHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            if (mListener != null) {
                mListener.onCountdown(null);
            }
        }
    }
}
