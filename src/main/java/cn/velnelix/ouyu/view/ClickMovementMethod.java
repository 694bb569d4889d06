/*
 * Forwards every touch on a message text view to its parent as well. When a press is released less
 * than LONG_CLICK_TIME after its down, it finds the ClickableSpan under the finger and calls its
 * onClick. One shared instance keeps the down time between events.
 */
package cn.velnelix.ouyu.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velnelix.ouyu.util.DateUtil;

/**
 * 处理消息文本中 ClickableSpan 的短按点击，长按时不触发点击。
 */
public class ClickMovementMethod implements View.OnTouchListener {
     /**
      * Created on the first getInstance call without locking. Every view that uses it shares
      * startClickTime.
      */
     private  static   ClickMovementMethod  sInstance = null;
    /// 记录每次用户按下的时间
    private long startClickTime = 0;
    /**
     * Compared against the difference of two DateUtil.adjustTime readings.
     */
    private final long LONG_CLICK_TIME = 500;

    public static   ClickMovementMethod  getInstance(){
        if(sInstance == null){
            sInstance = new ClickMovementMethod();
        }
        return  sInstance;
    }
    @Override
    public boolean onTouch(View widget, MotionEvent event) {
        if(event.getAction() ==  MotionEvent.ACTION_DOWN){
            startClickTime   = DateUtil.adjustTime();
        }
        //把触摸事件同时交给父布局处理。
        ViewGroup viewGroup = (ViewGroup) widget.getParent();
        // The parent sees every event, so it still receives the whole gesture. The cast requires
        // the parent to be a ViewGroup.
        viewGroup.onTouchEvent(event);
        TextView widgetTv = (TextView) widget;
        CharSequence text = widgetTv.getText();
        // Wrapping the text as a Spannable lets getSpans run even when the text was not spannable,
        // and it carries over any spans already on it.
        Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
        int action = event.getAction();
        if (action ==  MotionEvent.ACTION_UP) {
            //用户点击事件松开后，判断点击的时间。
            long nowTime = DateUtil.adjustTime();
            if (nowTime - startClickTime < LONG_CLICK_TIME) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts touch coordinates into layout coordinates. Example: a touch at x 120
                // with 16 left padding and scrollX 0 gives x 104.
                x -= widgetTv.getTotalPaddingLeft();
                y -= widgetTv.getTotalPaddingTop();
                x += widgetTv.getScrollX();
                y += widgetTv.getScrollY();
                Layout layout = widgetTv.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // An empty range at off returns the spans covering that character, and only the
                // first one is clicked.
                ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widgetTv);
                    }
                }
            }
        }
           // Returning true consumes every event, so the TextView's own touch handling does not
           // run.
           return true;
    }

}
