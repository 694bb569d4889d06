/*
 * Turns Android MotionEvents into one-finger and two-finger callbacks with action codes 0 (down),
 * 1 (move) and 2 (up). The down code is held back until a finger has moved at least the system
 * touch slop, unless setAlwaysSendActionDown(true) is set. Positions recorded at touch-down are
 * compared with positions from move events. Once the slop is crossed, the down callback reports
 * the recorded positions and later moves report the current ones. Move and up callbacks need the
 * pointer count to match the count recorded at touch-down, so a third finger or a changed count
 * stops them.
 */
package com.tplink.media.common;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.tplink.foundation.TPLog;
import com.tplink.foundation.TPUtils;

public class TPGLTouchHandler {
    private final static String TAG = "TPGLTouchHandler";

    public interface OnTouchListener {

        void onSingleTouch(int action, int x, int y);

        void onDoubleTouch(int action, int x1, int y1, int x2, int y2);
    }

    private Context mContext;
    private OnTouchListener mTouchListener;
    /**
     * The slop comes from ViewConfiguration and is in pixels scaled for screen density.
     */
    private final int mTouchSlop;

    private int mPointerCountOfDown;    //触屏时手指数量，用于判断ACTION_UP是否为合理的事件类型
    /**
     * Only the first two pointers are tracked, one slot each.
     */
    private final PointF[] mPointsDown;
    private final PointF[] mPointsMove;
    private boolean mActionDownIsSent;  //手指Move的拖动距离大于mTouchSlop的时候才向上层发送ACTION_DOWN

    /*是否立即发送ACTION_DOWN事件，这是与手指Move的拖动距离无关。
     * 设为true，则说明手指触屏后立即发送ACTION_DOWN
     * 设为false，则说明手指在移动距离大于mTouchSlop时才发送ACTION_DOWN
     * 默认为false
     * */
    private boolean mAlwaysSendActionDown;


    public TPGLTouchHandler(Context context, OnTouchListener listener) {
        mContext = context;
        mTouchListener = listener;

        final ViewConfiguration configuration = ViewConfiguration.get(mContext);
        mTouchSlop = configuration.getScaledTouchSlop();

        mPointerCountOfDown = 0;
        mActionDownIsSent = false;
        mAlwaysSendActionDown = false;

        mPointsDown = new PointF[2];
        mPointsMove = new PointF[2];

        for (int i = 0; i < 2; i++) {
            mPointsDown[i] = new PointF();
            mPointsMove[i] = new PointF();
        }
    }

    public void setAlwaysSendActionDown(boolean alwaysSendActionDown) {
        mAlwaysSendActionDown = alwaysSendActionDown;
    }

    public void onTouchEvent(MotionEvent event) {
        // The mask strips the pointer-index bits, so pointer down and up events match whichever
        // finger caused them.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        // 回调的action：0为按下，1为移动，2为抬起
        int i = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                TPLog.v(TAG, "ACTION_DOWN, pointerCount = " + event.getPointerCount());
                // Each new gesture resets the recorded count to one finger.
                mPointerCountOfDown = 1;
                mPointsDown[0].set(event.getX(0), event.getY(0));

                if (mAlwaysSendActionDown) {
                    mActionDownIsSent = true;
                    // The down is reported at once at the touch point, before any movement.
                    mTouchListener.onSingleTouch(0, (int) mPointsDown[0].x, (int) mPointsDown[0].y);
                    TPLog.v(TAG, "ACTION_DOWN, send immediately");
                } else {
                    mActionDownIsSent = false;
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                TPLog.v(TAG, "ACTION_POINTER_DOWN: pointerCount = " + event.getPointerCount());
                // The count is stored even for three or more fingers, and no move or up branch
                // handles such a count, so that gesture sends nothing further.
                mPointerCountOfDown = event.getPointerCount();

                if (event.getPointerCount() == 2) {
                    for (i = 0; i < 2; i++) {
                        // Both down points are reset when the second finger lands, so movement is
                        // measured from that moment. The two-finger down is then pending, even if
                        // a one-finger down was already sent.
                        mPointsDown[i].set(event.getX(i), event.getY(i));
                    }

                    mActionDownIsSent = false;
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                TPLog.v(TAG, "ACTION_POINTER_UP");

                // A pointer-up event still counts the lifting finger, so two fingers give a count
                // of 2 here. The two-finger up reports both positions.
                if ((event.getPointerCount() == mPointerCountOfDown) && (mPointerCountOfDown == 2)) {
                    if (mTouchListener != null && mActionDownIsSent) {
                        mTouchListener.onDoubleTouch(2, (int) event.getX(0), (int) event.getY(0), (int) event.getX(1), (int) event.getY(1));
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                TPLog.v(TAG, "ACTION_UP");

                // After a two-finger gesture the recorded count stays at 2, so lifting the last
                // finger sends no single-finger up.
                if ((event.getPointerCount() == mPointerCountOfDown) && (mPointerCountOfDown == 1)) {
                    if (mTouchListener != null && mActionDownIsSent) {
                        mTouchListener.onSingleTouch(2, (int) event.getX(0), (int) event.getY(0));
                    }
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                TPLog.v(TAG, "ACTION_MOVE");

                // Moves are ignored whenever the finger count differs from the count recorded at
                // touch-down.
                if ((event.getPointerCount() == mPointerCountOfDown) && (mTouchListener != null)) {
                    if (mPointerCountOfDown == 2) {

                        if (!mActionDownIsSent) {
                            boolean sendActionDown = false;

                            for (i = 0; i < 2; i++) {
                                mPointsMove[i].set(event.getX(i), event.getY(i));

                                // Either finger crossing the slop is enough; for example, with a
                                // 24 px slop, a 30 px drag of one finger sends the down.
                                if (TPUtils.getDistanceBetween(mPointsMove[i], mPointsDown[i]) >= mTouchSlop) {
                                    sendActionDown = true;
                                }
                            }

                            if (sendActionDown == true) {
                                mActionDownIsSent = true;
                                mTouchListener.onDoubleTouch(0, (int) mPointsDown[0].x, (int) mPointsDown[0].y, (int) mPointsDown[1].x, (int) mPointsDown[1].y);
                            } else {
                                // This break leaves the switch, so no move is reported before the
                                // slop is crossed.
                                break;
                            }
                        }

                        // Every move after the down has been sent reports both current positions.
                        mTouchListener.onDoubleTouch(1, (int) event.getX(0), (int) event.getY(0), (int) event.getX(1), (int) event.getY(1));
                    } else if (mPointerCountOfDown == 1) {

                        if (!mActionDownIsSent) {
                            mPointsMove[0].set(event.getX(0), event.getY(0));

                            // The single-finger path uses the same slop test on the first pointer
                            // only.
                            if (TPUtils.getDistanceBetween(mPointsMove[0], mPointsDown[0]) >= mTouchSlop) {
                                mActionDownIsSent = true;
                                mTouchListener.onSingleTouch(0, (int) mPointsDown[0].x, (int) mPointsDown[0].y);
                            } else {
                                break;
                            }
                        }

                        // Every move after the down has been sent reports the current position.
                        mTouchListener.onSingleTouch(1, (int) event.getX(0), (int) event.getY(0));
                    }
                }
            }
            break;
            default:
                //other action we do nothing
                break;
        }
    }


}
