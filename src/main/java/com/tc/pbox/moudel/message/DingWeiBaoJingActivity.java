/*
 * Screen that pages through messages fetched from ClientPersonUtils with type 1 and shows them
 * under day header rows. initViews builds the adapter over messageBeans and calls initData, which
 * resets the counters and asks for page 0. Scrolling calls loadMore for further pages. Every reply
 * goes to msgCallBack1, which runs the items through splite to add headers and appends them to the
 * shared list. Tapping a row marks it read and opens the report screen. Clearing deletes every
 * type 1 message and then reloads. initViews relies on the views that onCreate binds.
 */
package com.tc.pbox.moudel.message;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.location.bean.LocationMessageArgs;
import com.tc.pbox.moudel.location.view.activity.RecheckReportActivity;
import com.tc.pbox.moudel.message.bean.MessageBean;
import com.tc.pbox.moudel.message.bean.MessageRequestBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.DateUtils;
import com.tc.pbox.utils.DialogUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.TextDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.linphone.core.connection.ClientPerson;
import org.json.JSONObject;

public class DingWeiBaoJingActivity extends BaseActivity {


    ImageView back;
    TextView tvLeft;
    TextView title;
    TextView tvRight;
    RecyclerView recyclerview;

    DinWeiBaoJingAdapter messageAdapter;
    /**
     * Counts only the rows the server sent, with headers excluded, so it can be compared with
     * total to decide whether another page exists.
     */
    int item_size = 0;//item大小
    /**
     * The adapter holds this same list, which mixes header rows (type 1) and message rows (type 0)
     * in display order; splite reads its last element to continue the day grouping.
     */
    List<MessageBean> messageBeans;


