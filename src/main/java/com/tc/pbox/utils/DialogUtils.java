/*
 * Shows the app's pop-ups and dialogs through static helpers: confirm and restore prompts,
 * password input, date picker, drop-down selectors, an unbind notice, a camera-or-gallery chooser,
 * a loading spinner and an AlertDialog-based text dialog. Most prompts attach to the activity that
 * the application object reports as current, so callers need not pass one. The loading spinner is
 * a single shared dialog: showProgressBar creates it only when none is held, and hideProgressBar
 * dismisses it and clears the reference. Both spinner methods switch to the main thread themselves
 * when called from another thread.
 */
package com.tc.pbox.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.mvvm.util.LoadingUtils;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.glide.GlideEngine;
import com.tc.pbox.moudel.account.bean.UserBean;
import com.tc.pbox.view.dialog.AlbumPop;
import com.tc.pbox.view.dialog.DatePickerPopupWindow;
import com.tc.pbox.view.dialog.InputPassWordDialog;
import com.tc.pbox.view.dialog.SelectBoxPopWindow;
import com.tc.pbox.view.dialog.SelectPhonePopWindow;
import com.tc.pbox.view.dialog.TextDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.util.List;

public class DialogUtils {
    /**
     * The one loading dialog shared by every caller; null means none is held, and the next
     * showProgressBar builds a new one.
     */
    private static Dialog mDialog;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 显示默认弹框（确定/取消）
     */
    public static void showNormalDialog(String title, String msg, TextDialog.OnClickListener listener) {
        // The button labels are fixed here; use the overload that takes leftText and rightText for
        // other labels.
        TextDialog mTextTipsPopwindow = new TextDialog(PboxApplication.instance().getCurrentActivity(), "确定", "取消",
                title, msg);
        mTextTipsPopwindow.setCancelable(true);
        mTextTipsPopwindow.setListener(listener);
        mTextTipsPopwindow.showAtLocation(Gravity.CENTER, -1, -1);
    }

    /**
     * 显示还原弹框（还原/取消）
     */
    public static void showRevertDialog(String title, String msg, TextDialog.OnClickListener listener) {
        TextDialog mTextTipsPopwindow = new TextDialog(PboxApplication.instance().getCurrentActivity(), "还原", "取消",
                title, msg);
        mTextTipsPopwindow.setCancelable(true);
        mTextTipsPopwindow.setListener(listener);
        mTextTipsPopwindow.showAtLocation(Gravity.CENTER, -1, -1);
    }

    /**
     * 显示输入密码弹框
     */
    public static void showInPutPasswordDialog(String title, InputPassWordDialog.OnClickListener listener) {
        InputPassWordDialog inputPassWordDialog = new InputPassWordDialog(PboxApplication.instance().getCurrentActivity(),
                title);
        inputPassWordDialog.setCancelable(true);
        inputPassWordDialog.setListener(listener);
        inputPassWordDialog.showAtLocation(Gravity.CENTER, -1, -1);
    }


    /**
     * 显示默认弹框（自定义按钮文字）
     */
    public static void showNormalDialog(String title, String msg, String leftText, String rightText, TextDialog.OnClickListener listener) {
        TextDialog mTextTipsPopwindow = new TextDialog(PboxApplication.instance().getCurrentActivity(), leftText, rightText,
                title, msg);
        mTextTipsPopwindow.setCancelable(true);
        mTextTipsPopwindow.setListener(listener);
        mTextTipsPopwindow.showAtLocation(Gravity.CENTER, -1, -1);
    }

