/*
 * Screen for a PC login that is managed from the phone, with buttons to exit, open a file chat and
 * log the PC out. It listens on the event bus for "pc_state_event" from onCreate to onDestroy. An
 * OFFLINE event closes the screen, and OFFLINE_ERROR shows a retry toast. Logout sends an offline
 * request only after the user confirms, and the screen closes when the OFFLINE event arrives, not
 * at the tap.
 */
package cn.velnelix.ouyu.activity.pc.state;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.chat.ChatActivity;
import cn.velnelix.ouyu.chat.msg.send.PcStateOfflineRequestMsg;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.enums.PcState;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.notifyer.PcStateEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

public class PcStateActivity extends OuYuBaseActivity implements IBusRegister {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventManager.registEvent(this);
    }

    @Subscribe(tags = {@Tag("pc_state_event")}, thread = EventThread.MAIN_THREAD)
    public void onReceivePcState(PcStateEvent event){
        // Any other PcState value is ignored.
        if(event.getData() == PcState.OFFLINE){
            finish();
        }else if(event.getData() == PcState.OFFLINE_ERROR){
            ToastUtil.toast("当前网络不稳定，请重试");
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_pc_state;
    }

    @OnClick({R.id.ivExit, R.id.tvToFile, R.id.tvLogout})
    protected void onClick(View view) {
        int id = view.getId();
        if(id == R.id.ivExit){
            finish();
        }else if(id == R.id.tvToFile){
            // Opens ChatActivity with a Contactor built from the user's own number, passed as both
            // arguments.
            IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder().addObjectExtra(new Contactor(UserInfoManager.getNumber(), UserInfoManager.getNumber())).build(this, ChatActivity.class));
        }else if(id == R.id.tvLogout){
            showConfirmDialogNew("",
                    StringUtil.getInstance().getString(R.string.pc_login_tip),
                    StringUtil.getInstance().getString(R.string.pc_login_if_exit_windows_number),
                    true,
                    new IConfirmListener<Object>() {
                        @Override
                        public void onConfirm(Object obj) {
                            // Only the command is sent here; the screen stays open until an
                            // OFFLINE event arrives.
                            SendMessageTask.sendCMD(new PcStateOfflineRequestMsg());
                        }
                        @Override
                        public void onCancel(Object obj) {
                        }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in onCreate, so the bus does not keep delivering events to
        // a destroyed activity.
        EventManager.unRegistEvent(this);
    }
}
