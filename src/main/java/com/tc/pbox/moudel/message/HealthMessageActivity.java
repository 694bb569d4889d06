/*
 * Shows the user's health alert messages (message type 2) as a paged list grouped under per-day
 * header rows. initViews sets up the adapter and calls initData, which resets paging state and
 * fetches page 0 sorted by ctime. The load-more listener calls loadMore for further pages while
 * item_size is below total. Each page's raw items pass through splite, which inserts a type-1
 * header before each new day, and the result is appended to messageBeans, the list the adapter
 * shows. Tapping a type-0 row marks it read and opens the measurement detail screen, and the
 * right-hand button deletes all type-2 messages and reloads.
 */
package com.tc.pbox.moudel.message;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.health.view.activity.HealthFamilyMeasureDataDetailActivity;
import com.tc.pbox.moudel.message.bean.MessageBean;
import com.tc.pbox.moudel.message.bean.MessageHealthBean;
import com.tc.pbox.moudel.message.bean.MessageRequestBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.DateUtils;
import com.tc.pbox.utils.DialogUtils;
import com.tc.pbox.utils.HealthMeasureUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.TextDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthMessageActivity extends BaseActivity {
	ImageView back;
	TextView tvLeft;
	TextView title;
	TextView tvRight;
	RecyclerView recyclerview;
	/**
	 * Binds the view fields that initViews uses, so it has to run before initViews. All three
	 * click listeners route into onViewClicked, which dispatches on the view id.
	 */
	@Override
	protected void onCreate() {
		setContentView(R.layout.activity_health_message);
		back = findViewById(R.id.back);
		tvLeft = findViewById(R.id.tvLeft);
		title = findViewById(R.id.title);
		tvRight = findViewById(R.id.tvRight);
		recyclerview = findViewById(R.id.recyclerview);
		findViewById(R.id.tvRight).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onViewClicked(v);
				}
			});
		findViewById(R.id.tvLeft).setOnClickListener(new View.OnClickListener() {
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
	/**
	 * Backing list shared by the adapter, splite (which reads its last element to continue the day
	 * grouping), the row click handler and clear. It mixes header rows (type 1) with message rows
	 * (type 0).
	 */
	List<MessageBean> messageBeans;
	@Override
	public void initViews(Bundle savedInstanceState) {
		title.setText("健康消息");

		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("清空");

		messageBeans = new ArrayList<>();
		messageAdapter = new DinWeiBaoJingAdapter(messageBeans);
		recyclerview.setLayoutManager(new LinearLayoutManager(HealthMessageActivity.this));
		messageAdapter.setEmptyView(R.layout.empty_view7,recyclerview);
		// total is set only from page 0, and item_size counts raw messages without headers, so
		// paging stops once the number fetched reaches the server's total. For example, total 25
		// with 20 fetched asks for another page, while 25 of 25 ends loading.
		messageAdapter.setOnLoadMoreListener(() -> {
			if (item_size<total){
				loadMore();
			}else {
				messageAdapter.loadMoreEnd(true);
			}
		}, recyclerview);

		messageAdapter.setOnItemClickListener((adapter, view, position) -> {
			MessageBean bean= messageBeans.get(position);
			// Header rows are type 1 and do nothing on tap. For a message row the read mark is
			// sent asynchronously, and the row is redrawn in its read style (status 1) only when
			// the server answers 0. The detail screen opens at once with the parsed message_args
			// under the key agrs.
			if (messageBeans.get(position).getItemType()==0) {
				ClientPersonUtils.getInstance().markIsRead(bean.message_id, bean.message_type, (code, result, msg, data) -> {
					if (result == 0) {
						runOnUiThread(() -> {
							bean.message_status = 1;
							messageAdapter.notifyItemChanged(position);
						});
					}
				});
				Bundle bundle = new Bundle();
				bundle.putSerializable("agrs",new Gson().fromJson(bean.message_args,MessageHealthBean.class));
				bundle.putString("type",  "message");
				bundle.putString("utime", bean.utime);
				startActivity(HealthFamilyMeasureDataDetailActivity.class,bundle);
				// Sets result code 200 for the caller of this activity.
				setResult(200);
			}
		});
		recyclerview.setAdapter(messageAdapter);
		initData();
	}

	/**
	 * Turns one page of messages into display rows by inserting a header (type 1, ctime holding
	 * only the day string) before each run of messages from a new day. The day of the last row
	 * already in messageBeans decides whether the page needs a header first. Example: last shown
	 * row on day A and a page A1, A2, B1 gives A1, A2, header B, B1. With nothing shown yet, a
	 * page A1, B1 gives header A, A1, header B, B1.
	 */
	public List<MessageBean> splite(List<MessageBean> list) {
		Map<String, String> map = new HashMap<>();
		List<MessageBean> messageBeans = new ArrayList<>();
		String strPattern = DateUtils.Y_M_D_h_m_s_;
		String strDon = DateUtils.Y_M_D;
		// The incoming list must be non-empty. With no rows shown yet, the first incoming
		// message's day seeds the grouping.
		String time = DateUtils.getStringDateByPattern(strPattern, strDon, this.messageBeans.size() == 0 ? list.get(0).ctime : this.messageBeans.get(this.messageBeans.size() - 1).ctime);

		if (this.messageBeans.size() == 0) {
			MessageBean bean = new MessageBean(1);
			bean.ctime = time;
			messageBeans.add(bean);
		} else {
			if (!DateUtils.getStringDateByPattern(strPattern, strDon, list.get(0).ctime).equals(time)) {
				time = DateUtils.getStringDateByPattern(strPattern, strDon, list.get(0).ctime);
				MessageBean bean = new MessageBean(1);
				bean.ctime = time;
				messageBeans.add(bean);
			}
		}
		for (MessageBean strings : list) {
			String uTime = DateUtils.getStringDateByPattern(strPattern, strDon, strings.ctime);
			if (time.equals(uTime)) {
				messageBeans.add(strings);
			} else {
				// map receives no entries in this method, so every change of day adds a header
				// followed by the message.
				if (map.get(uTime) == null) {
					MessageBean bean = new MessageBean(1);
					bean.ctime = uTime;
					messageBeans.add(bean);
					messageBeans.add(strings);
				}
			}
			// Headers depend on the previous message's day, so grouping relies on the ctime-sorted
			// page order; a day that reappears later gets another header.
			time = uTime;
		}
		// Empties the caller's input list after copying; callers use only the returned list.
		list.clear();
		return messageBeans;
	}

	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.tvLeft:
				break;
			case R.id.tvRight:
				clear();
				break;
		}
	}

	/**
	 * Shows a toast and stops when nothing is shown. Otherwise it asks for confirmation and
	 * deletes every type-2 message on the server. On success the list reloads from page 0 through
	 * initData and result 200 is set; on failure the server's message is toasted.
	 */
	public void clear() {
		if (messageBeans.size() == 0) {
			ToastUtils.showToast("没有报警消息 ");
			return;
		}
		DialogUtils.showNormalDialog("清空消息", "是否清空所有健康报警消息?", new TextDialog.OnClickListener() {
				@Override
				public void onClickConfirm() {
					ClientPersonUtils.getInstance().deleteAllStateMessage(2, (code, result, msg, data) -> {
							if (result == 0) {
								runOnUiThread(() -> {
										initData();
										ToastUtils.showShortToast(HealthMessageActivity.this, "清空成功");
										setResult(200);
									});
							} else {
								ToastUtils.showShortToast(HealthMessageActivity.this, msg);
							}
						});
				}

				@Override
				public void onClickCancel() {

				}
			});
	}

	DinWeiBaoJingAdapter messageAdapter;
	/**
	 * Maps item type 1 to the day header layout and type 0 to the health message layout; splite
	 * builds its headers with new MessageBean(1).
	 */
	class DinWeiBaoJingAdapter extends BaseMultiItemQuickAdapter<MessageBean, BaseViewHolder> {

		public DinWeiBaoJingAdapter(List<MessageBean> data) {
			super(data);
			addItemType(1, R.layout.item_location_baojing_head);
			addItemType(0, R.layout.item_message_health);
		}

		@Override
		protected void convert(BaseViewHolder helper, MessageBean item) {
			switch (helper.getItemViewType()) {
				case 0:

					// Relative time is considered only for messages whose Y_M_D string equals
					// today's. Older messages show their clock time in tvTime1.
					String newTime = DateUtils.getDateToString(System.currentTimeMillis(), DateUtils.Y_M_D);
					String strInmessage = DateUtils.getStringDateByPattern(DateUtils.Y_M_D_h_m_s_, DateUtils.Y_M_D, item.ctime);
					if (strInmessage.equals(newTime)) {
						int num = 0;
						try {
							// num is what DateUtils.daysBetween returns for the message time and
							// now. The two time views get opposite setGone flags split at 5.
							// tvTime holds "现在" for 0 or num with a 分钟前 suffix, and tvTime1 holds
							// the H_M time; num 3, for example, puts "3分钟前" in tvTime.
							num = DateUtils.daysBetween(item.ctime, DateUtils.getDateToString(System.currentTimeMillis(), DateUtils.Y_M_D_h_m_s_));
							helper.setGone(R.id.tvTime1, num >= 5);
							helper.setGone(R.id.tvTime, num < 5);
							helper.setText(R.id.tvTime, num == 0 ? "现在" : (
								num <= 5 ? num + "分钟前" : DateUtils.getStringDateByPattern(DateUtils.Y_M_D_h_m_s_, DateUtils.H_M, item.ctime)));
							helper.setText(R.id.tvTime1, DateUtils.getStringDateByPattern(DateUtils.Y_M_D_h_m_s_, DateUtils.H_M, item.ctime));
						} catch (ParseException e) {
							helper.setGone(R.id.tvTime1, true);
							helper.setGone(R.id.tvTime, false);
							helper.setText(R.id.tvTime1, DateUtils.getStringDateByPattern(DateUtils.Y_M_D_h_m_s_, DateUtils.H_M, item.ctime));
							e.printStackTrace();
						}

					} else {
						helper.setGone(R.id.tvTime1, true);
						helper.setGone(R.id.tvTime, false);
						helper.setText(R.id.tvTime1, DateUtils.getStringDateByPattern(DateUtils.Y_M_D_h_m_s_, DateUtils.H_M, item.ctime));
					}

					helper.setText(R.id.tvMessageContent, item.message_info);
					// Status 0 gets the dark text colour and the _sure icon. Any other status,
					// including the 1 set by the click handler, gets grey text.
					helper.setImageResource(R.id.imgIcon,item.message_status==0?R.mipmap.baojing_health_ico_sure:R.mipmap.baojing_health_ico);
					helper.setTextColor(R.id.tvMessageContent,Color.parseColor( item.message_status==0?"#ff333333":"#ffababad"));

					// message_args is JSON decoded into MessageHealthBean, which carries the
					// measured values plus the limits and switches used below.
					MessageHealthBean bean = new Gson().fromJson(item.message_args,MessageHealthBean.class);
					helper.setText(R.id.tv_height_press,bean.getHigh_blood_pressure() +"");
					helper.setText(R.id.tv_low_press,bean.getLow_blood_pressure() +"");
					helper.setText(R.id.tv_pulse,bean.getPulse() +"");

					helper.setTextColor(R.id.tv_height_press,item.message_status==0?getResources().getColor(R.color.black_oy):getResources().getColor(R.color.Gray12));
					helper.setTextColor(R.id.tv_low_press,item.message_status==0?getResources().getColor(R.color.black_oy):getResources().getColor(R.color.Gray12));
					helper.setTextColor(R.id.tv_pulse,item.message_status==0?getResources().getColor(R.color.black_oy):getResources().getColor(R.color.Gray12));

					MessageHealthBean messageHealthBean = new Gson().fromJson(item.message_args, MessageHealthBean.class);
					//血压测量开关
					int blood_pressure_switch = messageHealthBean.getBlood_pressure_switch();
					//高压上限
					int high_pressure_upper_limit = messageHealthBean.getHigh_pressure_upper_limit();
					//高压下限
					int high_pressure_lower_limit = messageHealthBean.getHigh_pressure_lower_limit();
					//低压上限
					int low_pressure_upper_limit = messageHealthBean.getLow_pressure_upper_limit();
					//低压下限
					int low_pressure_lower_limit = messageHealthBean.getLow_pressure_lower_limit();
					//当前高压
					int high_blood_pressure = messageHealthBean.getHigh_blood_pressure();
					//当前低压
					int low_blood_pressure = messageHealthBean.getLow_blood_pressure();
					//异常脉搏开关
					int abnormal_pulse_switch = messageHealthBean.getAbnormal_pulse_switch();
					//脉搏上限
					int pulse_upper_limit = messageHealthBean.getPulse_upper_limit();
					//脉搏下限
					int pulse_lower_limit = messageHealthBean.getPulse_lower_limit();
					//脉搏测量值
					int pulse = messageHealthBean.getPulse();

					// recycled rows may have hidden the indicator icons
					helper.getView(R.id.iv_height_press).setVisibility(View.VISIBLE);
					helper.getView(R.id.iv_low_press).setVisibility(View.VISIBLE);
					helper.getView(R.id.iv_pulse).setVisibility(View.VISIBLE);
					// Each reading gets a low or high icon chosen from the text HealthMeasureUtils
					// returns. The low wording is checked before the high wording, and any other
					// result hides the icon.
					String evaluateHighPressure = HealthMeasureUtils.evaluateHighPressure(high_pressure_upper_limit, high_pressure_lower_limit, high_blood_pressure, blood_pressure_switch);
					if (evaluateHighPressure.contains("偏低")) {
						helper.setImageResource(
							R.id.iv_height_press, R.mipmap.low_ico);
					} else if (evaluateHighPressure.contains("高")) {
						helper.setImageResource(
							R.id.iv_height_press, R.mipmap.high_ico);
					} else {
						helper.getView(R.id.iv_height_press).setVisibility(View.GONE);
					}
					String evaluateLowPressure = HealthMeasureUtils.evaluateLowPressure(low_pressure_upper_limit, low_pressure_lower_limit, low_blood_pressure, blood_pressure_switch);
					if (evaluateLowPressure.contains("偏低")) {
						helper.setImageResource(R.id.iv_low_press, R.mipmap.low_ico);
					} else if (evaluateLowPressure.contains("高")) {
						helper.setImageResource(R.id.iv_low_press, R.mipmap.high_ico);
					} else {
						helper.getView(R.id.iv_low_press).setVisibility(View.GONE);
					}
					// Pulse uses its own switch and wording: 偏慢 selects the low icon and 偏快 the
					// high icon.
					String evaluatePulse = HealthMeasureUtils.evaluatePulse(pulse_upper_limit, pulse_lower_limit, pulse, abnormal_pulse_switch);
					if (evaluatePulse.contains("偏慢")) {
						helper.setImageResource(R.id.iv_pulse, R.mipmap.low_ico);
					} else if (evaluatePulse.contains("偏快")) {
						helper.setImageResource(R.id.iv_pulse, R.mipmap.high_ico);
					} else {
						helper.getView(R.id.iv_pulse).setVisibility(View.GONE);
					}
					break;
					case 1:
					// Header ctime is the Y_M_D string set in splite, split on '-' so index 1 is
					// the month and index 2 the day. Parsing the month drops a leading zero, so
					// "07" shows as 7月.
					String[] strings = item.ctime.split("-");
					String today = DateUtils.getDateToString(System.currentTimeMillis(), DateUtils.Y_M_D);
					// The divider above a header is hidden only for the first row in the list.
					helper.getView(R.id.view1).setVisibility(helper.getAdapterPosition()==0?View.GONE:View.VISIBLE);
					helper.setText(R.id.tvDay, today.equals(item.ctime)?"今天": strings[2]);
					helper.setText(R.id.tvMonth, Integer.parseInt(strings[1]) + "月");
					helper.setText(R.id.tvWeek, "星期" + DateUtils.getDayofWeek(item.ctime));
					break;
			}
		}
	}

	/**
	 * Count of raw messages received across pages, excluding headers; the load-more listener
	 * compares it with total.
	 */
	int item_size = 0;

	/**
	 * Resets paging and the shown list, then requests page 0 of type 2 messages sorted by ctime. A
	 * total of 0 hides the clear button and returns without calling loadMoreComplete. Any
	 * exception during parsing or grouping is swallowed, leaving the list empty.
	 */
	public void initData() {
		curentPage = 0;
		total = 0;
		item_size=0;
		messageBeans.clear();
		messageAdapter.notifyDataSetChanged();
		ClientPersonUtils.getInstance().getMessageListByType(curentPage,
			2, "ctime", (code, result, msg, data) -> {
				if (result == 0) {
					try {
						MessageRequestBean requestBean = new Gson().fromJson(data, MessageRequestBean.class);
						if (requestBean.total==0){
							runOnUiThread(() -> tvRight.setVisibility(View.GONE));
							return;
						}
						runOnUiThread(() -> tvRight.setVisibility(View.VISIBLE));
						if (requestBean.items != null) {
							item_size = item_size + requestBean.items.size();
						}
						// Grouping happens before the new rows are appended, so splite still sees
						// the previous last row.
						List<MessageBean> beans = splite(requestBean.items);
						if (curentPage == 0) {
							total = requestBean.total;
						}
						runOnUiThread(() -> {
							messageBeans.addAll(beans);
							// setNewData receives the same list object after addAll, which
							// refreshes the view.
							messageAdapter.setNewData(messageBeans);
							messageAdapter.loadMoreComplete();
						});

					} catch (Exception e) {

					}
				}
			});
	}

	/**
	 * Advances the page and requests it. On a non-zero result or any exception, the page number is
	 * rolled back and loadMoreFail lets the adapter retry the same page. curentPage is at least 1
	 * here, so total is not updated.
	 */
	public void loadMore() {
		curentPage++;
		ClientPersonUtils.getInstance().getMessageListByType(curentPage,
			2, "ctime", (code, result, msg, data) -> {
				if (result == 0) {
					try {
						MessageRequestBean requestBean = new Gson().fromJson(data, MessageRequestBean.class);
						if (requestBean.total==0){
							runOnUiThread(() -> tvRight.setVisibility(View.GONE));
							return;
						}
						runOnUiThread(() -> tvRight.setVisibility(View.VISIBLE));
						if (requestBean.items != null) {
							item_size = item_size + requestBean.items.size();
						}
						List<MessageBean> beans = splite(requestBean.items);
						if (curentPage == 0) {
							total = requestBean.total;
						}
						runOnUiThread(() -> {
							messageBeans.addAll(beans);
							messageAdapter.setNewData(messageBeans);
							messageAdapter.loadMoreComplete();
						});

					} catch (Exception e) {
						curentPage--;
						runOnUiThread(() -> messageAdapter.loadMoreFail());
					}
				} else {
					curentPage--;
					runOnUiThread(() -> messageAdapter.loadMoreFail());
				}
			});
	}

	/**
	 * Returns the same layout that onCreate inflates.
	 */
	@Override
	public int getLayoutId() {
		return R.layout.activity_health_message;
	}
	/**
	 * Page index sent to getMessageListByType: 0 after initData, then incremented by each
	 * loadMore.
	 */
	int curentPage =0;
	/**
	 * Server's total message count, taken from the page 0 response.
	 */
	int total =0;
}