    /**
     * 显示日期选择
     */
    public static void showDatePicker(Context context, View view, DatePickerPopupWindow.SelectDateListener selectDateListener) {
        DatePickerPopupWindow mDatePickerPopupWindow = new DatePickerPopupWindow(context);
        mDatePickerPopupWindow.setListener(selectDateListener);
        mDatePickerPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Acts only when the passed window is null. The window built here is stored in the local
     * parameter alone, so a non-null window passed in is left untouched and nothing is shown for
     * it.
     */
    public static void showUserLoginSelectPopAsDorpView(Activity activity, Boolean isVisible, View view, SelectPhonePopWindow selectPhonePopWindow,
                                                        List<UserBean> list, SelectPhonePopWindow.OnClickListener onclickListener) {
        if (selectPhonePopWindow == null) {
            selectPhonePopWindow = new SelectPhonePopWindow(activity, list);
            selectPhonePopWindow.setOnClickListener(onclickListener);
            selectPhonePopWindow.setOnDismissListener(() -> {
            });
            selectPhonePopWindow.showAsDropDown(view, 0, 0);
        }
    }

    public static void showBoxSelectPopAsDorpView(Activity activity, boolean isVisible, View view, SelectBoxPopWindow mSelectBoxPopWindow, SelectBoxPopWindow.OnClickListener onclickListener) {
        // Works as a toggle: a hidden window is shown below the anchor view, and a visible one is
        // dismissed. The click listener is set only on the showing path.
        if (!mSelectBoxPopWindow.isShowing()) {
            mSelectBoxPopWindow.showAsDropDown(view, 0, 0);
            mSelectBoxPopWindow.setOnClickListener(onclickListener);
        } else {
            mSelectBoxPopWindow.dismiss();
        }
    }

    /**
     * 显示设备被解绑弹框
     */
    public static void showUnBindDialog(Activity activity) {
        // This four-argument constructor gets a single button label plus a title and message. It
        // is not cancelable, so the prompt stays until the user confirms.
        TextDialog dialog = new TextDialog(activity, "知道了", "设备被解绑", "您当前的设备已被管理员解绑");
        dialog.setCancelable(false);
        dialog.setListener(new TextDialog.OnClickListener() {
            @Override
            public void onClickConfirm() {
                // Confirming hands the activity to UserUtils.handleIntent with false; the dialog
                // sets no other way out.
                UserUtils.handleIntent(activity, false);
            }

            @Override
            public void onClickCancel() {
            }
        });
        dialog.showAtLocation(Gravity.CENTER, -1, -1);
    }

    /**
     * 显示相册选择弹框
     */
    public static void showAblumSelectDialog(Activity context, int REQUEST_CODE_CAMERA, int REQUEST_CODE_CHOOSE) {
        AlbumPop albumPop = new AlbumPop(context);
        albumPop.setOnAlbumSelectListener(new AlbumPop.onAlbumSelectListener() {

            @Override
            public void cancel() {
                albumPop.cancel();
            }

            @Override
            public void camera() {
                albumPop.cancel();
                //创建File对象，用于存储照片
                File outputImage = new File(context.getExternalCacheDir().getPath(), "avatar" + System.currentTimeMillis() + ".jpg");
                // The authority string must match a FileProvider declared in the manifest, or
                // getUriForFile throws. The same authority is passed to Matisse's CaptureStrategy
                // below.
                Uri imageUri = FileProvider.getUriForFile(context, "com.tc.pbox.fileprovider", outputImage);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The read grant lets the camera app open the content URI. The photo goes to
                // imageUri, and the result comes back to the activity's onActivityResult with
                // REQUEST_CODE_CAMERA.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("orientation",0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                context.startActivityForResult(intent, REQUEST_CODE_CAMERA);

            }

            @Override
            public void gallery() {
                albumPop.cancel();
                // Opens Matisse's picker for one image. The chosen item comes back to the
                // activity's onActivityResult with REQUEST_CODE_CHOOSE, not to the listeners set
                // on this builder.
                Matisse.from(context)
                        .choose(MimeType.ofImage(), false)//只显示图片
                        .countable(true)//true:选中后显示数字;false:选中后显示对号
                        .capture(false)//选择照片时，是否显示拍照
                        .captureStrategy(new CaptureStrategy(true, "com.tc.pbox.fileprovider"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2为FileProvider的authorities
                        .maxSelectable(1)//最大选择数量为1
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85F)//缩略图缩放比例
                        .imageEngine(new GlideEngine())//图片加载引擎
                        .setOnSelectedListener(new OnSelectedListener() {
                            @Override
                            public void onSelected(
                                    @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                            }
                        })
                        .originalEnable(true)//开启原图
                        .maxOriginalSize(10)//最大原图大小,仅当originalEnable为true的时候才有效
                        .setOnCheckedListener(new OnCheckedListener() {
                            @Override
                            public void onCheck(boolean isChecked) {
                                Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                            }
                        })
                        .forResult(REQUEST_CODE_CHOOSE);
                albumPop.cancel();
            }
        });

        albumPop.showAtLocation(Gravity.BOTTOM, -1, -1);
    }

    /**
     * Tips and cancelable take effect only when a new dialog is created. If a dialog is already
     * held, it is shown again with its first activity and text. For example, a call with "Saving"
     * after an earlier call with "Loading", and no hide between them, still shows "Loading".
     */
    public static void showProgressBar(final Activity activity, boolean cancelable, String tips) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (mDialog == null) {
                mDialog = LoadingUtils.createLoadingDialog(activity, tips, cancelable);
            }
            // Skips showing on a finishing activity, where adding a window could fail because the
            // activity is going away.
            if (!activity.isFinishing()) {
                mDialog.show();
            }
        } else {
            // Same steps as the main-thread branch, posted to the activity's UI thread, because
            // dialogs may only be created and shown there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mDialog == null) {
                        mDialog = LoadingUtils.createLoadingDialog(activity, tips, cancelable);
                    }
                    if (!activity.isFinishing()) {
                        mDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Resetting mDialog to null, whether or not it is still showing, lets the next show build a
     * fresh dialog for the current activity.
     */
    public static void hideProgressBar(Activity activity) {
        try {
            // On the main thread the dialog is dismissed at once. From any other thread, dialogRun
            // is posted to the main handler with a 200 ms delay, so a show queued just before by
            // runOnUiThread has likely run already.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                if (mDialog != null) {
                    if (mDialog.isShowing()) mDialog.dismiss();
                    mDialog = null;
                }
            } else {
                handler.postDelayed(dialogRun, 200);
            }
        } catch (Exception ex) {
            // Any exception thrown while hiding is caught and printed, so a failed dismiss does
            // not reach the caller.
            ex.printStackTrace();
        }
    }

