/*
 * Shows two grids of health devices: the user's own devices, which are paged, and public devices,
 * which arrive as one list. Both are fetched through ClientPersonUtils with this activity as the
 * callback, and the replies come back in msgBack, told apart by command number. onCreate binds the
 * views and the public grid, and initViews then sets up the own-device grid, pull-to-refresh,
 * load-more and an event-bus observer before calling initData. initData clears both lists and
 * requests page 0 of each. Two completion flags let the empty-state view be decided only once both
 * replies for a load have arrived.
 */
package com.tc.pbox.moudel.health.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velnelix.ouyu.URLConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mvvm.base.BaseActivity;
import com.mvvm.util.LiveEventBusUtils;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.common.Constant;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.health.bean.PubHealthDeviceBean;
import com.tc.pbox.moudel.health.bean.QuerySelfHealthDeviceBean;
import com.tc.pbox.moudel.location.view.activity.ScanAllDeviceActivity;
import com.tc.pbox.utils.ClientPersonUtils;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des  健康设备页面
 */
public class HealthDevicesManagerActivity extends BaseActivity implements ClientPerson.MsgCallBack1 {
    private static final String TAG = HealthDevicesManagerActivity.class.getSimpleName();
    /**
     * REFRESH makes the next own-device reply clear selfDeviceList before appending, while
     * LOAD_MORE appends to the pages already shown.
     */
    private static final int LOAD_TYPE_REFRESH = 0;
    private static final int LOAD_TYPE_LOAD_MORE = 1;
    /**
     * Empty-state view; it is made visible only when both replies are in and both lists are empty,
     * and any content in either list hides it.
     */
    private LinearLayout ll_no_data;
    TextView title;
    ImageView ivRight;
    private SmartRefreshLayout srlBillList;
    RecyclerView rvSelfDevice;
    RecyclerView rvPubDevice;
    TextView tvPubNum;
    LinearLayout llPubDevice;
    TextView tvSelfNum;
    RelativeLayout rlSelfDevice;

    HealthSelfDeviceAdapter selfDeviceAdapter;
    HealthPubDeviceAdapter pubDeviceAdapter;
    /**
     * Accumulates own-device pages; item clicks index into it, so it must match the rows the self
     * adapter displays.
     */
    List<QuerySelfHealthDeviceBean> selfDeviceList = new ArrayList<>();

    /**
     * Replaced as a whole by each public-device reply rather than appended to; public item clicks
     * read from whichever list was last assigned.
     */
    List<PubHealthDeviceBean> pubDeviceList = new ArrayList<>();
    List<PubHealthDeviceBean> deviceList = new ArrayList<>();

    /**
     * Taken from the own-device reply's "total"; it is only written to tvSelfNum when curentPage
     * is 0.
     */
    int totalCount = 0;
    /**
     * Zero-based page index; refresh and initData reset it to 0, and load-more increments it, but
     * only the own-device query is ever sent with a page above 0.
     */
    int curentPage = 0;

    /**
     * Set by the own-device reply and recycleViewfinish by the public reply; when both are true
     * the empty-state decision is made and both are reset to false for the next load.
     */
    private boolean recycleView1finish = false;
    private boolean recycleViewfinish = false;

    /**
     * Set only by the refresh and load-more listeners; initData leaves it unchanged and clears the
     * lists itself.
     */
    private int loadType;


