/*
 * Hides or shows the soft keyboard and scrolls a layout so that a given field stays above the
 * keyboard.
 */
package cn.velnelix.ouyu.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

public class SoftUtil {


    /**
     * 隐藏软键盘
     */
    public static void closedSoftInput(final Activity activity) {
        // Does nothing unless some view in the activity has focus.
        if (activity != null && activity.getCurrentFocus() != null && activity.getWindow() != null) {
            View view = activity.getWindow().getDecorView();
            view.clearFocus();
            final InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null){
                // A Handler made without a Looper binds to the calling thread's Looper, so this
                // method must be called from the main thread or another Looper thread.
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                },200);

            }
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void closedSoftInput(Context context,View view) {
        // The manager is used without a null check, and nothing happens when the view is null or
        // no input method is active.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        if (view != null && imm.isActive()) {
            // 如果开启
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 唤出软键盘
     */
    public static void openSoftInput(final Activity activity) {
        // The Timer fires once on its own background thread after 300 ms; cancel ends that thread.
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 300);

    }

    /**
     * 判断键盘并将其中输入框留出来
     */
    public static void showKeyboardOnView(final View root, final View scrollToView) {
        // Each call adds another layout listener and none is removed, so calling this repeatedly
        // on one root runs the scroll logic once per listener.
        ViewTreeObserver vto = root.getViewTreeObserver();
        // 监听键盘事件
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);

                // A root 2000 pixels tall with a visible bottom of 1200 gives 800, above the
                // 100-pixel threshold, so the keyboard counts as open. A field at y 1100 and 200
                // pixels tall then needs a scroll of 1100 + 200 - 1200 = 100.
                int heightDiff = root.getRootView().getHeight() - r.bottom;
                // 判断键盘是否出现
                if (heightDiff > 100) {
                    // 当前View在窗口位置
                    int[] location = new int[2];
                        // 得到当前输入框在窗口location
                    scrollToView.getLocationInWindow(location);
                        // 求出当前输入框要到屏幕位置
                    int scrollHeight = (location[1] + scrollToView.getHeight() - r.bottom);
                    if (scrollHeight > 0) {
                        // 布局上移键盘高度差值
                        root.scrollTo(0, scrollHeight);
                    }
                } else {
                    // 键盘收起
                    root.scrollTo(0, 0);
                }

            }
        });
    }
}
