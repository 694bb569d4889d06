/*
 * Shows toasts and a two-button dialog from any thread, moving work onto the main looper when
 * called elsewhere. One reused Toast serves the short messages and another the long ones, and both
 * share the same timing fields and last-message field. A repeat of the last text is shown again
 * only after more than 1000 ms.
 */
package com.tc.pbox.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.tc.pbox.PboxApplication;
import com.tc.pbox.update.MessageDialog;

public class ToastUtils {

    /**
     * Reused for every short toast, so a new text replaces the one on screen instead of stacking
     * another toast.
     */
    private static Toast toast1;
    private static Toast toast;
    /**
     * oneTime and twoTime are shared by both toasts; twoTime is copied into oneTime on every call,
     * so each gap is measured from the previous call.
     */
    private static long oneTime;
    private static long twoTime;
    private static String oldMsg;
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(final String msg) {

        // Messages containing this marker text are dropped without showing anything.
        if(msg.contains("调试信息:")){
            return;
        }

        if(Looper.getMainLooper().getThread() == Thread.currentThread()){
            showRealToast(msg, Toast.LENGTH_SHORT);
        }else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showRealToast(msg, Toast.LENGTH_SHORT);
                }
            });
        }

    }

    /**
     * The first call creates the shared toast with the application context, 28 dp above the bottom
     * edge. After that, a new text is shown at once, while the same text as before shows only if
     * more than 1000 ms passed since the previous call. For example, repeats of one text at 0, 500
     * and 1000 ms are skipped, because each gap is only 500 ms.
     */
    public static void showRealToast(String msg, int showTime){
        if(msg == null){
            return;
        }

        if(toast1 == null){
            toast1 = Toast.makeText(PboxApplication.instance(), msg, showTime);
            toast1.setText(msg);
            toast1.setGravity(Gravity.BOTTOM, 0, DisplayUtil.dp2px(PboxApplication.instance(), 28));
            toast1.show();
            oneTime = System.currentTimeMillis();
        }else{
            twoTime = System.currentTimeMillis();
            if(msg.equals(oldMsg)){
                if(twoTime-oneTime > 1000){
                    toast1.show();
                }
            }else{
                oldMsg = msg;
                toast1.setText(msg);
                toast1.setGravity(Gravity.BOTTOM, 0, DisplayUtil.dp2px(PboxApplication.instance(), 28));
                toast1.show();
            }
        }
        oneTime=twoTime;
    }

    /**
     * Same throttling as showRealToast, but on its own long-duration Toast and with empty text
     * ignored. A toast built on the main thread uses the caller's context; one built in the posted
     * path uses the application context.
     */
    public static void showLongToast(final Context context, final String msg) {

        if(Looper.getMainLooper().getThread() == Thread.currentThread()){
            if (TextUtils.isEmpty(msg))
                return;
            if(toast == null){
                toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
                toast.setText(msg);
                toast.setGravity(Gravity.BOTTOM, 0, DisplayUtil.dp2px(PboxApplication.instance(), 28));
                toast.show();
                oneTime = System.currentTimeMillis();
            }else{
                twoTime = System.currentTimeMillis();
                if(msg.equals(oldMsg)){
                    if(twoTime-oneTime > 1000){
                        toast.show();
                    }
                }else{
                    oldMsg = msg;
                    toast.setText(msg);
                    toast.setGravity(Gravity.BOTTOM, 0, DisplayUtil.dp2px(PboxApplication.instance(), 28));
                    toast.show();
                }
            }
            oneTime=twoTime;
        }else {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(msg))
                        return;
                    if(toast == null){
                        toast = Toast.makeText(PboxApplication.instance(), msg, Toast.LENGTH_LONG);
                        toast.setText(msg);
                        toast.setGravity(Gravity.BOTTOM, 0, DisplayUtil.dp2px(PboxApplication.instance(), 28));
                        toast.show();
                        oneTime = System.currentTimeMillis();
                    }else{
                        twoTime = System.currentTimeMillis();
                        if(msg.equals(oldMsg)){
                            if(twoTime-oneTime > 1000){
                                toast.show();
                            }
                        }else{
                            oldMsg = msg;
                            toast.setText(msg);
                            toast.setGravity(Gravity.BOTTOM, 0, DisplayUtil.dp2px(PboxApplication.instance(), 28));
                            toast.show();
                        }
                    }
                    oneTime=twoTime;
                }
            });
        }
    }

    public static void showShortToast(final Context context, final String msg) {

        // This exact message text is dropped; every other message goes through the short-toast
        // path.
        if(msg.equals("erro 400")){
            return;
        }

        if(Looper.getMainLooper().getThread() == Thread.currentThread()){
            showRealToast(msg, Toast.LENGTH_SHORT);
        }else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showRealToast(msg, Toast.LENGTH_SHORT);
                }
            });
        }


    }

    /**
     * 普通的dialog
     */
    public static void showNormalDialog(Activity context, String title, String content, String positiveText, String negativeText, final OnNormalDialogClicker onNormalDialogClicker){
        MessageDialog dialog = new MessageDialog(context);
        dialog.setOnExecuteClickListener(new MessageDialog.OnExecuteClickListener() {
            @Override
            public void onNegativeClick() {
                dialog.dismiss();
                if(onNormalDialogClicker != null){
                    onNormalDialogClicker.onNegative();
                }

            }

            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                if(onNormalDialogClicker != null){
                    onNormalDialogClicker.onPositive();
                }
            }
        });
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setNegativeTxt(negativeText);
        dialog.setPositiveTxt(positiveText);
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * The dialog buttons call back through this: the negative button calls onNegative and the
     * positive button calls onPositive.
     */
    public interface OnNormalDialogClicker{
        void onNegative();

        void onPositive();

    }


}
