/*
 * Runs the delete-all-messages action for the settings screen. It builds its own SettingModel,
 * starts the request, and shows a success or failure toast, printing the exception's stack trace
 * on error; onLogining does nothing.
 */
package cn.velnelix.ouyu.activity.setting;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

public class SettingPresenter {

	private SettingModel mModel;
	
	public SettingPresenter(){
		mModel = new SettingModel();
	}
	
	public void deleteAllMessage(){
		mModel.deleteAllMessage(new HttpCallback() {
			
			@Override
			public void onSuccess(Object o) {
				ToastUtil.toast(StringUtil.getInstance().getString(R.string.setting_del_success));
			}
			
			@Override
			public void onLogining() {
				
			}
			
			@Override
			public void onError(OuYuException exception) {
				ToastUtil.toast(StringUtil.getInstance().getString(R.string.setting_del_fail));
				exception.printStackTrace();
			}
		});
	}
}
