/*
 * Hosts an incoming or joined voice meeting, swapping a ringing fragment and an accepted fragment
 * inside one container. On create it reads a MeetingParam from the intent and builds the
 * presenter. It then either shows a fragment at once or waits for the presenter to build the group
 * and call addVoiceGroup. Bus events for acceptance, meeting end and call end switch the fragment,
 * or close the screen when they concern the same user name as mParam. Permission results and
 * activity results go to whichever fragment is on top.
 */
package cn.velnelix.ouyu.activity.meeting;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragmentActivity;
import cn.velnelix.ouyu.activity.meeting.accept.FragmentAccept;
import cn.velnelix.ouyu.activity.meeting.ring.FragmentRing;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.VoiceGroup;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.interfaces.IPermissionRequestResult;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.RingtonManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.notifyer.AcceptVoiceMeetingEvent;
import cn.velnelix.ouyu.notifyer.EndCallEvent;
import cn.velnelix.ouyu.notifyer.VoiceMeetingOverEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.PermissionUtil;
import cn.velnelix.ouyu.util.UIUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class VoiceMeetingActivity extends OuYuBaseFragmentActivity implements IBusRegister,
        IPermissionRequestResult, IVoiceMeetingView {

    /**
     * Created once in onCreate; it registers a receiver and starts the proximity sensor, so
     * onDestroy must release it.
     */
    private VoiceMeetingPresenter mMeetingPresenter;
    public MeetingParam mParam;
    public static String VOICE_MEETING_TITLE = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request is registered only when audio recording is not yet granted; its outcome
        // comes back through onPermissionGranted or onPermissionDenied.
        if(!PermissionUtil.hasPermissions(this, Manifest.permission.RECORD_AUDIO)){
            registPermissionRequest(this);
        }

        // Paired with unRegistEvent in onDestroy, so the subscriber methods below stop receiving
        // once the screen is gone.
        EventManager.registEvent(this);

        try{
            // Callers pass a MeetingParam under the "serializable" key, the meeting notification
            // under "data". The lines below read mParam without a null check.
            mParam = (MeetingParam) getIntent().getSerializableExtra("serializable");
            if (mParam == null) mParam = (MeetingParam) getIntent().getSerializableExtra("data");
        }catch (Exception e){
            e.printStackTrace();
        }

        // The presenter keeps the same MeetingParam object, so the voiceGroup set later in
        // addVoiceGroup is seen by both.
        mMeetingPresenter = new VoiceMeetingPresenter(mParam, this, this);

        // When only a user name came in, the presenter builds a group on a delayed task, and the
        // fragment is set only when addVoiceGroup runs.
        if(mParam.voiceGroup == null){
           mMeetingPresenter.getGroupInfoByUserName();
        }else{
            setFragment();
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_call;
    }

    @Subscribe(
            tags = { @Tag("accept_voice_meeting") },
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveAcceptVoiceMeetingEvent(AcceptVoiceMeetingEvent event) {
        VoiceGroup voiceGroup = event.getData();
        // The accepted screen replaces the current fragment, using the group carried by the event
        // rather than mParam's.
        updateFragment(R.id.flContent, FragmentAccept.newInstance(voiceGroup), false);
    }

    @Subscribe(
            tags = { @Tag("voice_meeting_over") },
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveVoiceMeetingOver(VoiceMeetingOverEvent event) {
        CallHistory callHistory = event.getData();
        // Only the end of this meeting counts: the history's user name must equal mParam.userName,
        // which MeetingParam.from fills with the group id. The current call is terminated before
        // the screen finishes.
        if(callHistory != null && callHistory.user_name != null && callHistory.user_name.equals(mParam.userName)) {
            mMeetingPresenter.terminateCall();
            finish();
        }
    }

    @Subscribe(
            tags = { @Tag("CallEnd") },
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveCallEnd(EndCallEvent event) {
        CallHistory callHistory = event.getData();
        LogUtil.i((callHistory != null ? callHistory.user_name : null) +"\n mParam.userName="+mParam.userName);
        // Unlike the meeting-over handler, this one only closes the screen and does not terminate
        // the call.
        if(callHistory != null && callHistory.user_name != null && callHistory.user_name.equals(mParam.userName)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mParam != null && !TextUtils.isEmpty(mParam.userName)) {
            // Each return to the foreground removes the call notification kept for this meeting's
            // user name.
            NotifyManager.HOLDER.cancelCallNotify(mParam.userName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the top fragment receives the result; other fragments in the container get nothing.
        Fragment fragment = getTopFragment();
        if (fragment != null){
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onDestroy() {
        EventManager.unRegistEvent(this);
        // Releases the sensor, the power control and the broadcast receiver held by the presenter.
        if (mMeetingPresenter!=null){
            mMeetingPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPermissionGranted(int permission) {
        // Permission outcomes go to the top fragment only if it implements the same callback
        // interface; otherwise they are dropped.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back does not end the meeting: the task moves behind others and the key is consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            moveTaskToBack(false);
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume down silences the incoming ring first, then still falls through to the volume
            // handling below.
            RingtonManager.HOLDER.endInComingCallRing();
        }

        boolean onKey = false;

        SeekerService service = null;
        try {
            service = SeekerServiceManager.getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }

        // Volume keys go to the service together with whether a call audio stream is running. A
        // key the service handles is consumed; otherwise the default handling applies.
        if(service != null) {
            onKey = SeekerService.onKeyVolumeAdjust(service, keyCode,
                    SeekerServiceManager.isCallStreamRunning());
            if(onKey) {
                return true;
            }
        }


        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serializable so it can travel as an intent extra. voiceGroup may start null and is filled in
     * later through addVoiceGroup.
     */
    public static class MeetingParam implements Serializable{
        public String userName;//群聊语音时是群id
        public boolean isAccept;
        public VoiceGroup voiceGroup;
        public MeetingParam(String userName, boolean isAccept){
            this.userName = userName;
            this.isAccept = isAccept;
        }
        public MeetingParam(String userName, VoiceGroup voiceGroup, boolean isAccept){
            this.userName = userName;
            this.isAccept = isAccept;
            this.voiceGroup = voiceGroup;
        }

        /**
         * Uses the group's chat_group_id as the user name, so the activity's end-event matching
         * compares against that id.
         */
        public static MeetingParam from(VoiceGroup voiceGroup, boolean isAccept){
            return new MeetingParam(voiceGroup.chat_group_id, voiceGroup, isAccept);
        }

        public static MeetingParam from(String userName, boolean isAccept){
            return new MeetingParam(userName, isAccept);
        }
    }


    @Override
    public void startAnimator() {
        stayAnimator();
    }

    @Override
    public void addVoiceGroup(VoiceGroup voiceGroup) {
        // The group is set on the shared param before the post, so setFragment reads it. The
        // fragment change is posted through UIUtil because this is called from the presenter's
        // delayed task.
        mParam.voiceGroup = voiceGroup;
        UIUtil.post(new Runnable() {
            @Override
            public void run() {
                setFragment();
            }
        });
    }

    private void setFragment(){
        SeekerService service = null;
        try {
            service = SeekerServiceManager.getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        // A connected call always shows the accepted screen. Its member list is rebuilt from the
        // service's current meeting numbers and replaces any list the group carried.
        if(SeekerServiceManager.isCallConnected()) {
            mParam.voiceGroup.members = new ArrayList<>();
            mParam.voiceGroup.members.addAll(service.getMeetingGropNumber());
            updateFragment(R.id.flContent, FragmentAccept.newInstance(mParam.voiceGroup), false);
        }else{
            // Not yet connected: isAccept picks between the accepted screen and the ringing
            // screen.
            if (mParam.isAccept){
                updateFragment(R.id.flContent, FragmentAccept.newInstance(mParam.voiceGroup), false);
            }else{
                updateFragment(R.id.flContent, FragmentRing.newInstance(mParam.voiceGroup), false);
            }
        }
    }

    private void  stayAnimator(){
        // The presenter calls this on proximity changes when the screen is kept on. Only a ringing
        // or accepted fragment on top is told to refresh.
        if (getTopFragment() instanceof FragmentRing){
            ((FragmentRing)getTopFragment()).notifyData();
        }else if (getTopFragment() instanceof FragmentAccept){
            ((FragmentAccept)getTopFragment()).notifyData();
        }
    }
}
