/*
 * Settings screen that toggles message sound and vibration through RingtonManager, opens the
 * ringtone and theme screens, and asks for confirmation before deleting all messages through
 * SettingPresenter. SettingActivity_ViewBinding fills the view fields, and initEvents reads them,
 * so they must be bound before it runs. onResume re-reads skin colours, the ringtone name and the
 * theme name each time the screen comes to the front, so changes made in the child screens show up
 * on return.
 */
package cn.velnelix.ouyu.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.ringtone.RingtoneActivity;
import cn.velnelix.ouyu.activity.theme.ThemeListActivity;
import cn.velnelix.ouyu.manager.CustomRingtoneManager;
import cn.velnelix.ouyu.manager.RingtonManager;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.ShSwitchView;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import com.tc.libpublicpboxouyu.TestSettings;

import skin.support.content.res.SkinCompatResources;

/**
 * Implements the switch listener itself, so onSwitchStateChange receives changes from all three
 * switches and tells them apart by view id.
 */
public class SettingActivity extends OuYuBaseActivity implements ShSwitchView.OnSwitchStateChangeListener{

	/**
	 * The numeric ids stand as given; the binding class looks each field up by its R.id name.
	 */
	@BindView(2899)  @Nullable              TitleBar tbTitle;
	@BindView(2876)  @Nullable              ShSwitchView svSound;
	@BindView(2877)  @Nullable              ShSwitchView svVibrate;
	@BindView(3018)  @Nullable              TextView tvSoundSetUp;
	@BindView(3025)  @Nullable              TextView tvThemeSetUp;
	@BindView(2873)  @Nullable              ShSwitchView svSafeMode;
	@BindView(2673)  @Nullable              LinearLayout llMsgPromptSetting;
	@BindView(2674)  @Nullable              LinearLayout llMsgShockSetting;
	@BindView(2683)  @Nullable              LinearLayout llSkin;
	@BindView(2961)  @Nullable              TextView tvDeleteAllMsg;
	
	private SettingPresenter mPresenter;

	@Override
	protected void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);
		initEvents();
		// Created after initEvents, which works because the presenter is only used once a confirm
		// dialog is accepted.
		mPresenter = new SettingPresenter();
		// With this flag set, the skin, message prompt and message shock rows are hidden.
		if(TestSettings.isOpenTailor){
			llSkin.setVisibility(View.GONE);
			llMsgPromptSetting.setVisibility(View.GONE);
			llMsgShockSetting.setVisibility(View.GONE);
		}
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_setting_ouyu;
	}

	void initEvents(){
		svSound.setOnSwitchStateChangeListener(this);
		svVibrate.setOnSwitchStateChangeListener(this);
		svSafeMode.setOnSwitchStateChangeListener(this);
		// Switch positions are loaded from RingtonManager, so the screen starts in the stored
		// state.
		svSound.setOn(RingtonManager.HOLDER.isMessageRingEnabled());
		svVibrate.setOn(RingtonManager.HOLDER.isMessageVibrateEnabled());
		
		// Only the back action is handled; it closes the screen.
		tbTitle.setTitleBarListener(new ITitleBarListener() {
			@Override
			public void onConfirm() {

			}
			
			@Override
			public void onBack() {
				finish();
			}
		});
	}
	
	// llSoundSetUp, llSkin, tvDeleteAllMsg
	@OnClick({2684, 2683, 2961})
	public void OnClick(View v){
		int id = v.getId();
		if (id == R.id.llSoundSetUp){
				IntentUtil.startActivityIntent(this,RingtoneActivity.class);
		} else if (id == R.id.llSkin){
				IntentUtil.startActivityIntent(this,ThemeListActivity.class);
		} else if (id == R.id.tvDeleteAllMsg){
			   showConfirmDialog("", StringUtil.getInstance().getString(R.string.setting_del_all),
						StringUtil.getInstance().getString(R.string.setting_if_del_all));
		}
	}

	@Override
	public void onSwitchStateChange(boolean isOn, ShSwitchView view) {
		int id = view.getId();
		// Each toggle is written straight to RingtonManager; no separate save step follows.
		if (id == R.id.svSound){
			RingtonManager.HOLDER.setMessageRingEnabled(isOn);
		} else if (id == R.id.svVibrate){
			RingtonManager.HOLDER.setMessageVibrateEnabled(isOn);
		} else if (id == R.id.svSafeMode){
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		//这边来改变切换店壳色和背景色
		int skbgcolor = SkinCompatResources.getInstance().getColor(R.color.skin_seting_switch);
		int bgbackcolor = SkinCompatResources.getInstance().getColor(R.color.skin_switch_button_unChoose);
		int bgforegroundColor = SkinCompatResources.getInstance().getColor(R.color.skin_switch_button_unChoose);
		svSound.setTintColor(skbgcolor);
		svSound.setBackColor(bgbackcolor);
		svSound.setforegroundColor(bgforegroundColor);
		svVibrate.setTintColor(skbgcolor);
		svVibrate.setBackColor(bgbackcolor);
		svVibrate.setforegroundColor(bgforegroundColor);
		svSafeMode.setTintColor(skbgcolor);
		svSafeMode.setBackColor(bgbackcolor);
		svSafeMode.setforegroundColor(bgforegroundColor);
		// Refreshed here rather than in onCreate, so a ringtone picked in RingtoneActivity appears
		// on return.
		tvSoundSetUp.setText(CustomRingtoneManager.getRingName());
		//获取默认皮肤的名称。
		String skinfolder = SpUtil.readString("skin_display_name", StringUtil.getInstance().getString(R.string.setting_default_theme));
		tvThemeSetUp.setText(skinfolder);
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		onDismiss();
	}
	
	@Override
	public void dialogConfirm(Object object) {
		// Called when the delete-all confirmation is accepted; the object argument is not used.
		mPresenter.deleteAllMessage();
	}
	
	@Override
	public boolean setDialogCancelable() {
		return true;
	}
}
