/*
 * Holds the resources a voice meeting screen needs while open and reacts to the proximity sensor.
 * The constructor registers a receiver for the close-system-dialogs broadcast, creates power
 * control and starts the sensor with itself as listener; onDestroy releases all three. It can
 * build a minimal group from the latest call history when the screen has none. It can also end the
 * current call through the service. Sensor callbacks either switch the screen off or on, or ask
 * the view to refresh.
 */
package cn.velnelix.ouyu.activity.meeting;

import android.content.Context;
import android.content.IntentFilter;

import cn.velnelix.ouyu.activity.OuYuBaseFragmentActivity;
import cn.velnelix.ouyu.call.IncallBroadcastReceiver;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.VoiceGroup;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.interfaces.IProxinmity;
import cn.velnelix.ouyu.manager.ProxinmitySensorManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UPowerManager;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.util.DelayedTaskUtil;

import java.util.ArrayList;

import org.linphone.core.LinphoneCall;

public class VoiceMeetingPresenter implements IProxinmity{

    private Context context;
    private UPowerManager uPowerMgr;
    private String userName;
    private ProxinmitySensorManager prxyMgr;
    private IncallBroadcastReceiver incallBroadcastReceiver;
    private IVoiceMeetingView mIvoiceMeetingView;
    /**
     * The same object as the activity's param, so a group set on it is shared with the activity.
     */
    VoiceMeetingActivity.MeetingParam mParam;

    public VoiceMeetingPresenter(VoiceMeetingActivity.MeetingParam param, Context context, IVoiceMeetingView iVoiceMeetingView){
        this.mParam = param;
        this.userName = param.userName;
        this.context = context;
        this.mIvoiceMeetingView = iVoiceMeetingView;
        // The context must be an OuYuBaseFragmentActivity because it is cast for the receiver.
        incallBroadcastReceiver = new IncallBroadcastReceiver((OuYuBaseFragmentActivity) context, mParam);
        context.registerReceiver(incallBroadcastReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));

        prxyMgr = ProxinmitySensorManager.getInstance();

        uPowerMgr = new UPowerManager(context);
        // Started after uPowerMgr is assigned; near and far return early while it is null.
        prxyMgr.start(context, this);
    }

    public void getGroupInfoByUserName(){
        DelayedTaskUtil.delayRunTask(new DelayedTaskUtil.IDelayTaskInterface() {
            @Override
            public void run() {
                // The latest call history for this user name only supplies the title; with no
                // history the title stays unset.
                CallHistory callHistory = DaoFactory.getCallHistoryDao().getLatestHistoryByNumber(userName);
                VoiceGroup voiceGroup = new VoiceGroup();
                voiceGroup.chat_group_id = userName;
                // The room id is the first 12 characters of the user name, e.g. a 20-character id
                // keeps only its first 12.
                voiceGroup.chat_room_id = userName.substring(0, 12);
                if (callHistory != null) {
                    voiceGroup.title = callHistory.display_name;
                }
                // The member list starts empty; the activity refills it from the service when the
                // call is already connected.
                voiceGroup.members = new ArrayList<>();
                mIvoiceMeetingView.addVoiceGroup(voiceGroup);
            }
        });
    }

    protected void onDestroy() {
        if (prxyMgr!=null){
            prxyMgr.stop();
        }

        if (uPowerMgr!=null){
            uPowerMgr.release();
        }

        // The field is cleared after unregistering, so a second call does nothing. An exception,
        // such as for a receiver not registered, is only logged.
        if (incallBroadcastReceiver != null) {
            try {
                context.unregisterReceiver(incallBroadcastReceiver);
                incallBroadcastReceiver = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void terminateCall(){
        SeekerService service = null;
        try {
            service = SeekerServiceManager.getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        // Ends only the core's current call. With no service or no current call, nothing happens.
        if (service!=null){
            LinphoneCall call = service.getCore().getCurrentCall();
            if(call != null){
                service.getCore().terminateCall(call);
            }
        }
    }

    @Override
    public void near() {
        if(uPowerMgr == null) {
            return;
        }

        // When checkScreen is false, the sensor drives the screen off; otherwise the view
        // refreshes its fragment instead.
        if(!uPowerMgr.checkScreen()) {
            uPowerMgr.setScreenOff();
        }else {
            mIvoiceMeetingView.startAnimator();
        }
    }

    @Override
    public void far() {
        if(uPowerMgr == null) {
            return;
        }

        // Mirror of near: the screen is switched back on, or the view refreshes.
        if(!uPowerMgr.checkScreen()) {
            uPowerMgr.setScreenOn();
        }else {
            mIvoiceMeetingView.startAnimator();
        }
    }
}