    /**
     * Relies on pubDeviceAdapter and the views bound in onCreate, because initData notifies that
     * adapter and the other views are used here, so onCreate has to run first.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("健康设备");
        ivRight.setImageResource(R.mipmap.add_ico);
        selfDeviceAdapter = new HealthSelfDeviceAdapter(selfDeviceList);
        rvSelfDevice.setLayoutManager(new GridLayoutManager(this, 2));
        rvSelfDevice.setAdapter(selfDeviceAdapter);
        selfDeviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The tapped bean is passed whole under "querySelfHealthDevice"; position indexes
            // selfDeviceList.
            bundle.putSerializable("querySelfHealthDevice", selfDeviceList.get(position));
            startActivity(HealthDeviceEditActivity.class, bundle);
        });
        srlBillList.setRefreshHeader(new WaterDropHeader(getActivity()));
        srlBillList.setRefreshFooter(new BallPulseFooter(getActivity()));

        // Pull-to-refresh requests page 0 of both lists and turns load-more back on, since an
        // empty first own-device page turns it off.
        srlBillList.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            curentPage = 0;
            loadType = LOAD_TYPE_REFRESH;
            ClientPersonUtils.getInstance().querySelfHealthDeviceList(curentPage, this);
            ClientPersonUtils.getInstance().queryPubHealthDeviceList(curentPage, this);
            srlBillList.setEnableLoadMore(true);

        });
        // Load-more asks only for the next own-device page, because the public list is not paged.
        srlBillList.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            curentPage++;
            loadType = LOAD_TYPE_LOAD_MORE;
            ClientPersonUtils.getInstance().querySelfHealthDeviceList(curentPage, this);
        });
        // Because the observer is sticky, an event already posted before this registration is also
        // delivered, which runs initData in addition to the call below.
        LiveEventBus.get("HealthDevicesManager_Refresh", LiveEventBusUtils.LiveEventAction.class).observeSticky(this, liveEventAction -> {
            PNUtils.msg("HealthDevicesManager_Refresh " + liveEventAction);
            HealthDevicesManagerActivity.this.initData();

        });
        initData();
    }

    /**
     * Binds the layout views and builds the public-device grid; getLayoutId returns this same
     * layout.
     */
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_health_devices_manager);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        title = (TextView) findViewById(R.id.tv_title_1);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        srlBillList = (SmartRefreshLayout) findViewById(R.id.srl_bill_list);
        rvSelfDevice = (RecyclerView) findViewById(R.id.rv_health_self_device);
        rvPubDevice = (RecyclerView) findViewById(R.id.rv_health_pub_device);
        tvPubNum = (TextView) findViewById(R.id.tv_pub_num);
        llPubDevice = (LinearLayout) findViewById(R.id.ll_pub_device);
        tvSelfNum = (TextView) findViewById(R.id.tv_self_num);
        rlSelfDevice = (RelativeLayout) findViewById(R.id.rl_self_device);
        pubDeviceAdapter = new HealthPubDeviceAdapter(pubDeviceList);
        rvPubDevice.setLayoutManager(new GridLayoutManager(this, 2));
        rvPubDevice.setAdapter(pubDeviceAdapter);
        pubDeviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The detail page opens only when AntiShake.check returns false for this view id, so
            // repeated taps are ignored.
            if (!AntiShake.check(view.getId())) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("queryPubHealthDevice", pubDeviceList.get(position));
                startActivity(HealthPubDeviceEditActivity.class, bundle);
            }
        });
        findViewById(R.id.iv_right).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.iv_back).setOnClickListener(view -> onViewClicked(view));
    }

    /**
     * Clears both lists, redraws both adapters empty and starts again from page 0.
     */
    public void initData() {
        PNUtils.msg("initData");
        pubDeviceList.clear();
        selfDeviceList.clear();
        pubDeviceAdapter.notifyDataSetChanged();
        selfDeviceAdapter.notifyDataSetChanged();
        rvSelfDevice.scrollToPosition(0);
        curentPage = 0;
        loadData();
    }

    private void loadData() {
        // The spinner is hidden by whichever reply reaches msgBack first, even though the other
        // request may still be pending.
        showProgressBar();
        ClientPersonUtils.getInstance().querySelfHealthDeviceList(curentPage, this);
        ClientPersonUtils.getInstance().queryPubHealthDeviceList(curentPage, this);
    }


    @Override
    public void msgBack(int cmd, int code, String msg, String body) {
        Log.d(TAG, "code is: " + code + " ; cmd: " + cmd + " ; and msg is: " + msg + " ; and json is: " + body);
        // Runs for every command and result code, before any branch.
        hideProgressBar();
        if (cmd == 10103) {
            {
                if (code == 0) {
                    try {
                        // The body must be a JSON object with an int "total" and an "items" array;
                        // a missing key throws JSONException, which is only logged, so the refresh
                        // indicators are not finished.
                        JSONObject jsonObject = new JSONObject(body);
                        totalCount = jsonObject.getInt("total");
                        List<QuerySelfHealthDeviceBean> list = new Gson().fromJson(jsonObject.getJSONArray("items").toString(),
                                new TypeToken<List<QuerySelfHealthDeviceBean>>() {
                                }.getType());
                        // Parsing ran on the callback's thread; list and view changes are posted
                        // to the main thread.
                        runOnUiThread(() -> {
                            recycleView1finish = true;
                            if (curentPage == 0) {
                                tvSelfNum.setText(totalCount + "台");
                            }

                            if (loadType == LOAD_TYPE_REFRESH) {
                                selfDeviceList.clear();
                            }
                            if (list != null) {
                                selfDeviceList.addAll(list);
                                // An empty first page, for example total 0 with items [], turns
                                // off load-more and hides the own-device section; an empty later
                                // page keeps the section visible. A null list leaves both list and
                                // visibility unchanged.
                                if (list.size() == 0 && curentPage == 0) {
                                    srlBillList.setEnableLoadMore(false);
                                    rlSelfDevice.setVisibility(View.GONE);
                                } else {
                                    rlSelfDevice.setVisibility(View.VISIBLE);
                                }
                            }
                            if (recycleView1finish && recycleViewfinish) {
                                recycleView1finish = false;
                                recycleViewfinish = false;
                                if (pubDeviceList.size() == 0 && selfDeviceList.size() == 0) {
                                    ll_no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ll_no_data.setVisibility(View.GONE);
                                }
                            }
                            // Runs whatever the flags say, so content in either list hides the
                            // empty view even before the other reply has arrived.
                            if (pubDeviceList.size() > 0 || selfDeviceList.size() > 0) {
                                ll_no_data.setVisibility(View.GONE);
                            }
                            selfDeviceAdapter.notifyDataSetChanged();
                            srlBillList.finishLoadMore();
                            // Ends whichever of the load-more or refresh animations is running.
                            srlBillList.finishRefresh();
                        });
                    } catch (JSONException e) {
                        Log.e(TAG, "Json Error: " + e.getLocalizedMessage());
                    }

                } else {

                    // A non-zero code leaves the list unchanged and only stops the indicators.
                    runOnUiThread(() -> {
                        srlBillList.finishLoadMore();
                        srlBillList.finishRefresh();
                    });

                }
            }
        } else if (cmd == 10113) {
            // A non-zero code for the public list does nothing at all, so its flag stays false and
            // no empty-state decision is made for that load.
            if (code == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int total = jsonObject.getInt("total");
                    List<PubHealthDeviceBean> list = new Gson().fromJson(jsonObject.getJSONArray("items").toString(),
                            new TypeToken<List<PubHealthDeviceBean>>() {
                            }.getType());
                    runOnUiThread(() -> {
                        recycleViewfinish = true;
                        // The adapter is handed the same new list, so the click handler at the top
                        // and the grid stay in step.
                        pubDeviceList = list;
                        pubDeviceAdapter.setNewData(pubDeviceList);
                        // Unlike the own-device count, this total is shown on every reply.
                        tvPubNum.setText(total + "台");
                        if (pubDeviceList.size() == 0) {
                            llPubDevice.setVisibility(View.GONE);
                        } else {
                            llPubDevice.setVisibility(View.VISIBLE);
                        }
                        // There is no else branch that hides the empty view here; the check below
                        // covers that case whenever either list has items.
                        if (recycleView1finish && recycleViewfinish) {
                            recycleView1finish = false;
                            recycleViewfinish = false;
                            if (pubDeviceList.size() == 0 && selfDeviceList.size() == 0) {
                                ll_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                        if (pubDeviceList.size() > 0 || selfDeviceList.size() > 0) {
                            ll_no_data.setVisibility(View.GONE);
                        }
                    });
                } catch (JSONException e) {
                    Log.e(TAG, "Json Error: " + e.getLocalizedMessage());
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_devices_manager;
    }

    /**
     * Ignores repeated clicks via AntiShake; back closes the page, and the add icon opens the
     * device scan screen with formType "health", started without a request code.
     */
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (AntiShake.check(view.getId())) return;        //判断是否多次点击
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_right) {
            Intent intent = new Intent(this, ScanAllDeviceActivity.class);
            intent.putExtra("formType", "health");
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PNUtils.msg(TAG, "onActivityResult resultCode " + resultCode);
        // Every result except Constant.FINISH_ACTIVITY reloads both lists from page 0.
        if (resultCode != Constant.FINISH_ACTIVITY) {
            initData();
        }
    }


    /**
     * Own-device cell: name and model, the linked family user or the "请选择" placeholder with a
     * default avatar, and a server image looked up by device name and model.
     */
    class HealthSelfDeviceAdapter extends BaseQuickAdapter<QuerySelfHealthDeviceBean, BaseViewHolder> {
        public HealthSelfDeviceAdapter(@Nullable List<QuerySelfHealthDeviceBean> data) {
            super(R.layout.item_health_self_device, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuerySelfHealthDeviceBean item) {
            helper.setText(R.id.tv_self_device_title, item.getName());
            helper.setText(R.id.tv_self_device_name, item.getModel());
            if (!TextUtils.isEmpty(item.getFamilyUserName())) {
                helper.setText(R.id.iv_self_device_family_name, item.getFamilyUserName());
                GlideUtils.loadOvalImage(HealthDevicesManagerActivity.this, item.getFamilyUserAvatar(), (ImageView) helper.getView(R.id.iv_self_device_family_avatar));
            } else {
                helper.setText(R.id.iv_self_device_family_name, "请选择");
                helper.setImageResource(R.id.iv_self_device_family_avatar, R.mipmap.jksb_user);
            }
            // Uri.encode keeps spaces or ampersands in a name or model from breaking the query
            // string; ic_shoubiao is the fallback image.
            GlideUtils.loadImg(HealthDevicesManagerActivity.this, URLConfig.BASE_URL + "/device/image?name=" + Uri.encode(item.getName()) + "&model="+ Uri.encode(item.getModel()), (ImageView) helper.getView(R.id.iv_self_device_avatar), R.mipmap.ic_shoubiao);
        }
    }

    /**
     * Public-device cell: name and model, with the model view hidden and the device image loaded
     * from the same server lookup.
     */
    class HealthPubDeviceAdapter extends BaseQuickAdapter<PubHealthDeviceBean, BaseViewHolder> {
        public HealthPubDeviceAdapter(@Nullable List<PubHealthDeviceBean> data) {
            super(R.layout.item_health_pub_device, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PubHealthDeviceBean item) {
            helper.setText(R.id.tv_pub_device_title, item.getName());
            helper.setText(R.id.tv_device_name, item.getModel());
            helper.setVisible(R.id.tv_device_model, false);
            // A default image is set before the remote load, and the same image is passed to
            // loadImg as its fallback.
            helper.setImageResource(R.id.iv_device_img, R.mipmap.xueyaji_ico);
            GlideUtils.loadImg(HealthDevicesManagerActivity.this, URLConfig.BASE_URL + "/device/image?name=" + Uri.encode(item.getName()) + "&model="+ Uri.encode(item.getModel()), (ImageView) helper.getView(R.id.iv_device_img), R.mipmap.xueyaji_ico);
        }
    }

}
