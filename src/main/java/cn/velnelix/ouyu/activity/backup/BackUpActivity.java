/*
 * Runs the contact-backup screen for one backup session. The confirm button asks the presenter to
 * send a start command and begin the file request, starts the heartbeat watchdog and switches the
 * UI to a waiting animation. From then on, results arrive two ways: presenter callbacks (onLoaded,
 * onError) and bus events tagged backup_success, backup_fail, backup_cancel and heart_beat,
 * handled on the main thread. The flags hasBackupSuccessed and hasSendFile, plus the presenter's
 * isBacking flag, decide what the back key, the button and a lost connection do. Bus registration
 * in onCreate is undone in onDestroy.
 */
package cn.velnelix.ouyu.activity.backup;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.backup.HeartBeatHandler;
import cn.velnelix.ouyu.backup.IHeartBeatListener;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.notifyer.ReceiveBackupRecoverCMDEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import skin.support.content.res.SkinCompatResources;

public class BackUpActivity extends OuYuBaseActivity implements BackUpView, IBusRegister, IHeartBeatListener {

    @Nullable
    @BindView(R.id.tbTitle)
    TitleBar tbTitle;
    @Nullable
    @BindView(R.id.ivBackupImage)
    ImageView ivBackupImage;
    @Nullable
    @BindView(R.id.tvConfirmBackHint)
    TextView tvConfirmBackHint;
    @Nullable
    @BindView(R.id.tvConfirmBack)
    TextView tvConfirmBack;

    private BackUpPresenter mPresenter;
    /**
     * Set only by the backup_success event; it turns the button into a plain close action and
     * stops back-navigation from sending a cancel.
     */
    private boolean hasBackupSuccessed = false;//备份是否成功
    /**
     * Set once the presenter reports the file was sent; from then on a lost heartbeat closes the
     * screen without the connection-broken toast.
     */
    private boolean hasSendFile = false;

    /**
     * The activity is the listener, so the handler reports a lost connection through
     * onHeatBeatDisconnected. It is started on confirm and stopped on success, on disconnect and
     * in onDestroy.
     */
    private HeartBeatHandler mHeartBeatHandler = new HeartBeatHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Subscribe methods below receive bus events only between this registration and
        // unRegistEvent in onDestroy.
        EventManager.registEvent(this);
        initTitle();
        mPresenter = new BackUpPresenter(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_backup;
    }

    void initTitle() {
        tbTitle.setTitleBarListener(new ITitleBarListener() {

            @Override
            public void onBack() {
                onBackActivity();
            }

            @Override
            public void onConfirm() {
            }
        });
    }

    /**
     * Time of the last accepted tap, in DateUtil.adjustTime units; it starts at 0, so the first
     * tap always passes.
     */
    private long lastClickTime = 0;

