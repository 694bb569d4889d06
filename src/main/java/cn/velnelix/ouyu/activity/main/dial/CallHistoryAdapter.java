/*
 * Binds call-history rows in a RecyclerView list and keeps a list of selected rows for a selection
 * mode. onBindView styles each row from the record's extra, direction, status and user_name. When
 * isRecord is set, the trailing info icon is swapped for a checkbox. The select methods change
 * mSelectors and refresh the whole list, so each row rereads its checked state when rebound.
 */
package cn.velnelix.ouyu.activity.main.dial;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.main.OuYuMainActivity;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * 通话记录适配器
 */
public class CallHistoryAdapter extends OuYuBaseRecyclerViewAdapter<CallHistory> {

	/**
	 * 是否开启编辑模式
	 */
	private boolean isRecord = false;
	/**
	 * 是否隐藏号码行
	 */
	private boolean mWithoutDisplayName = false;
	
	/**
	 * 选中的项
	 */
	private List<CallHistory> mSelectors = new ArrayList<>();

	/**
	 * withoutDisplayName is set only here, so every row gets the same number-row and padding
	 * treatment.
	 */
	public CallHistoryAdapter(Activity activity, boolean withoutDisplayName) {
		super(activity);
		
		this.mWithoutDisplayName = withoutDisplayName;
	}
	
	public CallHistoryAdapter(Activity activity) {
		this(activity, false);
	}
	
