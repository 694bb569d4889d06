/*
 * Runs the restore step of a backup and restore exchange with a peer, driven by command messages
 * and bus events. Tapping confirm sends the acceptance through RecoverPresenter, starts the
 * heartbeat watch and shows a waiting animation. A "recover_data" event then gives the presenter a
 * RecoverMessage, and the request's result returns through onLoaded or onError. Further events
 * report a peer failure, a peer cancel or a heartbeat, and the heartbeat handler reports a lost
 * link. Leaving by back before or after the restore cancels quietly, while leaving during the
 * restore needs confirmation and notifies the peer. Bus registration is held from onCreate to
 * onDestroy.
 */
package cn.velnelix.ouyu.activity.recover;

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
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.backup.HeartBeatHandler;
import cn.velnelix.ouyu.backup.IHeartBeatListener;
import cn.velnelix.ouyu.chat.msg.send.GetContactorMsg;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.notifyer.ReceiveBackupRecoverCMDEvent;
import cn.velnelix.ouyu.notifyer.ReceiveRecoverEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import skin.support.content.res.SkinCompatResources;

public class RecoverActivtiy extends OuYuBaseActivity implements RecoverView, IBusRegister, IHeartBeatListener {

    @BindView(R2.id.tbTitle)
    @Nullable
    TitleBar tbTitle;

    @BindView(R2.id.ivBackupImage)
    @Nullable
    ImageView ivBackupImage;

    @BindView(R2.id.tvConfirmBackHint)
    @Nullable
    TextView tvConfirmBackHint;

    @BindView(R2.id.tvConfirmBack)
    @Nullable
    TextView tvConfirmBack;

    private RecoverPresenter mPresenter;

    /**
     * Set only by onLoaded. From then on the confirm button closes the screen, and leaving sends
     * no cancel.
     */
    private boolean hasRecoverSuccessed = false;

    /**
     * Holds the DateUtil.adjustTime value of the last accepted click and is compared against a
     * 1000 ms window.
     */
    private long lastClickTime = 0L;

    /**
     * Created with this activity as its listener, so a lost heartbeat arrives in
     * onHeatBeatDisconnected.
     */
    private HeartBeatHandler mHeartBeatHandler = new HeartBeatHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before anything else so bus events for this screen are delivered;
        // onDestroy undoes it.
        EventManager.registEvent(this);
        initTitle();
        mPresenter = new RecoverPresenter(this);
    }

    void initTitle(){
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

    @OnClick({R2.id.tvConfirmBack})
    public void onClick(View view) {
        // ignore clicks within one second of the previous one
        if (Math.abs(DateUtil.adjustTime() - lastClickTime) < 1000L) {
            return;
        }
        lastClickTime = DateUtil.adjustTime();
        if (view.getId() == R.id.tvConfirmBack) {
            if (!hasRecoverSuccessed) {
                // The acceptance is sent first, then the heartbeat watch starts, and onRecovering
                // sets the recovering flag that makes back ask for confirmation.
                mPresenter.confirmRecover();
                mHeartBeatHandler.startHeartBeat();
                onRecovering();
            } else {
                this.finish();
            }
        }
    }

    private void onBackActivity() {
        // Not recovering and not yet restored: cancel and tell the peer. Already restored: just
        // close. Recovering: ask first, and dialogConfirm does the cancel.
        if (!mPresenter.isRecovering()) {
            if (!hasRecoverSuccessed) {
                mPresenter.cancelRecover(true);
            }
            this.finish();
        } else {
            this.showConfirmDialog("", StringUtil.getInstance().getString(R.string.recover_quit_tip)
            , StringUtil.getInstance().getString(R.string.recover_back_may_lose_data));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here stops the default finish and sends it through the same
        // checks as the title bar.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onBackActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_recover;
    }

    @Override
    protected void onDestroy() {
        EventManager.unRegistEvent(this);
        super.onDestroy();
        // The heartbeat watch is stopped here as well, so it ends however the screen closes.
        mHeartBeatHandler.stopHeartBeat();
    }

    @Override
    public void onLoading(){}

    public void onRecovering() {
        // The skin drawable must be an AnimationDrawable or this cast throws; it is started right
        // after being set.
        AnimationDrawable drawable = (AnimationDrawable) SkinCompatResources.getInstance().getDrawable(R.drawable.skin_recovering);
        ivBackupImage.setImageDrawable(drawable);
        drawable.start();
        tvConfirmBack.setVisibility(View.GONE);
        tvConfirmBackHint.setText(StringUtil.getInstance().getString(R.string.recover_restore_waiting));
        mPresenter.setIsRecovering(true);
    }

    @Override
    public void onLoaded(Boolean success) {
        // The presenter calls this only with true, so the argument is not read.
        hasRecoverSuccessed = true;
        ivBackupImage.setImageResource(R.drawable.skin_recover_success);
        tvConfirmBack.setVisibility(View.VISIBLE);
        tvConfirmBackHint.setText(StringUtil.getInstance().getString(R.string.recover_restore_success));
        tvConfirmBack.setText(StringUtil.getInstance().getString(R.string.backup_confirm));
        mPresenter.recoverSuccess();
        mPresenter.setIsRecovering(false);
        mHeartBeatHandler.stopHeartBeat();
        // The saved contactor_md5 value is cleared before the contact list is requested again with
        // GetContactorMsg.
        SpUtil.saveString("contactor_md5", "");
        SendMessageTask.send(new GetContactorMsg(), 27);
    }

    @Override
    public void onError(OuYuException e) {
        // The peer is told about the failure before the toast and close.
        mPresenter.recoverFail();
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.recover_restore_fail));
        finish();
    }

    @Subscribe(tags = { @Tag("recover_data")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveRecover(ReceiveRecoverEvent event) {
        // Each event's data starts a new restore request in the presenter.
        mPresenter.recover(event.getData());
    }

    @Subscribe(tags = { @Tag("recover_fail")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveRecoverFail(ReceiveBackupRecoverCMDEvent event) {
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.recover_restore_fail));
        finish();
    }

    @Subscribe(tags = { @Tag("recover_cancel")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveRecoverCanceled(ReceiveBackupRecoverCMDEvent event) {
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.recover_restore_cancel));
        // false cancels the local request without sending a break command, because the peer has
        // already cancelled.
        mPresenter.cancelRecover(false);
        finish();
    }

    @Subscribe(tags = { @Tag("heart_beat")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveHeartBeat(ReceiveBackupRecoverCMDEvent event) {
        mHeartBeatHandler.onReceiveHeartBeat();
    }

    @Override
    public void dialogConfirm(Object action) {
        super.dialogConfirm(action);
        // The user agreed to quit during the restore, so the request is cancelled and the peer is
        // told.
        mPresenter.cancelRecover(true);
        finish();
    }

    @Override
    public void onHeatBeatDisconnected() {
        mHeartBeatHandler.stopHeartBeat();
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.recover_restore_fail_disconnect));
        finish();
    }
}
