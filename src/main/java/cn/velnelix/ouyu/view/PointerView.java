/*
 * Reports the position of every touch event to an IPointerListener, in coordinates relative to the
 * view. It then hands the event to the default View handling, whose return value decides whether
 * later events of the gesture arrive.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.velnelix.ouyu.view.listener.IPointerListener;

public class PointerView extends View {

    private IPointerListener mListener;

    public PointerView(Context context) {
        this(context, null);
    }

    public PointerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPointerListener(IPointerListener listener) {
        mListener = listener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the event passes on unreported.
        if (mListener != null) mListener.onReceivePoint(event.getX(), event.getY());
        return super.onTouchEvent(event);
    }

}
