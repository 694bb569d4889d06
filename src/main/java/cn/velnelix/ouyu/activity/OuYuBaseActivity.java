/*
 * Base activity that, on creation, asks for any missing storage, phone-state, camera and
 * microphone permissions, inflates the subclass layout and binds it with ButterKnife. It also
 * blocks screen capture, registers itself with AppManager and styles the status bar; onDestroy
 * undoes the dialog, the binding and the registration. getResources clamps the font scale. One
 * confirm dialog at a time lives in mDialog: each show method first dismisses and clears it, then
 * builds a DialogConfirm whose dismissal calls dialogDismiss.
 */
package cn.velnelix.ouyu.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.dialog.DialogConfirm;
import cn.velnelix.ouyu.dialog.manager.ConfirmDialogManager;
import cn.velnelix.ouyu.exception.AppManager;
import cn.velnelix.ouyu.interfaces.IButterKnifeInvoker;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.interfaces.ILayoutResource;
import cn.velnelix.ouyu.interfaces.IPermissionRequestResult;
import cn.velnelix.ouyu.ui.splash.activity.SplashActivity;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.PermissionUtil;
import cn.velnelix.ouyu.util.RestartAPPTool;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.UIUtil;

public abstract class OuYuBaseActivity extends PermissionActivity implements IButterKnifeInvoker, ILayoutResource,
        ConfirmDialogManager<Object, String> {

    /**
     * Binding made in onCreate after setContentView and released in onDestroy; null until onCreate
     * has run.
     */
    private Unbinder mUnbinder = null;
    /**
     * The one confirm dialog this activity shows; onDismiss sets it back to null.
     */
    public Dialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission check runs before the layout is set. A listener is registered before the
        // request because requestPermission throws when none is registered.
        if (PermissionUtil.shouldCheckPermission()) {
            String[] permissions = PermissionUtil.getNotGainedPermissions(this, new String[] {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
            });
            // When the helper returns null, no request is made and no listener is registered.
            if (permissions != null) {
                registPermissionRequest(new IPermissionRequestResult() {
                    @Override
                    public void onPermissionGranted(int requestCode) {

                    }

                    @Override
                    public void onPermissionDenied(int requestCode) {
                        ToastUtil.toast(StringUtil.getInstance().getString(R.string.splash_agree_permission));
                        finish();
                    }
                });
                // Request code 6 comes back unchanged to the listener callbacks.
                requestPermission(permissions, 6);
            }
        }
        // The layout id is passed through requirePositiveInt before inflation; binding must follow
        // so the views exist.
        setContentView(ObjectHelper.requirePositiveInt(getLayoutResourceId()));
        mUnbinder = this.butterKnifeInvoke();

        // 禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Removed again in onDestroy through AppManager.finishActivity.
        AppManager.addActivity(this);
        // 通知栏白底黑色字
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // A light grey bar keeps the dark status icons requested above readable.
        int statusBarColor = Color.parseColor("#eeeeee");
        UIUtil.setStatusBarColor(this, statusBarColor);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SpUtil.readString("skin_name", "");
        setTheme(R.style.BaseAppTheme);
    }

    /**
     * Sets the restart flag, launches SplashActivity in a new task from the application context,
     * then kills this process, so no code after this call runs.
     */
    public void restartApp(){
        SpUtil.saveBoolean("has_restart_app", true);
        Intent intent = new Intent(OuYuBaseApplication.getBaseApplication(),
                SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        OuYuBaseApplication.getBaseApplication().startActivity(intent);
        Process.killProcess(Process.myPid());
    }

    /**
     * Sets the same flag but leaves the relaunch to RestartAPPTool, passing a 1500 ms delay.
     */
    public void restartTouchPhone(){
        SpUtil.saveBoolean("has_restart_app", true);
        RestartAPPTool.restartAPP(this, 1500L);
    }


    /**
     * Routes confirm and cancel to the overridable dialogConfirm and dialogCancel hooks;
     * cancelability comes from setDialogCancelable.
     */
    @Override
    @Deprecated
    public void showConfirmDialog(Object bean, String content, String title) {
        // onDismiss always leaves mDialog null, so the null check below always builds a new
        // dialog.
        onDismiss();
        if (mDialog == null) {
            mDialog = new DialogConfirm<>(this, bean, new IConfirmListener<Object>() {
                @Override
                public void onConfirm(Object data) {
                    dialogConfirm(data);
                }

                @Override
                public void onCancel(Object data) {
                    dialogCancel(data);
                }
            });
        }

        mDialog.setCancelable(setDialogCancelable());
        // show runs before the touch-outside flag and dismiss listener are set, so those apply to
        // the dialog already on screen.
        if (mDialog instanceof DialogConfirm) {
            ((DialogConfirm)mDialog).show(content, title);
        }

        mDialog.setCanceledOnTouchOutside(setDialogCanceledOnTouchOutside());
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogDismiss();
            }
        });
    }

    /**
     * Cancelability and the listener come from the caller, and confirm or cancel go straight to
     * that listener, not to the hooks.
     */
    public void showConfirmDialogNew(Object bean, String content, String title, boolean cancelable, IConfirmListener<Object> listener) {
        onDismiss();
        if (mDialog == null) {
            mDialog = new DialogConfirm<>(this, bean, listener);
        }

        mDialog.setCancelable(cancelable);
        if (mDialog instanceof DialogConfirm) {
            ((DialogConfirm)mDialog).show(content, title);
        }

        mDialog.setCanceledOnTouchOutside(setDialogCanceledOnTouchOutside());
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogDismiss();
            }
        });
    }

    /**
     * Passes isCanCancel to the DialogConfirm constructor, while setCancelable still takes
     * setDialogCancelable.
     */
    public void showConfirmDialogNew(Object bean, boolean isCanCancel, String content, String title) {
        onDismiss();
        if (mDialog == null) {
            mDialog = new DialogConfirm<>(this, isCanCancel, bean, new IConfirmListener<Object>() {
                @Override
                public void onConfirm(Object data) {
                    dialogConfirm(data);
                }

                @Override
                public void onCancel(Object data) {
                    dialogCancel(data);
                }
            });
        }

        mDialog.setCancelable(setDialogCancelable());
        if (mDialog instanceof DialogConfirm) {
            ((DialogConfirm)mDialog).show(content, title);
        }

        mDialog.setCanceledOnTouchOutside(setDialogCanceledOnTouchOutside());
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogDismiss();
            }
        });
    }

    /**
     * Changes the current dialog's button texts; with no dialog it does nothing, so call it after
     * a show method.
     */
    public void setDialogButton(String okBtnContent, String cancleBtnContent) {
        if (mDialog != null &&(mDialog instanceof DialogConfirm)) {
            ((DialogConfirm)mDialog).setButton(okBtnContent, cancleBtnContent);
        }
    }

    /**
     * Only a showing dialog is dismissed, but the field is cleared in every case.
     */
    @Override
    public void onDismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog window from staying attached to the destroyed activity.
        this.onDismiss();
        butterKnifeUnInvoke(mUnbinder);
        AppManager.finishActivity(this);
    }

    @Override
    public Unbinder butterKnifeInvoke() {
        Unbinder unbinder = ButterKnife.bind(this);
        return unbinder;
    }

    @Override
    public void butterKnifeUnInvoke(Unbinder unbinder) {
        unbinder.unbind();
    }

    @Override
    public Resources getResources() {

        // Example: a system scale of 1.0 becomes 1.2 and 2.0 becomes 1.5; 1.3 is returned
        // untouched without updating the configuration.
        Resources res = super.getResources();
        float fontScale = res.getConfiguration().fontScale;
        // 字体缩放限制在 1.2 ~ 1.5 之间
        if (fontScale < 1.2f || fontScale > 1.5f) {
            if (fontScale < 1.2f) {
                fontScale =1.2f;
            }
            else {
                fontScale =1.5f;
            }

            // The Configuration is changed in place, then pushed back with updateConfiguration so
            // later lookups see the clamped scale.
            res.getConfiguration().fontScale = fontScale;
            res.updateConfiguration(res.getConfiguration(), res.getDisplayMetrics());
        }
        return res;
    }


    /**
     * Overridable; used by showConfirmDialog and the isCanCancel variant.
     */
    public boolean setDialogCancelable() {
        return false;
    }

    /**
     * Overridable; every show method applies it after the dialog is shown.
     */
    public boolean setDialogCanceledOnTouchOutside() {
        return true;
    }

    @Deprecated
    public void dialogCancel(Object object) {
    }

    @Deprecated
    public void dialogConfirm(Object object) {

    }

    /**
     * Called from the dismiss listener of every dialog, whichever show method built it.
     */
    public void dialogDismiss() {
    }

}