    /**
     * Main-looper version of the hide branch. It is shared by all background hide calls, so each
     * call posts another run, and the later runs find mDialog null and do nothing.
     */
    static Runnable dialogRun = new Runnable() {
        @Override
        public void run() {
            if (mDialog != null) {
                if (mDialog.isShowing()) mDialog.dismiss();
                mDialog = null;
            }
        }
    };

    public static void showDialog(Activity activity, String leftText, String title, String msg, TextDialog.OnClickListener listener) {
        AlertDialog.Builder alertDialog =
                new AlertDialog.Builder(PboxApplication.instance().getCurrentActivity());
        View rootView = LayoutInflater.from(activity.getBaseContext())
                .inflate(R.layout.dialog_text, null, false);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Wrap-content size with centre gravity keeps the inflated view at its own size, centred
        // in the dialog's frame.
        lp.gravity = Gravity.CENTER;
        rootView.setLayoutParams(lp);

        alertDialog.setView(rootView);
        // Not cancelable, so back and outside touches do nothing; the only way to close it is one
        // of the two buttons.
        alertDialog.setCancelable(false);

        AlertDialog dialog = alertDialog.create();

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        TextView tvMsg = (TextView) rootView.findViewById(R.id.tv_dialog_content);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        View divider = rootView.findViewById(R.id.v_button_divider);
        TextView tvConfirm = (TextView) rootView.findViewById(R.id.tv_confirm);

        // Each button closes the dialog first, then calls the listener, if there is one. A null
        // listener still closes it.
        tvCancel.setOnClickListener(view -> {
            dialog.cancel();
            if (listener != null) listener.onClickCancel();
        });
        tvConfirm.setOnClickListener(view -> {
            dialog.cancel();
            if (listener != null) listener.onClickConfirm();
        });
        // leftText replaces only the confirm label. An empty or null value keeps the label from
        // the layout, and the cancel label is never changed here.
        if (!TextUtils.isEmpty(leftText)) {
            tvConfirm.setText(leftText);
        }
        // Title and message are made visible only when non-empty. For example, title "" with msg
        // "Done" shows only the message, and the title keeps whatever visibility dialog_text gives
        // it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg);
        }
        dialog.show();
    }

}
