/*
 * Mediates between the dial screen's IDialView and CallHistoryModel. Load requests go to the
 * model, and their callbacks reach the view as loading, loaded or error. Before dialing,
 * checkContactorExistBeforeDial and performDial run local checks in order and stop at the first
 * failure. Only input that passes reaches the remote friend check or the view's dial call.
 */
package cn.velnelix.ouyu.activity.main.dial;

import android.Manifest;
import android.text.TextUtils;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.util.NetUtil;
import cn.velnelix.ouyu.util.PermissionUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.StringUtils;
import cn.velnelix.ouyu.util.ToastUtil;

import java.util.List;

/**
 * 拨号键盘presenter
 */
public class DialPresenter {

	//view层
	private IDialView mView;
	//model层
	private CallHistoryModel mModel;


	public DialPresenter(IDialView view) {
		this.mView = view;
		//初始化model类
		this.mModel = new CallHistoryModel();
	}

	/**
	 * 加载通话记录
	 */
	public void loadList() {

		loadList(3);
	}
	
	/**
	 * 加载列表
	 */
	public void loadList(int dataType) {
		
		// dataType goes straight to the model. loadList(), loadCallOnly() and loadMeetingOnly()
		// pass 3, 1 and 2.
		mModel.loadList(dataType, new HttpCallback<List<CallHistory>>() {
			
			@Override
			public void onLogining() {
				mView.onLoading();
			}
			
			@Override
			public void onSuccess(List<CallHistory> data) {
				mView.onLoaded(data);
			}
			
			@Override
			public void onError(OuYuException exception) {
				mView.onError(exception);
			}
		});
	}
	
	/**
	 * 仅查询通话记录
	 */
	public void loadCallOnly() {
		
		loadList(1);
	}

	/**
	 * 加载会议记录
	 */
	public void loadMeetingOnly() {
		
		loadList(2);
	}
	
	/**
	 * 全部已读：清空呼叫数
	 */
	public void markAllReaded() {
		
		// No callback is given, so the view hears nothing from this call.
		mModel.markAllReaded(null);
	}
	
	
	/**
	 * 拨号前检查是否为好友
	 * @param enableVideo 是否支持视频通话
	 */
	public void checkContactorExistBeforeDial(String phoneNumber, boolean enableVideo) {
		
		//网络异常，不支持拨号
		if (!NetUtil.isNetworkOK(OuYuBaseApplication.getBaseApplication())) {
			ToastUtil.toast(StringUtil.getInstance().getString(R.string.main_not_connect_service));
			return;
		}
		
		
		// Empty input returns without a toast, unlike the other checks.
		if(TextUtils.isEmpty(phoneNumber)) {
			return;
		}
		
		if(!StringUtils.isNumeric(phoneNumber)) {
			ToastUtil.toast(StringUtil.getInstance().getString(R.string.main_not_contain));
			return;
		}
		
		// Compares the user's number with the input as returned by getNumberWithOutArea. A match
		// stops the dial.
		if(UserInfoManager.getNumber().equals(UserInfoManager.getNumberWithOutArea(phoneNumber))) {
			
			ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_not_call_myself));
			
			return;
		}
		
		//先检查是否已添加好友
		mModel.checkFriend(phoneNumber, new HttpCallback<Contactor>() {

			// No loading state is shown for this check.
			@Override
			public void onLogining() {
			}

			@Override
			public void onSuccess(Contactor data) {
				mView.checkContactorExistResult(data, enableVideo);
			}

			@Override
			public void onError(OuYuException exception) {
				
				//本机为客服号码时，直接按该号码构造联系人
				if (UserInfoManager.getNumber().equals(UserInfoManager.getServiceNumber())) {
					// When the user's own number is the service number, a failed check still goes
					// on. It uses a Contactor built with the dialed number for both arguments.
					mView.checkContactorExistResult(new Contactor(phoneNumber, phoneNumber), enableVideo);
				}else {
					
					mView.onError(exception);
					// The toast wraps the dialed number between two string resources.
					ToastUtil.toast(StringUtil.getInstance().getString(R.string.main_add_number) + phoneNumber + StringUtil.getInstance().getString(R.string.main_user_as_friend));
				}
			}
		});
		
	}
	
	/**
	 * 点击拨号键盘拨打号码
	 */
	public void performDial(String phoneNumber, boolean enableVideo) {
		
		if(TextUtils.isEmpty(phoneNumber)) {
			return;
		}
		
		if(!StringUtils.isNumeric(phoneNumber)) {
			ToastUtil.toast(StringUtil.getInstance().getString(R.string.main_not_contain));
			return;
		}
		
		//无录音权限
		if(!PermissionUtil.hasPermissions(BaseApplication.getBaseApplication(), Manifest.permission.RECORD_AUDIO)) {
			mView.onPermissionError(2);
			return;
		}

		//拨号
		mView.onDail(phoneNumber, enableVideo);
	}
}
