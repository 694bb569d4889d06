/*
 * Confirm or cancel dialog that carries a data object and hands it back to IConfirmListener for
 * the chosen button. Callers set the button texts with setButton and open the dialog with
 * show(title, content). setConfirmCutDownTime can optionally start a countdown that dismisses the
 * dialog when it runs out. Any click on the title, confirm or cancel stops the countdown. The
 * isCanceable flag, kept in step with setCancelable, decides whether clicks also reach the base
 * class handler.
 */
package cn.velnelix.ouyu.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.interfaces.IConfirmListener;

/**
 * 确定|取消对话框
 */

public class DialogConfirm<T> extends BaseDialog {

    private IConfirmListener<T> mListener;
    /**
     * 数据内容
     */
    private T mObject;

    /**
     * Mirrors the last setCancelable value; defaults to true.
     */
    private boolean isCanceable = true;

    @BindView(R.id.tvTitle)
    @Nullable
    TextView tvTitle;
    @BindView(R.id.tvContent)
    @Nullable
    TextView tvContent;
    @BindView(R.id.tvCancel)
    @Nullable
    TextView tvCancel;
    @BindView(R.id.tvConfirm)
    @Nullable
    TextView tvConfirm;
    @BindView(R.id.vSpit)
    @Nullable
    View vSpit;
    @BindView(R.id.tv_time)
    @Nullable
    TextView tv_time;

    public DialogConfirm(Context context, T object, IConfirmListener mListener) {
        super(context);
        this.mListener = mListener;
        this.mObject = object;
    }

    /**
     * With show true the dialog becomes visible over the lock screen. From API 27 this goes
     * through Activity.setShowWhenLocked, which affects the whole activity; below API 27 it sets
     * the window flag on this dialog only.
     */
    public DialogConfirm(Activity context, boolean show, T object, IConfirmListener mListener) {
        super(context);
        if (Build.VERSION.SDK_INT >= 27) {
            if (show) {
                context.setShowWhenLocked(true);
            }
        } else if (show) {
            // 注意选项值 before sdk 27/android 8.1 use FLAG_SHOW_WHEN_LOCKED
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        this.mListener = mListener;
        this.mObject = object;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_confirm;
    }

    public void setButton(String confirm, String cancel) {
        tvConfirm.setText(confirm);
        tvCancel.setText(cancel);
        // An empty or null cancel text hides both the cancel button and the vSpit divider, leaving
        // only the confirm button.
        tvCancel.setVisibility(TextUtils.isEmpty(cancel) ? View.GONE : View.VISIBLE);
        vSpit.setVisibility(TextUtils.isEmpty(cancel) ? View.GONE : View.VISIBLE);
    }

    private CountDownTimer timer;
    private int time;

    public void setConfirmCutDownTime(int seconds) {
        tv_time.setVisibility(View.VISIBLE);
        // Counts down for seconds*1000 ms, ticking once a second; for seconds = 5 the first tick
        // shows "5s". The guard skips ticks below 1000 ms, so "0s" is never written, and onFinish
        // then dismisses the dialog. tv_time is optional in the binding, so this needs it in the
        // layout.
        timer = new CountDownTimer(seconds * 1000, 1000) {

            @Override
            public void onTick(long l) {
                if (l >= 1000) {
                    tv_time.setText((l / 1000) + "s");
                }
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }

    public void show(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
        super.show();
    }

    @Override
    public void setCancelable(boolean isCanceable) {
        super.setCancelable(isCanceable);
        // Touch-outside cancelling follows the same setting, so both ways of cancelling agree.
        setCanceledOnTouchOutside(isCanceable);
        this.isCanceable = isCanceable;
    }

    @Override
    @OnClick({R.id.tvTitle, R.id.tvConfirm, R.id.tvCancel})
    public void onClick(View v) {
        // Every bound click, the title included, stops the countdown so it cannot dismiss the
        // dialog later.
        if (timer != null) {
            timer.cancel();
        }
        if (mListener != null) {
            int id = v.getId();
            // The listener runs before dismiss; a title click reaches no listener method.
            if (id == R.id.tvConfirm) {
                mListener.onConfirm(mObject);
                dismiss();
            } else if (id == R.id.tvCancel) {
                mListener.onCancel(mObject);
                dismiss();
            }
        }

        if (isCanceable) {
            super.onClick(v);
        }
    }

    @Override
    public void dismiss() {
        // Cancelling here keeps a running countdown from calling dismiss again once the dialog has
        // closed some other way.
        if (timer != null) {
            timer.cancel();
        }
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
