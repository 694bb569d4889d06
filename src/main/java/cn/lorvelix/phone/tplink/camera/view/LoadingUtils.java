/*
 * Builds small loading dialogs from one shared layout. Both builders inflate base_dialog_loading,
 * set the tip text, and show the dialog_view layout in a dialog themed base_loading_dialog. The
 * dialog has no background dimming and is 100 by 100 dp. The progress variant starts its text at
 * "0%" and keeps the TextView in BaseLoadingDialog, so callers can update the percentage later
 * through getTipTextView.
 */
package cn.lorvelix.phone.tplink.camera.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lorvelix.phone.tplink.camera.R;
import com.tc.lib_com.utils.DensityUtil;

public class LoadingUtils {
    /**
     * Defaults to a dialog that the back key or an outside tap can dismiss.
     */
    public static Dialog createLoadingDialog(Context context, String tip) {
        return createLoadingDialog(context, tip, true);
    }

    public static Dialog createLoadingDialog(Context context, String tip, boolean cancelable) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent; the dialog's size comes from the layout params passed to
        // setContentView below.
        View v = inflater.inflate(R.layout.base_dialog_loading, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        tipTextView.setText(tip);
        Dialog loadingDialog = new Dialog(context, R.style.base_loading_dialog);
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed.
        loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // DensityUtil.dip2px turns 100 dp into pixels for the device density, so the box has the
        // same physical size on every screen.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                DensityUtil.dip2px(context, 100), DensityUtil.dip2px(context, 100)));
        loadingDialog.setCancelable(cancelable);
        return loadingDialog;
    }

    public static BaseLoadingDialog createProgressLoadingDialog(Context context, String tip, boolean cancelable) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.base_dialog_loading, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // The progress text starts at "0%"; callers update it through getTipTextView.
        tipTextView.setText("0%");
        BaseLoadingDialog loadingDialog = new BaseLoadingDialog(context, R.style.base_loading_dialog, tipTextView);
        loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                DensityUtil.dip2px(context, 100), DensityUtil.dip2px(context, 100)));
        loadingDialog.setCancelable(cancelable);
        return loadingDialog;
    }

    public static class BaseLoadingDialog extends Dialog {
        /**
         * Set only by the three-argument constructor; with the other two constructors it stays
         * null and getTipTextView returns null.
         */
        TextView tipTextView;

        public BaseLoadingDialog(@NonNull Context context) {
            super(context);
        }

        public BaseLoadingDialog(@NonNull Context context, int themeResId, TextView tipTextView) {
            super(context, themeResId);
            this.tipTextView = tipTextView;
        }

        protected BaseLoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        public TextView getTipTextView() {
            return tipTextView;
        }
    }
}
