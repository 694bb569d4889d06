/*
 * Handles an incoming group voice call. It holds a wake lock, creates or updates the call-history
 * record for the number and picks the audio route. It then opens VoiceMeetingActivity with a
 * MeetingParam built from the number and starts the ring.
 */
package cn.velnelix.ouyu.call.state;

import android.os.Build;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.activity.meeting.VoiceMeetingActivity;
import cn.velnelix.ouyu.bluetooth.BluetoothManager;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.CallDao;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.TouchPhoneUtil;

import com.linphone.seeker.RingReceiver;

import org.linphone.core.LinphoneCall;

/**
 * 语音群接听
 */
public class VoiceGroupCallReceivedState extends CallReceivedState {
    @Override
    public void call(LinphoneCall call, String phone, boolean isActiveHangup) {
        AppUtil.AcquireWakeLock(OuYuBaseApplication.getBaseApplication());

        //此处可能存在两个几乎同时的电话过来，我们必须要保证通话记录是唯一

        ///处理电话相关逻辑
        CallDao callDao = DaoFactory.getCallHistoryDao();
        CallHistory callHistory = new CallHistory();
        callHistory.user_name = phone;
        callHistory.status = 1;
        // has_read and direction both follow isActiveHangup: true gives an unread record with
        // direction 0, false gives a read record with direction 1.
        callHistory.has_read = !isActiveHangup;
        callHistory.direction = isActiveHangup ? 0 : 1;
        // Locking on the interned number makes the check-then-save atomic per number, so two
        // near-simultaneous calls from one number leave one record, not two.
        synchronized (ObjectHelper.requireNotNullString(callHistory.user_name).intern()){
            CallHistory query = callDao.isExist(callHistory);
            if(query != null){
                // An existing record gets status 1 when isActiveHangup is true and 2 otherwise,
                // while a new record is always saved with status 1.
                query.status = isActiveHangup ? 1 : 2;
                query.direction = isActiveHangup ? 0 : 1;
                query.has_read = !isActiveHangup;
                callDao.update(query);
            }else{
                callDao.save(callHistory);
            }
        }

        BluetoothManager manager;
        manager = SeekerServiceManager.getInstance().getBluetoothManager();
        // Routing precedence: an available Bluetooth headset turns the WebRTC speaker off, a touch
        // phone only adjusts ring volume, and any other device turns the speaker on.
        if(manager != null && manager.isBluetoothHeadsetAvailable()){//当使用蓝牙接听
            //避免切换audio导致的自动本机切换
            SeekerServiceManager.getInstance().setWebRtcSpeakerControll(false,false);
        }else if(TouchPhoneUtil.isTouchPhone()){//设置音量
            AudioManager.HOLDER.changeRingVolume();
        }else{
            SeekerServiceManager.getInstance().setWebRtcSpeakerControll(true,false);
        }

        VoiceMeetingActivity.MeetingParam param = VoiceMeetingActivity.MeetingParam.from(phone, false);

        // On API 29 and above a notification with the same param is posted before the activity is
        // started.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            NotifyManager.HOLDER.VoiceGroupCallNotify(BaseApplication.getBaseApplication(), param);
        }
        IntentUtil.startActivity(VoiceMeetingActivity.class, new IntentUtil.IntentBuilder().addObjectExtra(param));

        RingReceiver.onReceiveRing(BaseApplication.getBaseApplication());
    }
}
