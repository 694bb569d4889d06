package com.tc.pbox.moudel.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tc.bmaplib.util.LogCat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.SplashActivity;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.moudel.health.view.activity.HealthFamilyMeasureDataDetailActivity;
import com.tc.pbox.moudel.location.bean.LocationMessageArgs;
import com.tc.pbox.moudel.location.view.activity.RecheckReportActivity;
import com.tc.pbox.moudel.message.bean.MessageBean;
import com.tc.pbox.moudel.message.bean.MessageHealthBean;
import com.tc.pbox.moudel.message.bean.MessageRequestBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.DateUtils;
import com.tc.pbox.utils.DialogUtils;
import com.tc.pbox.utils.HealthMeasureUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.dialog.TextDialog;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.ClientPerson;

/**
 * 消息列表界面
 */
public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Message list screen. The header holds entries for system, location and health messages, each
     * with a red dot for unread items. The list shows location and health messages with unread
     * ones first, then a "read" header row, then read ones. On the first resume this flag skips
     * the red-dot refresh, because the initial load already covers it.
     */
    public boolean isStart = true;
    RecyclerView recyclerview;
    ImageView back;
    TextView tvLeft;
    TextView title;
    TextView tvRight;
    TextView tvSystemMsg;
    ImageView titleImg;
    FrameLayout rlSystemMessage;
    TextView tvSystem;
    View v_red_point_system;
    TextView tvBaoJing;
    TextView tvJiankang;
    TextView tvGrayOval;
    View v_red_point_health;
    View v_red_point_location;
    SwipeRefreshLayout swipeRefreshLayout;

    MessageAdapter messageAdapter;
    List<MessageBean> datas;
    /**
     * Zero-based page index passed to getMessageListByType. It only grows through loadMore, and
     * initData resets it to 0.
     */
    int curentPage = 0;
    /**
     * Total count reported by the server. It is taken only from the page-0 response and compared
     * with item_size to stop paging.
     */
    int total = 0;
    /**
     * Number of server items loaded so far. The synthetic header row is never counted, so it can
     * be compared with total.
     */
    int item_size = 0;
    /**
     * Unread count summed from the category counters. "全部已读" is refused while this is 0 or less.
     * Mark-read callbacks decrement it locally, and the next setBack overwrites it.
     */
    int unread = 0;
    /**
     * Latest page response. Its per-category unread counters are decremented locally after each
     * mark-read and replaced on every fetch.
     */
    MessageRequestBean messageRequestBean;
    /**
     * The single "read" header row. splite inserts it only while this is null, so initData must
     * clear it before a reload, or the new list would get no header.
     */
    MessageBean headBean;
    /**
     * Counts the list reloads. A page reply asked for before the latest initData is dropped, so
     * two reloads in a row (onActivityResult, then onResume) do not both append page 0.
     */
    int loads = 0;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_message);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        back = (ImageView) findViewById(R.id.back);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        title = (TextView) findViewById(R.id.title);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvSystemMsg = (TextView) findViewById(R.id.tvSystemMsg);
        titleImg = (ImageView) findViewById(R.id.titleImg);
        rlSystemMessage = (FrameLayout) findViewById(R.id.rlSystemMessage);
        tvSystem = (TextView) findViewById(R.id.tvSystem);
        v_red_point_system = findViewById(R.id.v_red_point_system);
        tvBaoJing = (TextView) findViewById(R.id.tvBaoJing);
        tvJiankang = (TextView) findViewById(R.id.tvJiankang);
        tvGrayOval = (TextView) findViewById(R.id.tvGrayOval);
        v_red_point_health = findViewById(R.id.v_red_point_health);
        v_red_point_location = findViewById(R.id.v_red_point_location);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Every clickable view routes through onViewClicked, which applies the AntiShake guard
        // once for all of them.
        findViewById(R.id.tvJiankang).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.titleImg).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.tvBaoJing).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.rlSystemMessage).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.tvRight).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.tvLeft).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.back).setOnClickListener(view -> onViewClicked(view));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("消息");
        titleImg.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("全部已读");
        datas = new ArrayList<>();
        messageAdapter = new MessageAdapter(datas);
        messageAdapter.setOnLoadMoreListener(() -> {
            // item_size counts rows from all pages so far. With total = 45 and item_size = 40, one
            // more page is fetched. At 45 or more, paging ends and the footer is hidden.
            if (item_size >= total) {
                messageAdapter.loadMoreEnd(true);
            } else {
                loadMore();
            }
        }, recyclerview);
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageBean bean = datas.get(position);
            // Repeated taps within the AntiShake window are dropped, so the detail screen is not
            // opened twice.
            if (AntiShake.check(view.getId())) {
                return;
            } else {
                // Only message rows (type 0) react. The header (type 1) and system rows (type 2)
                // are ignored.
                if (datas.get(position).getItemType() == 0) {
                    // Location messages that are already read open the report at once. Unread ones
                    // are marked read on the server first, and the local state is updated before
                    // navigating.
                    if (bean.message_type == 1) {
                        if (bean.message_status == 1) {
                            Bundle bundle = new Bundle();
                            // "agrs" is the bundle key the target screen reads. Keep the spelling
                            // as is.
                            bundle.putSerializable("agrs", new Gson().fromJson(bean.message_args, LocationMessageArgs.class));
                            startActivity(RecheckReportActivity.class, bundle);
                        } else {
                            //未读消息，点击后存库并显示已读
                            ClientPersonUtils.getInstance().markIsRead(bean.message_id, bean.message_type, new ClientPerson.MsgCallBack1() {
                                @Override
                                public void msgBack(int code, int status, String msg, String data) {
                                    // The server callback is moved to the UI thread before
                                    // touching views, counters or the adapter list.
                                    runOnUiThread(() -> {
                                        hideProgressBar();
                                        if (status == 0) {
                                            bean.message_status = 1;
                                            messageRequestBean.location_unread--;
                                            unread--;
                                        }
                                        setRedPoint(messageRequestBean.location_unread, 1);
                                        // Re-sorting moves the now-read row below the header.
                                        splite(datas);
                                        messageAdapter.notifyItemChanged(position);
                                        if (UserUtils.getCurrentUser() == null) {
                                            startActivity(SplashActivity.class);
                                            finish();
                                            return;
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("agrs", new Gson().fromJson(bean.message_args, LocationMessageArgs.class));
                                        startActivity(RecheckReportActivity.class, bundle);
                                    });
                                }
                            });
                        }
                    } else if (bean.message_type == 2) {
                        // Health messages are always marked read before opening, whatever their
                        // current status. The detail screen also receives the message's utime and
                        // a "message" type tag.
                        ClientPersonUtils.getInstance().markIsRead(bean.message_id, bean.message_type, new ClientPerson.MsgCallBack1() {
                            @Override
                            public void msgBack(int code, int status, String msg, String data) {
                                runOnUiThread(() -> {
                                    hideProgressBar();
                                    if (status == 0 && bean.message_status == 0) {
                                        messageRequestBean.healthy_unread--;
                                        unread--;
                                    }
                                    if (status == 0) bean.message_status = 1;
                                    setRedPoint(messageRequestBean.healthy_unread, 2);
                                    splite(datas);
                                    messageAdapter.notifyItemChanged(position);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("agrs", new Gson().fromJson(bean.message_args, MessageHealthBean.class));
                                    bundle.putString("type", "message");
                                    bundle.putString("utime", bean.utime);
                                    startActivity(HealthFamilyMeasureDataDetailActivity.class, bundle);
                                });
                            }
                        });

                    }

                }


            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter.setEmptyView(R.layout.empty_view7, recyclerview);
        recyclerview.setAdapter(messageAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);

    }


    public void initData() {
        // Full reload: paging, the total, the header row and the rows are all reset.
        // notifyDataSetChanged runs before the fetch, so old rows disappear at once.
        loads++;
        curentPage = 0;
        total = 0;
        item_size = 0;
        headBean = null;
        datas.clear();
        messageAdapter.notifyDataSetChanged();
        setBack();
    }

    public void loadMore() {
        // The page is advanced before the fetch, so setBack requests the next page.
        curentPage++;
        setBack();
    }

    private void onPageFailed() {
        runOnUiThread(() -> {
            if (curentPage > 0) {
                curentPage--;
                messageAdapter.loadMoreFail();
            }
            swipeRefreshLayout.setRefreshing(false);
        });
    }

    // message_type 1定位预警消息 2健康数据消息；message_status 0未读 1已读

    public void setBack() {
        // Type -1 requests all message types for the current page. Rows are appended, so the list
        // grows across pages until initData clears it.
        final int load = loads;
        ClientPersonUtils.getInstance().getMessageListByType(this.curentPage, -1, null, new ClientPerson.MsgCallBack1() {
            @Override
            public void msgBack(int i, int status, String s, String data) {
                if (status == 0) {
                    try {
                        messageRequestBean = new Gson().fromJson(data, MessageRequestBean.class);
                        runOnUiThread(() -> {
                            if (load != loads) {
                                return;
                            }
                            try {
                                datas.addAll(messageRequestBean.items);
                                // Reorders the combined list in place: unread first, then the header row
                                // (added once), then read rows.
                                splite(datas);
                                for (MessageBean bean : datas) {
                                    // Runs over the whole list after every page. Only message_type 0 rows
                                    // whose fieldType is still 0 are changed, so rows from earlier pages
                                    // stay as they are.
                                    if (bean.message_type == 0 && bean.fieldType == 0) {
                                        bean.fieldType = 2;
                                    }
                                }
                                if (messageRequestBean.items != null) {
                                    item_size = item_size + messageRequestBean.items.size();
                                }
                                // Only the first page's total is kept. Later pages do not change the
                                // paging limit.
                                if (curentPage == 0) {
                                    total = messageRequestBean.total;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onPageFailed();
                                return;
                            }
                            swipeRefreshLayout.setRefreshing(false);
                            setRedPoint(messageRequestBean.location_unread, 1);
                            setRedPoint(messageRequestBean.healthy_unread, 2);
                            setRedPoint(messageRequestBean.system_unread, 0);
                            // setNewData gets the same list instance the adapter already holds, so
                            // this mainly rebinds and resets the adapter state.
                            messageAdapter.setNewData(datas);
                            messageAdapter.loadMoreComplete();
                            // Each list load also marks all type-0 messages read on the server.
                            // The result is ignored.
                            ClientPersonUtils.getInstance().markAllIsRead(0, new ClientPerson.MsgCallBack1() {
                                @Override
                                public void msgBack(int i, int i1, String s, String s1) {
                                }
                            });
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        onPageFailed();
                    }
                } else {
                    onPageFailed();
                }
            }
        });

        // The system entry's red dot and the overall unread count come from separate queries,
        // independent of the paged list above.
        initSystemInfo();
        //查询全部消息的未读数量
        ClientPersonUtils.getInstance().getMessageListByType(0, -1, null, new ClientPerson.MsgCallBack1() {
            @Override
            public void msgBack(int i, int status, String s, String data) {
                if (status == 0) {
                    try {
                        MessageRequestBean messageRequestBean1 = new Gson().fromJson(data, MessageRequestBean.class);
                        unread = messageRequestBean1.system_unread + messageRequestBean1.healthy_unread +
                                messageRequestBean1.memo_unread + messageRequestBean1.location_unread;
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    public void initSystemInfo() {
        // Type 0 with page 0: only its system_unread counter is used, for the system entry's red
        // dot.
        ClientPersonUtils.getInstance().getMessageListByType(0, 0, null, new ClientPerson.MsgCallBack1() {
            @Override
            public void msgBack(int i, int status, String s, String data) {
                if (status == 0) {
                    if (status == 0) {
                        try {
                            MessageRequestBean messageRequestBean = new Gson().fromJson(data, MessageRequestBean.class);
                            runOnUiThread(() -> {
                                setRedPoint(messageRequestBean.system_unread, 0);
                            });
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
    }

    public void refreshRedPoint() {
        // Re-reads the counters for the current page. It replaces messageRequestBean, so later
        // local decrements start from fresh values.
        ClientPersonUtils.getInstance().getMessageListByType(this.curentPage, -1, null, new ClientPerson.MsgCallBack1() {
            @Override
            public void msgBack(int i, int status, String s, String data) {
                if (status == 0) {
                    try {
                        messageRequestBean = new Gson().fromJson(data, MessageRequestBean.class);
                        runOnUiThread(() -> {
                            setRedPoint(messageRequestBean.location_unread, 1);
                            setRedPoint(messageRequestBean.healthy_unread, 2);
                            setRedPoint(messageRequestBean.system_unread, 0);
                        });
                    } catch (Exception e) {
                        LogCat.e(e);
                    }
                }
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * @param i    未读数量
     * @param type 0:系统 1:定位 2:健康
     */
    public void setRedPoint(int i, int type) {
        // Any type other than 0, 1 or 2 changes nothing. INVISIBLE keeps the dot's space, so the
        // labels do not shift when the dot hides.
        try {
            if (type == 1) {
                tvBaoJing.setVisibility(View.VISIBLE);
                if (i == 0) {
                    v_red_point_location.setVisibility(View.INVISIBLE);
                } else {
                    v_red_point_location.setVisibility(View.VISIBLE);
                }
            }
            if (type == 2) {
                tvJiankang.setVisibility(View.VISIBLE);
                if (i == 0) {
                    v_red_point_health.setVisibility(View.INVISIBLE);
                } else {
                    v_red_point_health.setVisibility(View.VISIBLE);
                }
            }
            if (type == 0) {
                tvSystem.setVisibility(View.VISIBLE);
                if (i == 0) {
                    v_red_point_system.setVisibility(View.INVISIBLE);
                } else {
                    v_red_point_system.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MessageAdapter extends BaseMultiItemQuickAdapter<MessageBean, BaseViewHolder> {
        public MessageAdapter(List<MessageBean> data) {
            super(data);
            // View types: 1 is the read-section header, 0 is a location or health message, 2 is a
            // system message. The header layout binds nothing in convert.
            addItemType(1, R.layout.item_baojing_xiaoxi_head);
            addItemType(0, R.layout.item_baojing_xiaoxi);
            addItemType(2, R.layout.item_system_message1);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageBean item) {
            switch (helper.getItemViewType()) {
                case 0:
                    helper.setText(R.id.tvTime, DateUtils.getMessageForMatTime(item.ctime));
                    helper.setText(R.id.tvMessageContent, item.message_info);
                    // The same button serves two purposes: "标为已读" on unread rows, "删除" on read
                    // rows. The click handler below branches on the same status.
                    helper.setText(R.id.tvIsRed, item.message_status == 0 ? "标为已读" : "删除");
                    helper.setTextColor(R.id.tvIsRed, Color.parseColor(item.message_status == 0 ? "#ff65b1d4" : "#ffd1666f"));
                    helper.getView(R.id.viewPoint).setVisibility(item.message_status == 0 ? View.VISIBLE : View.GONE);
                    helper.setTextColor(R.id.tvMessageType, item.message_status == 0 ? getResources().getColor(R.color.black_oy) : getResources().getColor(R.color.Gray12));
                    if (item.message_type == 2) {// 健康消息
                        helper.setGone(R.id.tvMessageContent, false);
                        helper.setGone(R.id.ll_health_content, true);
                        helper.setText(R.id.tvMessageType, item.message_info);

                        // message_args holds JSON for health rows. Its limits and switches decide
                        // which high or low icons appear next to each reading.
                        MessageHealthBean healthBean = new Gson().fromJson(item.message_args, MessageHealthBean.class);
                        helper.setText(R.id.tv_height_press, healthBean.getHigh_blood_pressure() + "");
                        helper.setText(R.id.tv_low_press, healthBean.getLow_blood_pressure() + "");
                        helper.setText(R.id.tv_pulse, healthBean.getPulse() + "");

                        helper.setTextColor(R.id.tv_height_press, item.message_status == 0 ? getResources().getColor(R.color.black_oy) : getResources().getColor(R.color.Gray12));
                        helper.setTextColor(R.id.tv_low_press, item.message_status == 0 ? getResources().getColor(R.color.black_oy) : getResources().getColor(R.color.Gray12));
                        helper.setTextColor(R.id.tv_pulse, item.message_status == 0 ? getResources().getColor(R.color.black_oy) : getResources().getColor(R.color.Gray12));

                        int blood_pressure_switch = healthBean.getBlood_pressure_switch();
                        int high_pressure_upper_limit = healthBean.getHigh_pressure_upper_limit();
                        int high_pressure_lower_limit = healthBean.getHigh_pressure_lower_limit();
                        int low_pressure_upper_limit = healthBean.getLow_pressure_upper_limit();
                        int low_pressure_lower_limit = healthBean.getLow_pressure_lower_limit();
                        int high_blood_pressure = healthBean.getHigh_blood_pressure();
                        int low_blood_pressure = healthBean.getLow_blood_pressure();
                        int abnormal_pulse_switch = healthBean.getAbnormal_pulse_switch();
                        int pulse_upper_limit = healthBean.getPulse_upper_limit();
                        int pulse_lower_limit = healthBean.getPulse_lower_limit();
                        int pulse = healthBean.getPulse();

                        String evaluate_high = HealthMeasureUtils.evaluateHighPressure(high_pressure_upper_limit, high_pressure_lower_limit, high_blood_pressure, blood_pressure_switch);
                        // The result strings are matched by substring. The low check comes first,
                        // so a result containing both "偏低" and "高" shows the low icon.
                        if (evaluate_high.contains("偏低")) {
                            helper.setImageResource(R.id.iv_height_press, R.mipmap.low_ico);
                            helper.getView(R.id.iv_height_press).setVisibility(View.VISIBLE);
                        } else if (evaluate_high.contains("高")) {
                            helper.setImageResource(R.id.iv_height_press, R.mipmap.high_ico);
                            helper.getView(R.id.iv_height_press).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.iv_height_press).setVisibility(View.GONE);
                        }
                        String evaluate_low = HealthMeasureUtils.evaluateLowPressure(low_pressure_upper_limit, low_pressure_lower_limit, low_blood_pressure, blood_pressure_switch);
                        if (evaluate_low.contains("偏低")) {
                            helper.setImageResource(R.id.iv_low_press, R.mipmap.low_ico);
                            helper.getView(R.id.iv_low_press).setVisibility(View.VISIBLE);
                        } else if (evaluate_low.contains("高")) {
                            helper.setImageResource(R.id.iv_low_press, R.mipmap.high_ico);
                            helper.getView(R.id.iv_low_press).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.iv_low_press).setVisibility(View.GONE);

                        }
                        String evaluatePulse = HealthMeasureUtils.evaluatePulse(pulse_upper_limit, pulse_lower_limit, pulse, abnormal_pulse_switch);
                        if (evaluatePulse.contains("偏慢")) {
                            helper.setImageResource(R.id.iv_pulse, R.mipmap.low_ico);
                            helper.getView(R.id.iv_pulse).setVisibility(View.VISIBLE);
                        } else if (evaluatePulse.contains("偏快")) {
                            helper.setImageResource(R.id.iv_pulse, R.mipmap.high_ico);
                            helper.getView(R.id.iv_pulse).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.iv_pulse).setVisibility(View.GONE);

                        }

                    } else if (item.message_type == 1) {
                        helper.setText(R.id.tvMessageType, item.message_sub_type == 1 ? "闯入报警" : "闯出报警");
                        helper.setGone(R.id.tvMessageContent, true);
                        helper.setGone(R.id.ll_health_content, false);
                    }
                    // The listener is re-set on every bind, because holders are recycled. It
                    // captures this row's item, not a position.
                    helper.getView(R.id.tvIsRed).setOnClickListener(view -> {
                        if (item.message_status == 0) {
                            //未读消息，点击后按照消息的类型存库并显示已读
                            showProgressBar();
                            ClientPersonUtils.getInstance().markIsRead(item.message_id, item.message_type, new ClientPerson.MsgCallBack1() {
                                @Override
                                public void msgBack(int code, int status, String msg, String data) {
                                    // The UI changes only for a response with code 10076 and
                                    // status 0. Any other response leaves the row and the counters
                                    // unchanged.
                                    if (code != 10076 || status != 0) {
                                        runOnUiThread(() -> hideProgressBar());
                                    }
                                    if (code == 10076) {
                                        if (status == 0) {
                                            runOnUiThread(() -> {
                                                hideProgressBar();
                                                ToastUtils.showToast("标记成功");
                                                item.message_status = 1;
                                                // Any non-location row is counted as health here,
                                                // matching the two message types this list shows.
                                                if (item.message_type == 1) {//定位
                                                    messageRequestBean.location_unread--;
                                                } else {//健康
                                                    messageRequestBean.healthy_unread--;
                                                }
                                                unread--;
                                                if (item.message_type == 1) {//定位
                                                    setRedPoint(messageRequestBean.location_unread, 1);
                                                } else {//健康
                                                    setRedPoint(messageRequestBean.healthy_unread, 2);
                                                }

                                                splite(datas);
                                                messageAdapter.notifyDataSetChanged();
                                            });
                                        }
                                    }
                                }
                            });

                        } else {
                            //删除已读消息
                            DialogUtils.showNormalDialog("删除消息", "确定删除此条消息?", new TextDialog.OnClickListener() {
                                @Override
                                public void onClickConfirm() {
                                    ClientPersonUtils.getInstance().deleteMessage(item.message_id, item.message_type, new ClientPerson.MsgCallBack1() {
                                        @Override
                                        public void msgBack(int code, int status, String msg, String data) {
                                            // Delete responses are acted on only with code 10077.
                                            // A nonzero status shows the server message in a
                                            // toast.
                                            if (code == 10077) {
                                                if (status == 0) {
                                                    runOnUiThread(() -> {
                                                        hideProgressBar();
                                                        ToastUtils.showToast("删除成功");
                                                        datas.remove(item);
                                                        messageAdapter.notifyDataSetChanged();
                                                        // When a single row is left, the screen reloads
                                                        // everything from page 0, so the header and the
                                                        // counters are rebuilt.
                                                        if (datas.size() == 1) {
                                                            onRefresh();
                                                        }
                                                    });

                                                } else {
                                                    runOnUiThread(() -> ToastUtils.showToast(msg));
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            });
                        }
                    });
                    break;
                case 1:
                    break;
                case 2:
                    helper.setText(R.id.tvTime1, DateUtils.getMessageForMatTime(item.ctime));
                    helper.setTextColor(R.id.tvMessageContent, Color.parseColor(item.message_status == 0 ? "#ff333333" : "#ff999999"));
                    helper.setTextColor(R.id.tvMessageContentMore, Color.parseColor(item.message_status == 0 ? "#ff333333" : "#ff999999"));
                    helper.getView(R.id.viewPoint).setVisibility(item.message_status == 0 ? View.VISIBLE : View.GONE);
                    helper.setGone(R.id.tvZhankai, false);
                    helper.setGone(R.id.tvShouqi, false);
                    TextView tvContent = helper.getView(R.id.tvMessageContent);
                    TextView tvContentMore = helper.getView(R.id.tvMessageContentMore);
                    helper.setText(R.id.tvMessageContent, item.message_info);
                    helper.setText(R.id.tvMessageContentMore, item.message_info);
                    ViewTreeObserver vto = tvContent.getViewTreeObserver();
                    // The listener removes itself, so the width check runs only on the first global
                    // layout of this bind.
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            TextPaint paint = tvContent.getPaint();
                            // The measuring paint gets the view's current text size. Otherwise the
                            // width would be measured at a different size than the one shown.
                            paint.setTextSize(tvContent.getTextSize());

                            int textLayoutWidth = (int) paint.measureText(item.message_info);
                            // The full text's pixel width is compared with the view's width. If it
                            // is wider, the expand control is offered; otherwise both controls
                            // stay hidden.
                            if (textLayoutWidth > tvContent.getWidth()) {//超过一行
                                tvContent.setVisibility(View.VISIBLE);
                                tvContentMore.setVisibility(View.GONE);
                                helper.setVisible(R.id.tvZhankai, true);
                                helper.setGone(R.id.tvShouqi, false);
                            } else {//没有超过
                                tvContent.setVisibility(View.VISIBLE);
                                tvContentMore.setVisibility(View.GONE);
                                helper.setGone(R.id.tvZhankai, false);
                                helper.setGone(R.id.tvShouqi, false);
                            }
                        }
                    });
                    //展开
                    helper.getView(R.id.tvZhankai).setOnClickListener(v -> {
                        tvContentMore.setVisibility(View.VISIBLE);
                        tvContent.setVisibility(View.INVISIBLE);
                        helper.setGone(R.id.tvZhankai, false);
                        helper.setVisible(R.id.tvShouqi, true);
                    });
                    //收起
                    helper.getView(R.id.tvShouqi).setOnClickListener(v -> {
                        tvContentMore.setVisibility(View.GONE);
                        tvContent.setVisibility(View.VISIBLE);
                        helper.setGone(R.id.tvShouqi, false);
                        helper.setVisible(R.id.tvZhankai, true);
                    });
                    break;
            }
        }
    }

    /**
     * Reorders the given list in place and returns that same list. Unread rows come first, then
     * read rows. The header row is put in front of the read rows only when none exists yet. An
     * empty input stays empty and gets no header.
     */
    public synchronized List<MessageBean> splite(List<MessageBean> _datas) {
        List unReadDatas = new ArrayList();
        List readDatas = new ArrayList();
        for (MessageBean bean : _datas) {
            if (bean.message_status == 0) {
                unReadDatas.add(bean);
            } else {
                readDatas.add(bean);
            }
        }
        _datas.clear();
        if (unReadDatas.size() > 0) {
            _datas.addAll(unReadDatas);
        }
        // After the first insertion, headBean is already inside _datas. It is then sorted like any
        // other row, according to its own message_status.
        if (readDatas.size() > 0 && headBean == null) {
            headBean = new MessageBean(1);
            readDatas.add(0, headBean);
        }
        _datas.addAll(readDatas);
        return _datas;
    }

    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        } else if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.tvLeft) {

        } else if (view.getId() == R.id.tvRight) {
            // Uses the summed unread count from setBack. A stale count of 0 blocks the request
            // until the next reload.
            if (this.unread <= 0) {
                ToastUtils.showToast("没有未读消息");
                return;
            }
            // -1 is the same all-types argument the list queries use. On success the whole list
            // reloads, so every row shows as read.
            ClientPersonUtils.getInstance().markAllIsRead(-1, new ClientPerson.MsgCallBack1() {
                @Override
                public void msgBack(int code, int status, String msg, String data) {
                    if (code == 10076) {
                        if (status == 0) {
                            runOnUiThread(() -> onRefresh());
                        }
                    }
                }
            });
        } else if (view.getId() == R.id.titleImg) {
            // Clearing is refused only when there are no system messages and the adapter holds no
            // rows at all.
            if (tvSystemMsg.getText().toString().equals("暂无系统消息") && messageAdapter.getData().size() == 0) {
                ToastUtils.showToast("暂无消息");
                return;
            }
            DialogUtils.showNormalDialog("清空消息", "是否清空所有已读消息?", new TextDialog.OnClickListener() {
                @Override
                public void onClickConfirm() {
                    // After a successful clear, the list reloads and the system label is reset to
                    // the text the guard above checks for.
                    ClientPersonUtils.getInstance().deleteAllMessage(-1, new ClientPerson.MsgCallBack1() {
                        @Override
                        public void msgBack(int code, int status, String msg, String data) {
                            if (status == 0) {
                                runOnUiThread(() -> {
                                    MessageActivity.this.onRefresh();
                                    tvSystemMsg.setText("暂无系统消息");
                                    ToastUtils.showShortToast(MessageActivity.this, "清空成功");
                                });
                            } else {
                                ToastUtils.showShortToast(MessageActivity.this, msg);
                            }
                        }
                    });

                }

                @Override
                public void onClickCancel() {

                }
            });
        } else if (view.getId() == R.id.tvBaoJing) {
            startActivity(DingWeiBaoJingActivity.class);
        } else if (view.getId() == R.id.tvJiankang) {
            startActivity(HealthMessageActivity.class);
        } else if (view.getId() == R.id.rlSystemMessage) {
            startActivity(new Intent(this, SystemMessageActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is a custom result code from a child screen. onResume runs initData again when
        // returning; only the later reload's reply fills the list.
        if (resultCode == 200) {
            this.initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only clears the flag, because initData below already refreshes every
        // red dot. Later resumes refresh the dots explicitly and then also reload the list.
        if (!isStart) {
            refreshRedPoint();
            initSystemInfo();
        } else {
            isStart = false;
        }
        initData();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
