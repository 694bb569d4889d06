/*
 * Builds loading dialogs from one shared layout and style. Each call inflates base_dialog_loading,
 * takes its dialog_view container as the content, sets the tip text, clears background dimming and
 * fixes the size to DensityUtil.dip2px(context, 100) on both sides. The progress variant returns a
 * BaseLoadingDialog that keeps the tip TextView, so callers can rewrite it while the dialog is
 * shown.
 */
package com.mvvm.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tc.lib_com.utils.DensityUtil;

import trecyclerview.com.mvvm.R;

public class LoadingUtils {
    /**
     * 得到自定义的progressDialog
     *
     * @param context
     * @param msg
     * @return
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // The two-argument form always allows the back key to dismiss the dialog.
        return createLoadingDialog(context, msg, true);
    }

    /**
     * 得到自定义的progressDialog
     *
     * @param context
     * @param msg
     * @param cancelable true 可按返回键取消
     * @return
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated without a parent. Only its dialog_view child becomes the dialog
        // content.
        View v = inflater.inflate(R.layout.base_dialog_loading, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.base_loading_dialog);// 创建自定义样式dialog

        loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//去掉背景变暗

        // The content is a fixed square, whatever the message length.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(DensityUtil.dip2px(context,100), DensityUtil.dip2px(context,100)));// 设置布局
        loadingDialog.setCancelable(cancelable);// 是否可以按“返回键”消失
        return loadingDialog;
    }

    /**
     * Dialog subclass whose only addition is a handle on the tip text view.
     */
    public static class BaseLoadingDialog extends Dialog {
        TextView tipTextView;

        public BaseLoadingDialog(@NonNull Context context) {
            super(context);
        }

        /**
         * This is the only constructor that stores tipTextView. After the other two constructors,
         * getTipTextView returns null.
         */
        public BaseLoadingDialog(@NonNull Context context, int themeResId, TextView tipTextView) {
            super(context, themeResId);
            this.tipTextView = tipTextView;
        }

        protected BaseLoadingDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        /**
         * Callers update progress through this view, for example setting "42%" in place of the
         * initial "0%".
         */
        public TextView getTipTextView() {
            return tipTextView;
        }
    }

    /**
     * Follows the same steps as createLoadingDialog, but starts the text at "0%" and returns the
     * typed dialog, so the text view stays reachable.
     */
    public static BaseLoadingDialog createProgressLoadingDialog(Context context, String msg, boolean cancelable) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.base_dialog_loading, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        tipTextView.setText("0%");// 设置加载信息

        // The tip view is passed in here, so it is already set before the dialog is shown.
        BaseLoadingDialog loadingDialog = new BaseLoadingDialog(context, R.style.base_loading_dialog,tipTextView);// 创建自定义样式dialog
        loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//去掉背景变暗

        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(DensityUtil.dip2px(context,100), DensityUtil.dip2px(context,100)));// 设置布局
        loadingDialog.setCancelable(cancelable);// 是否可以按“返回键”消失


        return loadingDialog;
    }

}
