/*
 * Lists the accounts bound to the current device page by page, with the administrator taken out of
 * the list and shown in a separate header. Pages are requested through
 * ClientPersonUtils.getBoxAccountList and arrive in msgBack as id 10052: page 0 replaces the list
 * and picks the administrator, later pages are appended. In edit mode the row and header
 * checkboxes fill checks; deleting unbinds each checked member in turn through 16082 replies and
 * then withdraws them all, and a successful 10042 reply reloads the list and leaves edit mode. The
 * administrator can open YongHuGiveOtherActivity to transfer the role, and returning from it
 * reloads page 0.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.BaseActivity;
import com.tc.libpublicpboxouyu.LogCat;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.account.bean.UserBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.WrapContentLinearLayoutManager;
import com.tc.pbox.view.dialog.DeletePop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.ClientPerson;
import org.json.JSONObject;

/**
 * Every request this screen sends passes the activity itself as the callback, so all replies come
 * back through msgBack.
 */
public class YongHuGuanLiActivity extends BaseActivity implements ClientPerson.MsgCallBack1 {

	ConstraintLayout lrVip;
	ImageView back;
	TextView title;
	TextView tvRight;
	ImageView imgHead;
	TextView tvName;
	TextView giveOther, delete;
	CheckBox rdButton;
	RecyclerView recyclerview;
	List<UserBean> userBeans = new ArrayList<>();
	UserBean guanliUser;
	/**
	 * Adds or removes the administrator in checks; the listener detaches itself while setting the
	 * box so setChecked does not call it again.
	 */
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				checks.add(guanliUser);
				rdButton.setOnCheckedChangeListener(null);
				rdButton.setChecked(true);
				rdButton.setOnCheckedChangeListener(onCheckedChangeListener);
			} else {
				checks.remove(guanliUser);
				rdButton.setOnCheckedChangeListener(null);
				rdButton.setChecked(false);
				rdButton.setOnCheckedChangeListener(onCheckedChangeListener);
			}

		}
	};
	YonghuAdapter yonghuAdapter;
	/**
	 * Total account count from page 0's reply; the load-more listener compares the loaded rows
	 * against it.
	 */
	int totalCount = 0;
	/**
	 * The page last requested; it is rolled back by one when that request fails.
	 */
	int curentPage = 0;
	/**
	 * Drives the checkbox visibility of every bound row and the header; setEdit posts to it.
	 */
	MutableLiveData<Boolean> isEditOb = new MutableLiveData<>();
	/**
	 * Users selected for deletion, in the order they were ticked, except that confirming moves the
	 * administrator to the end.
	 */
	List<UserBean> checks = new ArrayList<>();
	/**
	 * Index into checks of the member whose unbind request is in flight; reset to 0 after the last
	 * one, on any exception and on destroy.
	 */
	int checksIndex = 0;
	UserBean selectUser = null;

	@Override
	protected void onCreate() {
		lrVip = (ConstraintLayout) findViewById(R.id.lrVip);
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		tvRight = (TextView) findViewById(R.id.tvRight);
		imgHead = (ImageView) findViewById(R.id.imgHead);
		tvName = (TextView) findViewById(R.id.tvName);
		giveOther = (TextView) findViewById(R.id.giveOther);
		rdButton = (CheckBox) findViewById(R.id.rdButton);
		recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
		delete = (TextView) findViewById(R.id.delete);
		findViewById(R.id.giveOther).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClicked(v);
			}
		});
		findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClicked(v);
			}
		});

		findViewById(R.id.tvRight).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClicked(v);
			}
		});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClicked(v);
			}
		});


	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		title.setText("用户管理");
		Bundle bundle = getIntent().getExtras();
		// An "into" string extra replaces the default title.
		if (bundle != null && bundle.getString("into") != null) {
			title.setText(getIntent().getStringExtra("into"));
		}
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("编辑");
		yonghuAdapter = new YonghuAdapter(userBeans);
		recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this));
		recyclerview.setAdapter(yonghuAdapter);
		rdButton.setOnCheckedChangeListener(onCheckedChangeListener);
		// With totalCount 25 and 24 rows loaded, 24 >= 24 ends loading; with 20 loaded the next
		// page is requested.
		yonghuAdapter.setOnLoadMoreListener(() -> {
			// the administrator is shown separately and is not in userBeans
			if (userBeans.size() >= (totalCount-1)) {
				yonghuAdapter.loadMoreEnd(true);
			} else {
				loadMore();
			}
		}, recyclerview);
		initData();
	}

	public void initData() {
		// Resets to page 0, so the reply replaces the whole list instead of appending.
		showProgressBar();
		curentPage = 0;
		ClientPersonUtils.getInstance().getBoxAccountList(curentPage, this);
	}

	public void loadMore() {
		showProgressBar();
		// The page is advanced before the request so the reply is handled as an append.
		curentPage++;
		ClientPersonUtils.getInstance().getBoxAccountList(curentPage, this);
	}

	private void initUserInfo() {

		guanliUser = null;
		// There is no break, so if several users have user_type 0 the last one becomes the
		// administrator.
		for (UserBean user : userBeans) {
			if (user.getUser_type() == 0) {
				guanliUser = user;
			}
		}
		// Removes the administrator from page 0's list, so the adapter shows only the other users.
		userBeans.remove(guanliUser);
		boolean isvip = guanliUser == null ? false : guanliUser.getCustomer_id() == UserUtils.getCurrentUser().getCustomer_id() ? true : false;
		// View changes are posted to the UI thread because this runs from msgBack.
		runOnUiThread(() -> {
			lrVip.setVisibility(guanliUser == null ? View.GONE : View.VISIBLE);
			// Here (我) is a prefix, and a missing nickname shows 未设置昵称 even for the logged-in
			// administrator.
			tvName.setText(guanliUser != null && !TextUtils.isEmpty(guanliUser.getNick_name()) ? UserUtils.getCurrentUser().getCustomer_id() == guanliUser.getCustomer_id() ? "(我)" + guanliUser.getNick_name() : guanliUser.getNick_name() : "未设置昵称");
			// Only the logged-in administrator sees the transfer and edit buttons.
			giveOther.setVisibility(isvip ? View.VISIBLE : View.GONE);
			tvRight.setVisibility(isvip ? View.VISIBLE : View.GONE);
			GlideUtils.loadOvalImage(this, guanliUser != null ? guanliUser.getAvatar() : "", imgHead);
			yonghuAdapter.setNewData(userBeans);
		});
	}

	public void onViewClicked(View view) {
		if (AntiShake.check(view.getId())) {
			return;
		}
		int id = view.getId();
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.tvRight) {
			// The button's current label decides the toggle: 编辑 enters edit mode, anything else
			// leaves it.
			if (tvRight.getText().toString().equals("编辑")) {
				setEdit(true);
			} else {
				setEdit(false);
			}
		} else if (id == R.id.delete) {
			if (checks.size() == 0) {
				ToastUtils.showShortToast(YongHuGuanLiActivity.this, "请勾选需要解绑的成员");
				return;
			}
			DeletePop deletePop = new DeletePop(YongHuGuanLiActivity.this);
			deletePop.setOnFileDelListener(new DeletePop.onFileDelListener() {
				@Override public void cancle() {
					deletePop.cancel();
				}

				@Override public void sure() {
					// move the administrator to the end so it is unbound last
					if(checks.contains(guanliUser)){
						checks.remove(guanliUser);
						checks.add(guanliUser);
					}
					deletePop.cancel();
					showProgressBar(false);
					// Only the first checked member is unbound here; the 16082 branch of msgBack
					// sends the rest one at a time.
					ClientPersonUtils.getInstance().deleteOuYuCode(UserUtils.getCurrentDevice().getDevice_id(), checks.get(checksIndex).getUser_name(), YongHuGuanLiActivity.this);
				}
			});
			deletePop.setTitle("确定是否注销成员?");
			deletePop.showAtLocation(Gravity.BOTTOM, -1, -1);

		} else if (id == R.id.giveOther) {
			Intent intent = new Intent(YongHuGuanLiActivity.this, YongHuGiveOtherActivity.class);
			// The administrator was removed from page 0's list by initUserInfo and goes separately
			// as vip.
			intent.putExtra("datas", (Serializable) userBeans);
			intent.putExtra("vip", guanliUser);
			// Request code 200 is the one onActivityResult reloads on.
			startActivityForResult(intent, 200);
		}
	}

	/**
	 * Both entering and leaving edit mode clear the selection; unchecking rdButton then fires its
	 * listener on an already empty checks.
	 */
	public void setEdit(boolean isEdit) {
		checks.clear();
		rdButton.setChecked(false);
		giveOther.setVisibility(isEdit?View.GONE:View.VISIBLE);
		rdButton.setVisibility(isEdit? View.VISIBLE : View.GONE);
		delete.setVisibility(isEdit? View.VISIBLE : View.GONE);
		// postValue hands the value to the row observers on the main thread, so it also works when
		// called off it.
		isEditOb.postValue(isEdit);
		tvRight.setText(isEdit ? "完成" : "编辑");
	}

	@Override public void msgBack(int msgId, int status, String msg, String msgData) {
		try {
			// Account-list page reply.
			if (msgId == 10052) {
				hideProgressBar();
				JSONObject jsonObject = new JSONObject(msgData);
				if (status == 0) {

					if (curentPage == 0) {
						totalCount = jsonObject.getInt("total");
						// Page 0 replaces userBeans with a new list; initUserInfo then removes the
						// administrator and hands that list to the adapter.
						userBeans = new Gson().fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<UserBean>>() {
						}.getType());
						initUserInfo();
					} else {
						List<UserBean> loadDatas = new Gson().fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<UserBean>>() {
						}.getType());
						runOnUiThread(() -> {
							userBeans.addAll(loadDatas);
							yonghuAdapter.setNewData(userBeans);
							yonghuAdapter.loadMoreComplete();
						});
					}
				} else {
					// For example, a failing request for page 2 sets curentPage back to 1, so the
					// next load-more asks for page 2 again.
					if (curentPage > 0) {
						curentPage--;
					}
					ToastUtils.showToast(msg);
					runOnUiThread(new Runnable() {
						@Override public void run() {
							yonghuAdapter.loadMoreFail();
						}
					});
				}

			}
			// On status 0 the list is reloaded from page 0 and edit mode is left, which also
			// clears checks.
			if (msgId == 10042) {
				hideProgressBar();
				JSONObject jsonObject = new JSONObject(msgData);
				if (status == 0) {
					runOnUiThread(() -> {
						initData();
						setEdit(false);
					});
				} else {
					ToastUtils.showShortToast(YongHuGuanLiActivity.this, jsonObject.getString("msg"));
				}
			}
			if (msgId == 16082) {
				// unbind the checked members one by one, then withdraw them all
				JSONObject jsonObject = new JSONObject(msgData);
				// With three checked, the replies at index 0 and 1 send the next unbind, and the
				// reply at index 2 sends withDrawUser for the whole list and resets the index.
				if (checksIndex == checks.size()-1) {
					showProgressBar();
					ClientPersonUtils.getInstance().withDrawUser(checks, this);
					checksIndex = 0;
				} else {
					showProgressBar();
					checksIndex++;
					ClientPersonUtils.getInstance().deleteOuYuCode(UserUtils.getCurrentDevice().getDevice_id(), checks.get(checksIndex).getUser_name(), this);
				}
				// A failing status is only logged and the progress bar hidden; the sequence above
				// has already moved on.
				if (status != 0) {
					hideProgressBar();
					LogCat.e("偶语解绑失败---msg:" + jsonObject.getString("msg"));
				}
			}
		} catch (Exception e) {
			// Any parse or request error resets the unbind sequence so the next delete starts from
			// the first checked member.
			checksIndex = 0;
			e.printStackTrace();
		}
	}

	@Override protected void onDestroy() {
		checksIndex = 0;
		super.onDestroy();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the transfer screen reloads, whatever its result code.
		if (requestCode == 200) {
			initData();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_yonghu;

	}

	class YonghuAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
		public YonghuAdapter(@Nullable List<UserBean> data) {
			super(R.layout.item_yonghu, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, UserBean user) {
			// An empty nickname shows 未设置昵称, prefixed with (我) for the logged-in user, e.g.
			// (我)未设置昵称.
			helper.setText(R.id.tvName, TextUtils.isEmpty(user.getNick_name()) ? (user.getCustomer_id() == UserUtils.getCurrentUser().getCustomer_id() ? "(我)" : "") + "未设置昵称" : user.getCustomer_id() != UserUtils.getCurrentUser().getCustomer_id() ? user.getNick_name() : "(我)" + user.getNick_name());
			helper.setText(R.id.tvType, user.getUser_type() == 1 ? "成员" : "管理员");
			ImageView imgHead = helper.getView(R.id.imgHead);
			GlideUtils.loadOvalImage(YongHuGuanLiActivity.this, user.getAvatar(), imgHead);
			CheckBox radioButton = helper.getView(R.id.rdButton);
			// The listener is cleared before setChecked, so restoring a recycled row's state does
			// not add to or remove from checks.
			radioButton.setOnCheckedChangeListener(null);
			radioButton.setChecked(checks.contains(user));
			// A new observer is registered on each bind, tied to the activity's lifecycle; each
			// change also sets the header checkbox rdButton.
			isEditOb.observe(YongHuGuanLiActivity.this, new Observer<Boolean>() {
				@Override public void onChanged(Boolean isEdit) {
					if (isEdit) {
						radioButton.setVisibility(View.VISIBLE);
						rdButton.setVisibility(View.VISIBLE);
					} else {
						// Unchecking here fires the row's current listener, which removes its user
						// from checks.
						radioButton.setChecked(false);
						radioButton.setVisibility(View.GONE);
						rdButton.setVisibility(View.GONE);
					}
				}
			});
			// Captures this row's user; it is replaced on every bind, so a recycled row always
			// selects the user currently bound to it.
			radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
				if (isChecked) {
					checks.add(user);
				} else {
					checks.remove(user);
				}
			});

		}
	}
}
