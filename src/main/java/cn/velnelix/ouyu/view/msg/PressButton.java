/*
 * Hold-to-talk button that turns raw touch events into IPressRecordButtonListener callbacks. A
 * press records its Y position; moving 100 or more pixels away vertically enters a pre-cancel
 * state and moving back re-enters pre-send, each reported once per change. Release sends or
 * cancels depending on the final distance, and a system cancel or an outside call to cancel() both
 * report onCancel. The label text follows each state.
 */
package cn.velnelix.ouyu.view.msg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.listener.IPressRecordButtonListener;

public class PressButton extends AppCompatTextView implements View.OnTouchListener {

    private     IPressRecordButtonListener  mListener;
    /**
     * Vertical distance in pixels, measured in the view's own coordinates from the press point,
     * that separates send from cancel.
     */
    final       float VALIDATE_CANCEL_DISTANCE  = 100;
    float       mPressedY                       = 0f;
    final       int STATE_PRE_CANCEL            = 0;
    final       int STATE_PRE_GO                = 1;
    /**
     * Last zone reported during a move, so callbacks fire only when the zone changes.
     */
    int         state                           = STATE_PRE_GO;

    public PressButton(Context context) {
        this(context, null);
    }

    public PressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRecordPressListener(IPressRecordButtonListener listener) {
        this.mListener = listener;
        // The touch listener is installed only here, so until this is called the button reacts to
        // no touches.
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onPreSuccess();
                }
                setSelected(true);
                setText(StringUtil.getInstance().getString(R.string.other_release_send));
                mPressedY = event.getY();
                state = STATE_PRE_GO;
                break;
            case MotionEvent.ACTION_MOVE:
                // Pressed at y=400: moving to 290 is 110 away and enters cancel; moving back to
                // 350 is 50 away and returns to send.
                if (Math.abs(event.getY() - mPressedY) >= VALIDATE_CANCEL_DISTANCE) {
                    if (state == STATE_PRE_CANCEL) {
                        return true;
                    } else {
                        state = STATE_PRE_CANCEL;
                        setText(StringUtil.getInstance().getString(R.string.other_release_cancel_send));
                        if (mListener != null) {
                            mListener.onPreCancel();
                        }
                    }
                } else {
                    if (state == STATE_PRE_GO) {
                        return true;
                    } else {
                        state = STATE_PRE_GO;
                        setText(StringUtil.getInstance().getString(R.string.other_release_send));
                        if (mListener != null) {
                            mListener.onPreGo();
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                LogUtil.d("on press up..............");
                setSelected(false);
                setText(StringUtil.getInstance().getString(R.string.other_press_said));
                // The outcome uses the release position, not the last reported state.
                if (Math.abs(event.getY() - mPressedY) >= VALIDATE_CANCEL_DISTANCE) {
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                } else {
                    if (mListener != null) {
                        mListener.onGo();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A system cancel, such as a parent taking over the gesture, is handled like a
                // user cancel.
                cancel();
                break;
        }

        // Consuming every event keeps the move and up events of the gesture coming to this button.
        return true;
    }

    /**
     * Also called from ChatVoiceView.cancel; it resets the label and reports onCancel even when no
     * press is active.
     */
    public void cancel() {
        setSelected(false);
        setText(StringUtil.getInstance().getString(R.string.other_press_said));
        if (mListener != null) {
            mListener.onCancel();
        }
    }
}