    @OnClick(R.id.tvConfirmBack)
    public void onClick(View view) {
        // Rejects taps less than 1000 apart, for example a tap at 5600 after one accepted at 5000.
        // Only accepted taps update lastClickTime, so with taps at 5000, 5300, 5600 and 6100, only
        // the first and last pass.
        if (Math.abs(DateUtil.adjustTime() - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = DateUtil.adjustTime();
        switch (view.getId()) {
            case R.id.tvConfirmBack:
                // Before success, the button starts the backup: a command and request through the
                // presenter, the watchdog, then the waiting UI. After success, the same button has
                // been relabelled and just closes the screen.
                if (!hasBackupSuccessed) {
                    mPresenter.confirmBackUp();
                    mHeartBeatHandler.startHeartBeat();
                    onBackingup();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void onBackActivity() {
        // While a backup is running, back asks for confirmation first; dialogConfirm does the
        // cancel. Otherwise the screen closes, sending the break command unless the backup already
        // succeeded.
        if (mPresenter.isBacking()) {
            showConfirmDialog("", StringUtil.getInstance().getString(R.string.backup_exit_tip),
                    StringUtil.getInstance().getString(R.string.backup_if_cancel_backup_will_del));
        } else {
            if (!hasBackupSuccessed) {
                mPresenter.cancelBackUp(true);
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through the same rules as the title bar; returning true
        // stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoading() {
    }

    /**
     * Swaps in the skin's animated drawable, hides the button and marks the presenter as backing,
     * which makes back require confirmation.
     */
    public void onBackingup() {
        AnimationDrawable animationDrawable = (AnimationDrawable) SkinCompatResources.getInstance()
                .getDrawable(R.drawable.skin_backup_ing);
        ivBackupImage.setImageDrawable(animationDrawable);
        animationDrawable.start();
        tvConfirmBack.setVisibility(View.GONE);
        tvConfirmBackHint.setText(StringUtil.getInstance().getString(R.string.backup_contact_is_backup_waiting));
        mPresenter.setBacking(true);
    }

    @Subscribe(tags = {@Tag("backup_success")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveBackupSuccess(ReceiveBackupRecoverCMDEvent event) {
        // Restores the button with the confirm label, clears the backing flag and stops the
        // watchdog so no disconnect fires afterwards.
        hasBackupSuccessed = true;
        ivBackupImage.setImageResource(R.drawable.skin_backup_success);
        tvConfirmBack.setVisibility(View.VISIBLE);
        tvConfirmBackHint.setText(StringUtil.getInstance().getString(R.string.backup_contact_backup_success));
        tvConfirmBack.setText(StringUtil.getInstance().getString(R.string.backup_confirm));
        mPresenter.setBacking(false);
        mHeartBeatHandler.stopHeartBeat();
    }

    @Subscribe(tags = {@Tag("backup_fail")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveBackupFail(ReceiveBackupRecoverCMDEvent event) {
        // Only toasts and closes; it neither cancels the request nor sends a command.
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.backup_contact_backup_fail));
        finish();
    }

    @Subscribe(tags = {@Tag("backup_cancel")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveBackupCanceled(ReceiveBackupRecoverCMDEvent event) {
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.backup_contact_backup_cancel));
        // Passes false because the cancel arrived as an event, so no break command is sent back.
        mPresenter.cancelBackUp(false);
        finish();
    }

    @Subscribe(tags = {@Tag("heart_beat")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveHeartBeat(ReceiveBackupRecoverCMDEvent event) {
        mHeartBeatHandler.onReceiveHeartBeat();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no bus event reaches this activity while it is being
        // destroyed.
        EventManager.unRegistEvent(this);
        super.onDestroy();
        mHeartBeatHandler.stopHeartBeat();
    }

    @Override
    public void onLoaded(Boolean transferResult) {
        // The file is sent, but success still waits for the backup_success event; the hint asks
        // for confirmation on the PC.
        hasSendFile = true;
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.backup_file_has_send_please_confirm_success_on_pc));
        tvConfirmBackHint.setText(StringUtil.getInstance().getString(R.string.backup_file_has_send_please_confirm_success_on_pc));
    }

    @Override
    public void onError(OuYuException e) {
        // Reached when the request errors or returns false; it reports failure with a command
        // message, then closes.
        mPresenter.backUpFailed();
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.backup_contact_backup_fail));
        finish();
    }

    @Override
    public void dialogConfirm(Object object) {
        super.dialogConfirm(object);
        // Reached from the confirmation shown by onBackActivity; it cancels the request and sends
        // the break command.
        mPresenter.cancelBackUp(true);
        finish();
    }

    @Override
    public void onHeatBeatDisconnected() {
        // Cancels without sending a command. The connection-broken toast is shown only if the file
        // had not yet been sent.
        mPresenter.cancelBackUp(false);
        mHeartBeatHandler.stopHeartBeat();
        if (!hasSendFile) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.backup_contact_backup_fail_connect_break));
        }
        LogUtil.d("----on Connection Fail");
        finish();
    }
}
