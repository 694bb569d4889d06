/*
 * Starts an outgoing voice meeting, or redials one, before it is accepted. An intent with a
 * contact list opens the call fragment with the own number placed first. Otherwise a chat room id
 * opens the recall fragment together with a call id. Bus events swap in a call fragment for a
 * recalled group, or, on acceptance, open VoiceMeetingActivity and close this screen.
 */
package cn.velnelix.ouyu.activity.meeting;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragmentActivity;
import cn.velnelix.ouyu.activity.meeting.call.FragmentCall;
import cn.velnelix.ouyu.activity.meeting.recall.FragmentRecall;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.VoiceGroup;
import cn.velnelix.ouyu.interfaces.IPermissionRequestResult;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.notifyer.AcceptVoiceMeetingEvent;
import cn.velnelix.ouyu.notifyer.RecallVoiceMeetingEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.PermissionUtil;
import cn.velnelix.ouyu.util.Utils;

import java.util.List;

public class VoiceMeetingPrepareActivity  extends OuYuBaseFragmentActivity implements IBusRegister,
        IPermissionRequestResult {

    /**
     * Read from the "integer" extra, 0 when absent, and used only for the recall fragment.
     */
    int mCallId;
    String mChatRoom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(!PermissionUtil.hasPermissions(this, Manifest.permission.RECORD_AUDIO)){
            registPermissionRequest(this);
        }

        EventManager.registEvent(this);

        // Three extras are read: datas for a new meeting, and data plus integer for a redial.
        List<Contactor> contactors = (List<Contactor>) getIntent().getSerializableExtra("datas");
        mChatRoom = getIntent().getStringExtra("data");
        mCallId = getIntent().getIntExtra("integer", 0);
        // A non-empty list wins over a chat room. When both are empty, no fragment is added and
        // the container stays empty.
        if (!Utils.isListEmpty(contactors)){
            // The caller is inserted at index 0 with full and short number, so the fragment gets
            // one entry more than the extra held, e.g. 3 contacts become 4.
            contactors.add(0, new Contactor(UserInfoManager.getNumberWithArea(), UserInfoManager.getNumber()));
            updateFragment(R.id.flContent, FragmentCall.newInstance(contactors), false);
        }else if (!TextUtils.isEmpty(mChatRoom)){
            updateFragment(R.id.flContent, FragmentRecall.newInstance(mChatRoom, mCallId), false);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_call;
    }

    @Subscribe(
            tags = { @Tag("recall_voice_meeting") },
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveRecallVoiceMeetingEvent(RecallVoiceMeetingEvent event) {
        VoiceGroup voiceGroup = event.getData();
        // A recalled group replaces the current fragment with a call fragment, passing true along
        // with the group.
        updateFragment(R.id.flContent, FragmentCall.newInstance(voiceGroup, true), false);
    }

    @Subscribe(
            tags = { @Tag("accept_voice_meeting") },
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveAcceptVoiceMeetingEvent(AcceptVoiceMeetingEvent event) {
        VoiceGroup voiceGroup = event.getData();

        // The accepted group is passed as a MeetingParam with isAccept true, so
        // VoiceMeetingActivity shows the accepted fragment at once whether or not the call is
        // connected.
        IntentUtil.startActivity(VoiceMeetingActivity.class, new IntentUtil.IntentBuilder()
                .addObjectExtra(VoiceMeetingActivity.MeetingParam.from(voiceGroup, true)));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters, so both event handlers stop firing after the screen closes.
        EventManager.unRegistEvent(this);
        super.onDestroy();
    }

    @Override
    public void onPermissionGranted(int permission) {
        // Forwards only to a top fragment that implements the callback interface.
        Fragment fragment = getTopFragment();
        if (fragment != null && fragment instanceof IPermissionRequestResult){
            ((IPermissionRequestResult)fragment).onPermissionGranted(permission);
        }
    }

    @Override
    public void onPermissionDenied(int permission) {
        Fragment fragment = getTopFragment();
        if (fragment != null && fragment instanceof IPermissionRequestResult){
            ((IPermissionRequestResult)fragment).onPermissionDenied(permission);
        }
    }
}
