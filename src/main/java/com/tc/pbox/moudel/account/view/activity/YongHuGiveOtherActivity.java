/*
 * Shows the device administrator in a header and the users handed over by the calling screen in a
 * list, so the administrator can pass the role to one of them. The caller supplies the list under
 * "datas" and the administrator under "vip"; initViews reads both, builds the adapter, then fills
 * the header. Each row's transfer button opens a confirmation popup. Confirming sends the request
 * through ClientPersonUtils, and a successful reply records the new administrator on the current
 * device, sets result 200 and closes the screen. Back and the right-hand cancel button simply
 * close it.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.account.bean.UserBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.WrapContentLinearLayoutManager;
import com.tc.pbox.view.dialog.DeletePop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class YongHuGiveOtherActivity extends BaseActivity {

	ImageView back;
	TextView title;
	TextView tvRight;
	ImageView imgHead;
	TextView tvName;
	RecyclerView recyclerview;
	List<UserBean> userBeans = new ArrayList<>();
	UserBean guanliUser;
	YonghuAdapter yonghuAdapter;

	@Override
	protected void onCreate() {
		// initViews writes to title, tvRight and recyclerview, so these fields must be bound
		// before it runs.
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		tvRight = (TextView) findViewById(R.id.tvRight);
		imgHead = (ImageView) findViewById(R.id.imgHead);
		tvName = (TextView) findViewById(R.id.tvName);
		recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

		// All three buttons go through onViewClicked, which only acts on back and tvRight.
		findViewById(R.id.giveOther).setOnClickListener(new View.OnClickListener() {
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
		title.setText("转让管理员");
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("取消");
		// An absent extra leaves these null; initUserInfo returns early when the administrator is
		// null.
		userBeans = (List<UserBean>) getIntent().getSerializableExtra("datas");
		guanliUser = (UserBean) getIntent().getSerializableExtra("vip");
		yonghuAdapter = new YonghuAdapter(userBeans);
		recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this));
		recyclerview.setAdapter(yonghuAdapter);
		initUserInfo();
		dataBack();
	}

	public void initUserInfo() {
		if (UserUtils.getCurrentUser() == null||guanliUser==null) {
			return;
		}
		// Appends (我) only when the logged-in user's customer id equals the administrator's.
		tvName.setText(UserUtils.getCurrentUser().getCustomer_id() == guanliUser.getCustomer_id() ? guanliUser.getNick_name() + "(我)" : guanliUser.getNick_name());
		GlideUtils.loadOvalImage(this, guanliUser.getAvatar(), imgHead);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_yonghu_giveother;

	}

	private void dataBack() {

	}

	/**
	 * Neither button sets a result before finishing.
	 */
	public void onViewClicked(View view) {
		if (view.getId() == R.id.back) {
			finish();
		} else if (view.getId() == R.id.tvRight) {
			finish();
		}
	}

	/**
	 * Binds one candidate per row: a name with fallback, a role label, an avatar and a transfer
	 * button tied to that row's user.
	 */
	class YonghuAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
		public YonghuAdapter(@Nullable List<UserBean> data) {
			super(R.layout.item_yonghu_giveother, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, UserBean user) {
			TextView giveOther = (TextView) helper.getView(R.id.giveOther);
			// The empty-nickname check comes first, so a user without a nickname shows 未设置昵称 and
			// is never tagged (我).
			helper.setText(R.id.tvName, TextUtils.isEmpty(user.getNick_name()) ? "未设置昵称" : user.getCustomer_id() == UserUtils.getCurrentUser().getCustomer_id() ? user.getNick_name() + "(我)" : user.getNick_name());
			// user_type 1 is labelled 成员 and every other value 管理员.
			helper.setText(R.id.tvType, user.getUser_type() == 1 ? "成员" : "管理员");
			ImageView imgHead = helper.getView(R.id.imgHead);
			GlideUtils.loadOvalImage(YongHuGiveOtherActivity.this, user.getAvatar(), imgHead);

			// The listener is replaced on every bind, so a recycled row always transfers to the
			// user currently bound to it.
			giveOther.setOnClickListener(nv -> {
				DeletePop pop = new DeletePop(YongHuGiveOtherActivity.this);
				pop.setOnFileDelListener(new DeletePop.onFileDelListener() {
					@Override public void cancle() {
						pop.cancel();
					}

					@Override public void sure() {
						// Only replies with code 10041 are acted on. The data is parsed as JSON
						// before status is checked; if that or a branch throws, the catch reports
						// by status alone and closes the screen on success.
						ClientPersonUtils.getInstance().giveOtherVip(user.getCustomer_id(), (code, status, msg, data) -> {
							if (code == 10041) {
								try {
									JSONObject jsonObject = new JSONObject(data);
									if (status == 0) {
										// Updated locally so later reads of the current device
										// return the new administrator's id.
										UserUtils.getCurrentDevice().setAdmin_account(user.getCustomer_id());
										ToastUtils.showShortToast(YongHuGiveOtherActivity.this, "转让成功");
										hideProgressBar();
										// Result and finish are posted to the UI thread; the list
										// screen reloads on its request code 200 whatever result
										// code comes back.
										runOnUiThread(() -> {
											YongHuGiveOtherActivity.this.setResult(200);
											finish();
										});
									} else {
										// On failure the reply's own msg field is shown; if that
										// field is missing, the throw lands in the catch, which
										// shows 转让失败.
										ToastUtils.showShortToast(YongHuGiveOtherActivity.this, jsonObject.getString("msg"));
									}
								} catch (Exception e) {
									ToastUtils.showShortToast(YongHuGiveOtherActivity.this, status == 0 ? "转让成功" : "转让失败");
									if (status == 0) {
										runOnUiThread(() -> {
											YongHuGiveOtherActivity.this.setResult(200);
											finish();
										});
									}
								}
							}
						});
					}
				});
				pop.setTitle("转让后,原管理员将会成为普通用户");
				pop.showAtLocation(Gravity.BOTTOM, -1, -1);
			});

		}
	}
}
