/*
 * Shows location alarm messages as a vertical timeline grouped by day, built from a fixed
 * in-memory list of NotifyBean items. initViews walks that list once, in order, copying each item
 * into a MyNotifyBean row. Only the first row of each run of consecutive same-day items is marked
 * with its date, and the adapter shows the day header only on those marked rows. Tapping a row
 * opens CheckPathActivity, the right-hand text button clears the list and the back button closes
 * the screen.
 */
package com.tc.pbox.moudel.location.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.AbsLifecycleActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.location.bean.NotifyBean;
import com.tc.pbox.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class NotifyActivity extends AbsLifecycleActivity {


    RecyclerView rvMsg;
    TextView tvRight;
    TextView title1;
    /**
     * message_info; //msg
     * message_status; //消息状态 0-未读 1-已读
     * ctime;
     */
    List<NotifyBean.ItemsBean> itemsBeans = new ArrayList<NotifyBean.ItemsBean>() {
        {
            // Twelve items are added in display order. Grouping below compares each item's date
            // only with the one before it, so this order decides where day headers appear.
            NotifyBean.ItemsBean bean = new NotifyBean.ItemsBean();
            bean.setCtime("2020-04-02 13:38:21");
            bean.setMessage_info("测试数据11");
            bean.setMessage_status(1);
            add(bean);
            bean = new NotifyBean.ItemsBean();
            bean.setCtime("2020-04-02 13:38:21");
            bean.setMessage_info("测试数据12");
            bean.setMessage_status(0);
            add(bean);
            bean = new NotifyBean.ItemsBean();
            bean.setCtime("2020-04-02 13:38:21");
            bean.setMessage_info("测试数据13");
            bean.setMessage_status(1);
            add(bean);
            bean = new NotifyBean.ItemsBean();
            bean.setCtime("2020-04-01 13:38:21");
            bean.setMessage_info("测试数据1");
            bean.setMessage_status(1);
            add(bean);
            bean = new NotifyBean.ItemsBean();
            bean.setCtime("2020-04-01 13:38:21");
            bean.setMessage_info("测试数据2");
            bean.setMessage_status(0);
            add(bean);
            bean = new NotifyBean.ItemsBean();
            bean.setCtime("2020-02-24 13:38:21");
            bean.setMessage_info("测试数据3");
            bean.setMessage_status(1);
            add(bean);
            bean = new NotifyBean.ItemsBean();
            bean.setCtime("2020-02-14 13:38:21");
            bean.setMessage_info("测试数据4");
            bean.setMessage_status(1);
            add(bean);
            bean = new NotifyBean.ItemsBean();
            bean.setCtime("2020-02-14 13:38:21");
            bean.setMessage_info("测试数据5");
            bean.setMessage_status(0);
            add(bean);
            bean = new NotifyBean.ItemsBean();
            bean.setCtime("2020-02-14 13:38:21");
            bean.setMessage_info("测试数据6");
            bean.setMessage_status(1);
            add(bean);
            bean = new NotifyBean.ItemsBean();
            bean.setCtime("2020-02-09 13:31:21");
            bean.setMessage_info("测试数据7");
            bean.setMessage_status(1);
            add(bean);
            bean = new NotifyBean.ItemsBean();
            bean.setCtime("2020-02-14 18:38:21");
            bean.setMessage_info("测试数据8");
            bean.setMessage_status(0);
            add(bean);
            bean = new NotifyBean.ItemsBean();
            bean.setCtime("2020-02-14 13:38:21");
            bean.setMessage_info("测试数据9");
            bean.setMessage_status(0);
            add(bean);
        }
    };
    List<MyNotifyBean> myBeans = new ArrayList<>();

    /**
     * Display row for one message: day holds the yyyy-MM-dd prefix on the first row of a day run
     * and an empty string on the rows that follow it.
     */
    class MyNotifyBean {

        String Ctime;
        String MessageInfo;
        int statues;
        String day;
        String messageId;
        String deviceId;

        public void setCtime(String ctime) {
            Ctime = ctime;
        }

        public void setMessageInfo(String messageInfo) {
            MessageInfo = messageInfo;
        }

        public void setStatues(int statues) {
            this.statues = statues;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getCtime() {
            return Ctime;
        }

        public String getMessageInfo() {
            return MessageInfo;
        }

        public int getStatues() {
            return statues;
        }

        public String getDay() {
            return day;
        }

        public String getMessageId() {
            return messageId;
        }


        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    /**
     * Date prefix of the previously processed item, carried across loop iterations to detect day
     * runs. It is null before the first item, so the first row always gets a header.
     */
    String showDate;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_map_notify);


    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title1.setText("定位报警");
        tvRight.setText("清除");
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        for (NotifyBean.ItemsBean itemsBean : itemsBeans) {
            MyNotifyBean bean = new MyNotifyBean();
            // substring(0, 10) takes the yyyy-MM-dd part of ctime, which must be at least ten
            // characters long. In the list above, the eleventh item shares its day with the
            // seventh to ninth but follows the tenth, whose day differs, so it gets a header
            // again. The twelfth, on the same day as the eleventh, gets none.
            if (showDate != null && showDate.equals(itemsBean.getCtime().substring(0, 10)))
                bean.setDay("");
            else
                bean.setDay(itemsBean.getCtime().substring(0, 10));
            bean.setCtime(itemsBean.getCtime());
            bean.setMessageInfo(itemsBean.getMessage_info());
            bean.setStatues(itemsBean.getMessage_status());
            myBeans.add(bean);
            showDate = itemsBean.getCtime().substring(0, 10);
        }
        rvMsg.setAdapter(new BaseQuickAdapter<MyNotifyBean, BaseViewHolder>(R.layout.item_map_notify,
                myBeans) {
            @Override
            protected void convert(BaseViewHolder helper, MyNotifyBean item) {
                // Today is detected by an exact string match of the date prefix against the
                // current time formatted with DateUtils.Y_M_D and is shown as 今天; any other day
                // shows its date text.
                if (item.getCtime().substring(0, 10).equals(DateUtils.getDateToString(System.currentTimeMillis(), DateUtils.Y_M_D))) {
                    helper.setText(R.id.tv_day, "今天");
                } else {
                    helper.setText(R.id.tv_day, item.getCtime().substring(0, 10));
                }

                // setGone(id, true) makes a view visible and false hides it. Rows with an empty
                // day therefore hide the top line, the day label and the centre line, and read as
                // a continuation of the row above.
                if (TextUtils.isEmpty(item.getDay())) {
                    helper.setGone(R.id.v_line_top, false);
                    helper.setGone(R.id.tv_day, false);
                    helper.setGone(R.id.v_line_center1, false);
                } else {
                    helper.setGone(R.id.v_line_top, true);
                    helper.setGone(R.id.tv_day, true);
                    helper.setGone(R.id.v_line_center1, true);
                }

                // Status 0 means unread per the field notes above and gets the warning icon; any
                // other value gets the read icon.
                helper.setImageResource(R.id.iv_read, item.getStatues() == 0 ? R.mipmap.baojing_weixian_ico :
                        R.mipmap.baojing_anquan_yidu_ico);
                // The remainder after the date prefix, that is, the separator and the time of day.
                helper.setText(R.id.tv_time, item.getCtime().substring(10));
                helper.setText(R.id.tv_message, item.getMessageInfo());

                // Routes taps on the row's parent view to the item-child listener registered
                // below.
                helper.addOnClickListener(R.id.rl_parent_view);
            }
        });

        ((BaseQuickAdapter) rvMsg.getAdapter()).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row opens the same path screen; the tapped position is not passed on.
                startActivity(CheckPathActivity.class);
            }
        });
    }


    public void onClick(View view) {
        if (view.getId() == R.id.tv_right) {
            // Empties the source list and gives that same empty list to the adapter as its data,
            // so no rows remain on screen.
            itemsBeans.clear();
            ((BaseQuickAdapter) rvMsg.getAdapter()).setNewData(itemsBeans);
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_notify;
    }
}