	@Override
	public void setData(List<CallHistory> datas) {
		super.setData(datas);

	}

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.item_call_history;
	}

	@Override
	public void onBindView(ViewModel holder, final CallHistory data, int position) {

		//以10001开头的号码与会议记录 显示方式不一样
		final boolean numSpeedDial = data.user_name.startsWith("10001");
		// user_name must be non-null, since startsWith is called on it above. Rows that are
		// meetings or whose number starts with "10001" get a centred layout and a bracketed
		// meeting number.
		boolean meetingCall = "VIDEO_MEETING".equals(data.extra);
		
		//视频会议拨打记录
		if ("VIDEO_MEETING".equals(data.extra)) {
			holder.getViewForResIv(R.id.ivIcon).setImageResource(R.drawable.ic_video_meeting_call);
		}else {
			// For non-meeting rows, direction 0 picks the incoming icon and any other value picks
			// the outgoing one.
			holder.getViewForResIv(R.id.ivIcon).setImageResource(data.direction == 0 ? R.drawable.ic_call_in : R.drawable.ic_call_out);
		}
		
		((LinearLayout)holder.getView()).setGravity(meetingCall || numSpeedDial ? Gravity.CENTER_VERTICAL : Gravity.TOP);
		
		//未接来电：灰色
		holder.getViewForResIv(R.id.ivIcon).setEnabled(data.status != 1);
		//服务助手
		boolean rongLianService = "OUYU_SERVICE_NUMBER".equals(data.extra);
        String name = rongLianService ? "偶语客服" : data.getDisplayName();
		
		holder.getViewForResTv(R.id.tvMemo).setEnabled(data.status != 1);
		// An empty display name falls back to the raw user_name. The box_id check below runs after
		// this, so it matches whichever text ended up shown.
		holder.getViewForResTv(R.id.tvMemo).setText(TextUtils.isEmpty(name) ? data.user_name : name);
		if(TextUtils.equals(holder.getViewForResTv(R.id.tvMemo).getText(), OuYuMainActivity.box_id)) {
			holder.getViewForResTv(R.id.tvMemo).setText(holder.getViewForResTv(R.id.tvMemo).getResources().getString(R.string.my_box_app_name));
		}
		// Missed-call colour needs status 1 plus either direction 0 or a meeting. For example,
		// status 1 with direction 1 on a plain call keeps the normal name colour.
		holder.getViewForResTv(R.id.tvMemo).setTextColor((data.status == 1 && (data.direction == 0 || meetingCall)) ? SkinCompatResources.getInstance().getColor(R.color.skin_fragment_dial_item_miss) : SkinCompatResources.getInstance().getColor(R.color.skin_fragment_dial_item_name));
		
		if (numSpeedDial || meetingCall) {
			// For example, initVoiceMeetingNumber 123 shows as "(123)".
			holder.getViewForResTv(R.id.tvNum).setText("(" + data.initVoiceMeetingNumber + ")");
			holder.getViewForResTv(R.id.tvNum).setVisibility(View.VISIBLE);
			holder.getViewForResTv(R.id.tvNum).setTextColor((data.status == 1 && (data.direction == 0 || meetingCall)) ? SkinCompatResources.getInstance().getColor(R.color.skin_fragment_dial_item_miss) : SkinCompatResources.getInstance().getColor(R.color.skin_fragment_dial_item_name));

		}else {
			holder.getViewForResTv(R.id.tvNum).setVisibility(View.GONE);
		}
		
		holder.getViewForResTv(R.id.tvNumber).setText(data.user_name + "");
		// INVISIBLE rather than GONE keeps the line's space for speed-dial and service rows that
		// have a number.
		holder.getViewForResTv(R.id.tvNumber).setVisibility(!TextUtils.isEmpty(data.user_name) && (numSpeedDial || rongLianService) ? View.INVISIBLE : View.VISIBLE);
		
		//不显示号码行：隐藏号码并调整内边距
		if (mWithoutDisplayName) {
			// Overrides the visibility set just above. 12dp top and bottom padding stands in for
			// the hidden number line.
			holder.getViewForResTv(R.id.tvNumber).setVisibility(View.GONE);
			
			int space = (int)mContext.getResources().getDimension(R.dimen.dp12);
			holder.getViewForResTv(R.id.tvMemo).setPadding(0, space, 0, space);
			holder.getViewForResTv(R.id.tvNum).setPadding(0, space, 0, space);
		}
		
		// Speed-dial rows show update_time. All other rows show create_time.
		holder.getViewForResTv(R.id.tvTime).setText(DateUtil.getDateName(numSpeedDial ? data.update_time : data.create_time));
		
		//是录音状态：显示全选/取消选中 按钮
		if (isRecord) {
			//全选和取消选中
			holder.getViewForResIv(R.id.imgContactInfo).setVisibility(View.INVISIBLE);
			holder.getViewForResIv(R.id.ivSelector).setVisibility(View.VISIBLE);
			// Membership uses List.contains, so it relies on CallHistory's equals.
			holder.getViewForResIv(R.id.ivSelector).setSelected(mSelectors.contains(data));
			
		}else {
			holder.getViewForResIv(R.id.imgContactInfo).setVisibility(View.VISIBLE);
			holder.getViewForResIv(R.id.ivSelector).setVisibility(View.INVISIBLE);
		}
		
	}
	
	//是否全选
	public boolean isFullSelected() {
		// With no rows and no selection, 0 == 0 gives true.
		return mSelectors.size() == getItemCount();
	}
	
	//全选
	public void selectAll() {
		// Clearing first keeps repeated calls from adding duplicates.
		mSelectors.clear();
		for (CallHistory item : getDatas()) {
			mSelectors.add(item);
		}
		
		notifyDataSetChanged();
	}

	//取消全选
	public void unSelectAll() {
		mSelectors.clear();
		notifyDataSetChanged();
	}

	//设置为录音状态
	public void setIsRecord(boolean isRecord) {
		// Only stores the flag. Rows pick up the change when they are next bound.
		this.isRecord = isRecord;
	}
	
	//勾选/取消勾选
	public void toggleSelector(CallHistory data) {
		if (mSelectors.contains(data)) {
			mSelectors.remove(data);
		}else {
			mSelectors.add(data);
		}
		
		notifyDataSetChanged();
	}
	
	//选中的列表
	public List<CallHistory> getSelectedContactors(){
		// Returns the live list, so changes by the caller alter the selection itself.
		return mSelectors;
	}

}
