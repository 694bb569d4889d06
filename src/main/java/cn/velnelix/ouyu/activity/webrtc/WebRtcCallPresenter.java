package cn.velnelix.ouyu.activity.webrtc;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import cn.velnelix.ouyu.activity.OuYuBaseFragmentActivity;
import cn.velnelix.ouyu.activity.call.CallActivity;
import cn.velnelix.ouyu.call.IncallBroadcastReceiver;
import cn.velnelix.ouyu.chat.msg.send.AcceptAudioMsg;
import cn.velnelix.ouyu.chat.msg.send.AcceptVideoMsg;
import cn.velnelix.ouyu.chat.msg.send.RefuseVideoMsg;
import cn.velnelix.ouyu.interfaces.IProxinmity;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.ProxinmitySensorManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UPowerManager;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.webrct.interfaces.IWebRtcCall;

import org.linphone.core.LinphoneCall;

/**
 * Presenter for one WebRTC call screen. The constructor registers a broadcast receiver and starts
 * the proximity sensor, so onDestroy must run to undo both.
 */
public class WebRtcCallPresenter implements IProxinmity{

	private IWebRtcCall mWebRtcCore;
	private CallActivity.CallParam callParam;
	private ProxinmitySensorManager prxyMgr;
	private IncallBroadcastReceiver incallBroadcastReceiver;
	private Context context;
	private boolean isSetProview;
	
	private UPowerManager uPowerMgr;
	
	public WebRtcCallPresenter(CallActivity.CallParam callParam, Context context, IWebRtcCall mWebRtcCore) {
		super();
		this.callParam = callParam;
		this.context = context;
		this.mWebRtcCore = mWebRtcCore;
		
		// The context must be an OuYuBaseFragmentActivity, or this cast throws ClassCastException.
		incallBroadcastReceiver = new IncallBroadcastReceiver((OuYuBaseFragmentActivity) context, this.callParam);
		context.registerReceiver(incallBroadcastReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		
		prxyMgr = ProxinmitySensorManager.getInstance();
		
		uPowerMgr = new UPowerManager(context);

		prxyMgr.start(context, this);
		
		
	}

	/**
	 * Windows are only set once per call.
	 */
	public synchronized void setVideoWindow(Object localRender, Object remoteRender) {
		// Only the first call takes effect. Later calls, even with different renders, are ignored
		// for the life of this presenter.
		if (!isSetProview) {
			isSetProview = true;
			mWebRtcCore.setVideoWindow(localRender);
			mWebRtcCore.setPreviewWindow(remoteRender);
		}
	}

	public void refuseVideoPhone(String userId) {
		//拒绝开启远程
		SendMessageTask.sendCMD(new RefuseVideoMsg(userId));
	}

	public void acceptVideoPhone(String userId) {
		SendMessageTask.sendCMD(new AcceptVideoMsg(userId));
		EventManager.sendViewSwitchToVideoEvent();
		
		setCurrentCallState(true);
	}
	
	/**
	 * @param isVideo
	 */
	public void setCurrentCallState(boolean isVideo) {
		if(mWebRtcCore != null){
			mWebRtcCore.setCurrentCallState(isVideo);
		}
		
	}

	public void acceptAudioPhone(String userId) {
		SendMessageTask.sendCMD(new AcceptAudioMsg(userId));
		setCurrentCallState(false);
	}
	
	public void onCallHangUp() {
		if(mWebRtcCore != null){
			mWebRtcCore.hungupCall();
		}
	}

	public void onCameraSwitch() {
		if (mWebRtcCore != null) {
			mWebRtcCore.cameraSwitch();
		}
	}
	
	/**
	 * With no core, this reports true, the same default that getAudioEnable uses.
	 */
	public boolean onToggleMic() {
		if(mWebRtcCore == null){
			return true;
		}
		return mWebRtcCore.toggleMic();
	}

	public boolean getAudioEnable() {
		if (mWebRtcCore == null) {
			return true;
		}

		return mWebRtcCore.getAudioEnable();
	}
	
	protected void onStart() {
		if(mWebRtcCore != null){
			mWebRtcCore.startVideoSource();
		}
	}

	protected void onStop() {
		if (mWebRtcCore != null) {
			mWebRtcCore.stopVideoSource();
		}
	}

	protected void onDestroy() {
		if (prxyMgr != null) {
			prxyMgr.stop();
		}
		
		// After this, the null-guarded methods do nothing. switchToVideo and switchToAudio have no
		// check, so they may only be called before onDestroy.
		if (mWebRtcCore != null) {
			mWebRtcCore = null;
		}
		
		if (uPowerMgr != null) {
			uPowerMgr.release();
		}
		
		if (incallBroadcastReceiver != null) {
			// The field is cleared only when unregistering succeeds. A failure is printed and does
			// not stop destruction.
			try {
				context.unregisterReceiver(incallBroadcastReceiver);
				incallBroadcastReceiver = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void near() {
		// Near turns the screen off and far turns it on, but only while checkScreen() returns
		// false.
		if (uPowerMgr != null) {
			if (!uPowerMgr.checkScreen()) {
				uPowerMgr.setScreenOff();
			}
		}
	}

	@Override
	public void far() {
		if (uPowerMgr != null) {
			if (!uPowerMgr.checkScreen()) {
				uPowerMgr.setScreenOn();
			}
		}
	}

	public void switchToVideo() {
		mWebRtcCore.switchToVideo();
	}
	
	public void setSpeaker(View v) {
		// This asks for the opposite of the button's current selection. The caller flips the
		// selection afterwards.
		SeekerServiceManager.getInstance().setWebRtcSpeakerControll(!v.isSelected(),getConnected());
	}
	
	public boolean getConnected() {
		// This is true only when a core exists and its call state is Connected.
		return mWebRtcCore !=null && mWebRtcCore.getCallState() == LinphoneCall.State.Connected;
	}

	public void acceptCall() {
		if (mWebRtcCore != null) {
			mWebRtcCore.acceptCall();
		}
	}
	
	public void switchToAudio(String userId){
		mWebRtcCore.switchToAudio();
	}

}
