/*
 * Shared base for the camera screens. onCreate sets the layout from getLayoutId, then runs
 * initImmersionBar, initView, setListener and initData in that order, so an override that calls
 * super first finds mToolbar already set and the earlier views already found. It also owns one
 * loading dialog in mDialog that can be shown or hidden from any thread, plus a timer that hides
 * the dialog through onTimeOut when it completes. Dismissing the dialog reaches subclasses through
 * onProgressDismiss.
 */
package cn.lorvelix.phone.tplink.camera.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.lorvelix.phone.tplink.camera.R;
import cn.lorvelix.phone.tplink.camera.view.LoadingUtils;
import cn.lorvelix.phone.tplink.camera.view.RxTimerUtils;

import com.badoo.mobile.util.WeakHandler;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseActivity extends AppCompatActivity implements DialogInterface.OnDismissListener {

    /**
     * The single loading dialog, created lazily by showProgressBar and set back to null after a
     * dismiss so the next call builds a fresh one.
     */
    private Dialog mDialog;

    public Toolbar mToolbar;

    WeakHandler handler = new WeakHandler();

    /**
     * Main-thread dismissal that hideProgressBar posts with a delay when it is called from a
     * background thread.
     */
    Runnable dialogRun = new Runnable() {
        @Override
        public void run() {
            if(mDialog!=null&&mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog =null;
            }
        }
    };

    /**
     * The order matters: initView must run before setListener, because setListener dereferences
     * mToolbar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initImmersionBar();
        initView();
        setListener();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).titleBar(R.id.toolbar).init();
    }

    protected void initView() {
        mToolbar = findViewById(R.id.toolbar);
    }

    protected void setListener() {
        // Requires the layout to contain a view with id toolbar; otherwise mToolbar is null here.
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    protected void initData(){

    }

    public void showProgressBar() {
        showProgressBar(true, "请求中");
    }

    /**
     * On the main thread the dialog is handled directly; from any other thread the same steps are
     * posted to handler. Either way, the dialog is not shown again while it is already showing or
     * once the activity is finishing.
     */
    public void showProgressBar(boolean isEnableDismiss, String desc) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (mDialog == null) {
                mDialog = LoadingUtils.createLoadingDialog(this, desc, isEnableDismiss);
                mDialog.setOnDismissListener(this);
            }
            if (!isFinishing() && !mDialog.isShowing()) {
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            }
        } else {
            handler.post(() -> {
                if (mDialog == null) {
                    mDialog = LoadingUtils.createLoadingDialog(this, desc, isEnableDismiss);
                    mDialog.setOnDismissListener(this);
                }
                if (!isFinishing() && !mDialog.isShowing()) {
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.show();
                }
            });
        }
        // Started on every call, including calls that reuse an already showing dialog; when it
        // completes, onTimeOut hides the dialog.
        RxTimerUtils.startTimer(6, new RxTimerUtils.TimerListener() {
            @Override
            public void onComplete() {
                onTimeOut("");
            }

            @Override
            public void onLoading(int times) {

            }
        });
    }

    /**
     * Exceptions from dismissing are caught and printed, so the timer is stopped even if the
     * dismiss fails.
     */
    public void hideProgressBar() {
        try {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                if (mDialog != null) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            } else {
                // From a background thread the dismissal runs 200 ms later on the handler, so it
                // can land after a show that was posted just before it.
                handler.postDelayed(dialogRun, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RxTimerUtils.stopTimer();
    }

    public void onTimeOut(String desc) {
        hideProgressBar();
    }

    /**
     * Any dismissal of mDialog, including one caused by hideProgressBar, reaches subclasses
     * through onProgressDismiss.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        onProgressDismiss();
    }

    public void onProgressDismiss() {

    }
}