    /**
     * Zero-based page index, while total is read only from the page 0 reply.
     */
    int curentPage = 0;
    int total = 0;


    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_ding_wei_bao_jing);
        back = findViewById(R.id.back);
        tvLeft = findViewById(R.id.tvLeft);
        title = findViewById(R.id.title);
        tvRight = findViewById(R.id.tvRight);
        recyclerview = findViewById(R.id.recyclerview);

        // All three title bar buttons share onViewClicked, which picks the action by view id.
        findViewById(R.id.tvRight).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.tvLeft).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.back).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                onViewClicked(view);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("定位报警");
        tvRight.setVisibility(android.view.View.VISIBLE);
        tvRight.setText("清空");

        messageBeans = new ArrayList<>();
        messageAdapter = new DinWeiBaoJingAdapter(messageBeans);
        recyclerview.setLayoutManager(new LinearLayoutManager(DingWeiBaoJingActivity.this));
        messageAdapter.setEmptyView(R.layout.empty_view7, recyclerview);
        messageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, if total is 25 and the first page brought 10 items, another page is
                // fetched; once item_size reaches 25, loadMoreEnd stops further requests.
                if (item_size < total) {
                    loadMore();
                } else {
                    messageAdapter.loadMoreEnd(true);
                }
            }
        }, recyclerview);
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageBean messageBean = messageBeans.get(position);
            // Only message rows react to a tap; header rows are ignored.
            if (messageBeans.get(position).getItemType() == 0) {
                ClientPersonUtils.getInstance().markIsRead(messageBean.message_id, messageBean.message_type, (type, code, message, body) -> runOnUiThread(() -> {
                    // The row turns read only once the server confirms it. The report screen opens
                    // without waiting for that reply.
                    if (code == 0) {
                        messageBean.message_status = 1;
                        messageAdapter.notifyItemChanged(position);
                    }
                }));
                Bundle bundle = new Bundle();
                // The message's JSON arguments are parsed into LocationMessageArgs and passed
                // under the key "agrs", which the report screen must read.
                bundle.putSerializable("agrs", new Gson().fromJson(messageBean.message_args, LocationMessageArgs.class));
                startActivity(RecheckReportActivity.class, bundle);
            }
        });
        recyclerview.setAdapter(messageAdapter);
        initData();
    }


    /**
     * Turns one page of messages into display rows with a header before each new day. The
     * reference day comes from the last row already shown, or from the first new item when nothing
     * is shown yet. temp must hold at least one item; an empty or null list throws, and
     * msgCallBack1 treats that as a failed page. For example, with an empty screen and items [day
     * A, day A, day B], the result is [header A, A, A, header B, B].
     */
    public List<MessageBean> splite(List<MessageBean> temp) {
        //第一条插入时间 ,其他插入时间的要来第一条时间对比，不同才插入
        Map<String, MessageBean> messageBeanMap = new HashMap<>();//日期Map
        List<MessageBean> messageBeans = new ArrayList<>();
        String yyyy_M_d = DateUtils.Y_M_D;
        String yyyy_MM_dd_HH_mm_ss = DateUtils.Y_M_D_h_m_s_;
        MessageBean _item = this.messageBeans.size() == 0 ? temp.get(0) : this.messageBeans.get(this.messageBeans.size() - 1);//判断是充数据库获取的还是填充的第一条
        String head = DateUtils.getStringDateByPattern(yyyy_MM_dd_HH_mm_ss, yyyy_M_d, _item.ctime);//日期头
        // On a first page a leading header is always added; on later pages one is added only if
        // the page starts on a different day than the last shown row.
        if (this.messageBeans.size() == 0) {
            MessageBean headMessage = new MessageBean(1);
            headMessage.ctime = head;
            messageBeans.add(headMessage);
        } else {
            String other = DateUtils.getStringDateByPattern(yyyy_MM_dd_HH_mm_ss, yyyy_M_d, temp.get(0).ctime);
            if (!other.equals(head)) {
                MessageBean headMessage = new MessageBean(1);
                headMessage.ctime = other;
                messageBeans.add(headMessage);
                head = other;
            }
        }

        for (int i = 0; i < temp.size(); i++) {
            MessageBean messageBean = temp.get(i);
            String date = DateUtils.getStringDateByPattern(yyyy_MM_dd_HH_mm_ss, yyyy_M_d, messageBean.ctime);
            // An item on the current day is appended as is; each change of day adds a header row
            // and then the item, and that day becomes the new reference.
            if (head.equals(date)) {
                messageBeans.add(messageBean);
            } else {
                if (messageBeanMap.get(date) == null) {
                    MessageBean headMessage = new MessageBean(1);
                    headMessage.ctime = date;
                    messageBeans.add(headMessage);
                    messageBeans.add(messageBean);
                }
                head = date;
            }
        }
        // The caller's list is emptied once its items have been copied into the result.
        temp.clear();
        return messageBeans;
    }

    public void onViewClicked(android.view.View view) {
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

    public void clear() {
        // With nothing listed, only a toast appears and no confirm dialog opens.
        if (messageBeans.size() == 0) {
            ToastUtils.showToast("没有报警消息 ");
            return;
        }
        DialogUtils.showNormalDialog("清空消息", "是否清空所有定位报警消息?", new TextDialog.OnClickListener() {
            @Override
            public void onClickConfirm() {
                // Type 1 matches the type used for the list requests; on success the list reloads
                // from page 0 and result code 200 is set for the launching screen.
                ClientPersonUtils.getInstance().deleteAllStateMessage(1, (type, code, message, body) -> {
                    if (code == 0) {
                        runOnUiThread(() -> {
                            initData();
                            ToastUtils.showShortToast(DingWeiBaoJingActivity.this, "清空成功");
                            setResult(200);
                        });

                    } else {
                        ToastUtils.showShortToast(DingWeiBaoJingActivity.this, message);
                    }
                });
            }

            @Override
            public void onClickCancel() {

            }
        });

    }


    public void initData() {
        showProgressBar();
        // Counters and list are reset before the request so that the reply starts a fresh list and
        // splite adds a leading header.
        curentPage = 0;
        total = 0;
        item_size = 0;
        messageBeans.clear();
        messageAdapter.notifyDataSetChanged();
        ClientPersonUtils.getInstance().getMessageListByType(curentPage, 1, "ctime", msgCallBack1);

    }


    public void loadMore() {
        // The page number advances before the request; onPageFailed moves it back.
        curentPage += 1;
        ClientPersonUtils.getInstance().getMessageListByType(curentPage, 1, "ctime", msgCallBack1);

    }

    private void onPageFailed() {
        // The page never drops below 0, so a failed first page leaves it at 0.
        if (curentPage > 0) {
            curentPage -= 1;
        }
        runOnUiThread(() -> messageAdapter.loadMoreFail());
    }

    /**
     * Shared reply handler for initData and loadMore. UI changes are posted with runOnUiThread. A
     * reply whose code is not 0 hides the progress bar and fails the load.
     */
    ClientPerson.MsgCallBack1 msgCallBack1 = (type, code, message, body) -> {
        try {
            // The progress bar is hidden before parsing, so error replies and exceptions also hide
            // it.
            hideProgressBar();
            JSONObject object = new JSONObject(body);
            // Success is judged by the code inside the JSON body, not by the callback's own code
            // argument.
            int code2 = object.getInt("code");
            if (code2 == 0) {
                Log.e("message", body);
                MessageRequestBean messageRequestBean = new Gson().fromJson(body, MessageRequestBean.class);
                // An empty result only hides the clear button and returns, leaving the list and
                // load-more state untouched.
                if (messageRequestBean.total == 0) {
                    runOnUiThread(() -> tvRight.setVisibility(android.view.View.GONE));
                    return;
                }
                runOnUiThread(() -> tvRight.setVisibility(android.view.View.VISIBLE));
                if (messageRequestBean.items != null) {
                    // Counted before splite adds headers, so the count stays comparable with
                    // total.
                    item_size += messageRequestBean.items.size();
                }
                List<MessageBean> messageBeans2 = splite(messageRequestBean.items);
                if (curentPage == 0) {
                    total = messageRequestBean.total;
                }
                // The new rows are appended to the shared list, and setNewData with that same list
                // refreshes the whole adapter before load-more is marked complete.
                runOnUiThread(() -> {
                    messageBeans.addAll(messageBeans2);
                    messageAdapter.setNewData(messageBeans);
                    messageAdapter.loadMoreComplete();
                });


            } else {
                onPageFailed();
            }


        } catch (Exception e) {
            // Any JSON or parsing error, including one thrown by splite, is handled as a failed
            // page.
            onPageFailed();
        }


    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_ding_wei_bao_jing;
    }


    /**
     * Binds two view types: 1 uses the day header layout and 0 the alarm row layout.
     */
    class DinWeiBaoJingAdapter extends BaseMultiItemQuickAdapter<MessageBean, BaseViewHolder> {


        public DinWeiBaoJingAdapter(List<MessageBean> datas) {
            super(datas);
            addItemType(1, R.layout.item_location_baojing_head);
            addItemType(0, R.layout.item_location_baojing);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MessageBean messageBean) {
            switch (baseViewHolder.getItemViewType()) {
                case 1:
                    // The header date is split on "-" and needs at least three parts: part 1 is
                    // shown as the month number and part 2 as the day.
                    String[] date = messageBean.ctime.split("-");
                    String today = DateUtils.getDateToString(System.currentTimeMillis(), DateUtils.Y_M_D);

                    // The divider above a header is hidden only when that header is the first row.
                    baseViewHolder.getView(R.id.view1).setVisibility(baseViewHolder.getAdapterPosition() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
                    // A header equal to today's date in the same pattern shows 今天 instead of the
                    // day number.
                    baseViewHolder.setText(R.id.tvDay, today.equals(messageBean.ctime) ? "今天" : date[2]);
                    baseViewHolder.setText(R.id.tvMonth, Integer.parseInt(date[1]) + "月");
                    baseViewHolder.setText(R.id.tvWeek, "星期" + DateUtils.getDayofWeek(messageBean.ctime));
                    break;
                case 0:
                    String date_time = DateUtils.getDateToString(System.currentTimeMillis(), DateUtils.Y_M_D);
                    String messageDate = DateUtils.getStringDateByPattern(DateUtils.Y_M_D_h_m_s_, DateUtils.Y_M_D, messageBean.ctime);

                    // Only messages from today get relative times; other days fall to the clock
                    // time below.
                    if (messageDate.equals(date_time)) {
                        try {
                            // The result is labelled as minutes: 0 shows 现在 and 15 shows 15分钟前 in
                            // tvTime, while 60 or more hides tvTime and shows the clock time in
                            // tvTime1.
                            int result = DateUtils.daysBetween(messageBean.ctime, DateUtils.getDateToString(System.currentTimeMillis(), DateUtils.Y_M_D_h_m_s_));
                            baseViewHolder.setGone(R.id.tvTime1, result >= 60);
                            baseViewHolder.setGone(R.id.tvTime, result < 60);
                            String str = result == 0 ? "现在" : result <= 59 ? result + "分钟前" : DateUtils.getStringDateByPattern(DateUtils.Y_M_D_h_m_s_, DateUtils.H_M, messageBean.ctime);
                            baseViewHolder.setText(R.id.tvTime, str);
                            baseViewHolder.setText(R.id.tvTime1, DateUtils.getStringDateByPattern(DateUtils.Y_M_D_h_m_s_, DateUtils.H_M, messageBean.ctime));
                        } catch (ParseException e) {
                            baseViewHolder.setGone(R.id.tvTime1, true);
                            baseViewHolder.setGone(R.id.tvTime, false);
                            baseViewHolder.setText(R.id.tvTime1, DateUtils.getStringDateByPattern(DateUtils.Y_M_D_h_m_s_, DateUtils.H_M, messageBean.ctime));
                            e.printStackTrace();
                        }
                    } else {
                        baseViewHolder.setGone(R.id.tvTime1, true);
                        baseViewHolder.setGone(R.id.tvTime, false);
                        baseViewHolder.setText(R.id.tvTime1, DateUtils.getStringDateByPattern(DateUtils.Y_M_D_h_m_s_, DateUtils.H_M, messageBean.ctime));
                    }

                    // Status 0 means unread: dark text and the bright icon. Any other status gives
                    // grey text and the read icon. Sub-type 1 picks the 危险 icon pair and any other
                    // value the 安全 pair.
                    baseViewHolder.setTextColor(R.id.tvLook, Color.parseColor(messageBean.message_status == 0 ? "#ff333333" : "#ffababad"));
                    baseViewHolder.setText(R.id.tvMessageContent, messageBean.message_info);
                    baseViewHolder.setImageResource(R.id.imgIcon, messageBean.message_status == 0 ? (messageBean.message_sub_type == 1 ? R.mipmap.baojing_weixian_ico : R.mipmap.baojing_anquan_ico) : (messageBean.message_sub_type == 1 ? R.mipmap.baojin_weixian_yidu : R.mipmap.baojing_anquan_yidu_ico));
                    baseViewHolder.setTextColor(R.id.tvMessageContent, Color.parseColor(messageBean.message_status == 0 ? "#ff333333" : "#ffababad"));

                    break;

            }
        }

    }
}
