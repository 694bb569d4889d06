/*
 * Lets the user name a map fence area, pick its type and the members it applies to, then creates
 * it from points passed in by the caller, or edits or deletes an existing fence. initViews reads
 * the extras to choose create or edit mode, fills the fields in edit mode, asks MapModel for the
 * member list and calls callback to subscribe to the results. onViewClicked checks the input and
 * sends add, update or delete requests through mViewModel. Member and update results arrive
 * through registerSubscriber channels, and add and delete results arrive as broadcasts. On code 0
 * the screen closes with Constant.FINISH_ACTIVITY. area_type, location_ids, mSelectFamilyUserId
 * and latLngs are shared between these callbacks.
 */
package com.tc.pbox.moudel.location.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.baidu.mapapi.model.LatLng;
import com.mvvm.base.AbsLifecycleActivity;
import com.tc.bmaplib.util.LogCat;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.live.bean.SimpleResultBean;
import com.tc.pbox.moudel.location.bean.FenceBean;
import com.tc.pbox.moudel.location.bean.LatLngs;
import com.tc.pbox.moudel.location.bean.MembersBean;
import com.tc.pbox.moudel.location.vm.MapModel;
import com.tc.pbox.utils.KeyBoardUtil;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.AreaTypePopWindow;
import com.tc.pbox.view.dialog.MemberListPopupWindow;
import com.tc.pbox.view.dialog.RemoveAreaPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建围栏
 *
 */
public class CreateAreaActivity extends AbsLifecycleActivity<MapModel> {

    /**
     * View references found in onCreate and used later by initViews, the result callbacks and
     * onViewClicked.
     */
    ImageView ivBack;
    TextView tvTitle1;
    TextView tvRight;
    ImageView ivRight;
    EditText etAreaName;
    TextView tvAreaType;
    TextView tvMember;
    TextView tvCreate;
    TextView tvRemove;
    LinearLayout llParent;

    /**
     * Fence points taken from the "latlngs" extra; it stays an empty list when that extra is
     * absent. For a circle only the first point, the centre, is used; for a rectangle or polygon
     * every point is a vertex.
     */
    List<LatLng> latLngs = new ArrayList<>();
    /**
     * -1 means no type chosen yet, and both save paths reject it. Type 0 is shown as a safe area
     * and any other value as a danger area.
     */
    int area_type = -1;
    /**
     * Comma-joined location ids of the chosen members, such as "12,15". It is set from the fence
     * in edit mode or by the member picker, and passed unchanged to the add and update calls.
     */
    String location_ids;
    /**
     * Family user ids of the members matched in edit mode, handed to the member popup so they
     * start out selected.
     */
    List<Integer> mSelectFamilyUserId = new ArrayList<>();

    /**
     * Read from the "distanceRadius" extra, default 0, and sent only when a circle fence is
     * created.
     */
    double distanceRadius;  //半径

    MemberListPopupWindow memberListPopupWindow;
    /**
     * Read from the "type" extra, default 0. Only 0, 2 and 3 lead to an add request in the create
     * branch.
     */
    int fence_type;
    /**
     * Only "create" selects create mode; any other value sets the screen up as an edit of
     * fenceBeans.
     */
    String action;

    /**
     * Existing fence read in edit mode; its fence id is used by both the update and delete
     * requests.
     */
    FenceBean.ItemsBean fenceBeans;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_create_area);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle1 = (TextView) findViewById(R.id.tv_title_1);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        etAreaName = (EditText) findViewById(R.id.et_area_name);
        MatcherUtils.setEditNameRule(etAreaName, 10);
        tvAreaType = (TextView) findViewById(R.id.tv_area_type);
        tvMember = (TextView) findViewById(R.id.tv_member_name);
        tvCreate = (TextView) findViewById(R.id.tv_create);
        tvRemove = (TextView) findViewById(R.id.tv_remove);
        llParent = (LinearLayout) findViewById(R.id.ll_parent);

        // One listener serves every clickable view, and onViewClicked tells them apart by id. The
        // title and name field have no branch, so their clicks do nothing beyond the anti-shake
        // check.
        View.OnClickListener clickListener = this::onViewClicked;
        findViewById(R.id.tv_remove).setOnClickListener(clickListener);
        findViewById(R.id.tv_create).setOnClickListener(clickListener);
        findViewById(R.id.tv_member_name).setOnClickListener(clickListener);
        findViewById(R.id.tv_area_type).setOnClickListener(clickListener);
        findViewById(R.id.et_area_name).setOnClickListener(clickListener);
        findViewById(R.id.tv_right).setOnClickListener(clickListener);
        findViewById(R.id.tv_title_1).setOnClickListener(clickListener);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        Intent intent = getIntent();
        // LatLngs is the parcelable wrapper carrying the point list chosen on the map.
        LatLngs bundle = intent.getParcelableExtra("latlngs");

        fence_type = intent.getIntExtra("type", 0);
        distanceRadius = intent.getDoubleExtra("distanceRadius", 0);
        action = intent.getStringExtra("action");

        if (bundle != null) {
            latLngs = bundle.getLatLngs();
        }

        // Create mode shows the create button and hides remove; edit mode does the opposite and
        // labels the right-hand action as done.
        if (action.equals("create")) {
            tvTitle1.setText("创建区域");
            tvCreate.setVisibility(View.VISIBLE);
            tvRemove.setVisibility(View.GONE);
        } else {
            tvTitle1.setText("编辑区域");
            tvRight.setText("完成");
            tvCreate.setVisibility(View.GONE);
            tvRemove.setVisibility(View.VISIBLE);
            // Edit mode fills the name, type and members from the passed fence so an update can be
            // sent without re-entering them.
            fenceBeans = (FenceBean.ItemsBean) intent.getSerializableExtra("fenceBeans");
            etAreaName.setText(fenceBeans.getFence_name());
            area_type = fenceBeans.getArea_type();
            location_ids = fenceBeans.getLocation_ids();
            tvAreaType.setText(area_type == 0 ? "安全区域" : "危险区域");
        }

        // The popup exists before the member query is sent, so the result handler can load data
        // into it.
        memberListPopupWindow = new MemberListPopupWindow(this);
        // The member list result comes back on the "data_map_query_device" channel handled in
        // callback.
        mViewModel.queryMembers(false);

        callback();
    }

    private void callback() {
        // Parses the member response and feeds the popup. In edit mode it also turns the stored
        // location ids into member names and preselected family user ids.
        registerSubscriber("data_map_query_device", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String response) {
                membersBean = pars(response, MembersBean.class);
                if (membersBean.getCode() == 0) {
                    memberListPopupWindow.setData(membersBean);
                    // A new fence has nothing to preselect, so only the popup data is needed.
                    if (action.equals("create")) {
                        return;
                    }

                    if (TextUtils.isEmpty(location_ids)) {
                        tvMember.setText("");
                    } else {
                        mSelectFamilyUserId.clear();
                        //设置默认选中
                        String[] split = location_ids.split(",");
                        StringBuilder stringBuilder = new StringBuilder();
                        String stringBuilderText = null;
                        for (MembersBean.ItemsBean itemsBean : membersBean.getItems()) {
                            for (String string : split) {
                                if (String.valueOf(itemsBean.getLocation_id()).equals(string)) {
                                    stringBuilder.append(",").append(TextUtils.isEmpty(itemsBean.getUser_name()) ? "" : itemsBean.getUser_name());
                                    mSelectFamilyUserId.add(itemsBean.getFamily_user_id());
                                }
                            }
                        }

                        // With one id, all commas are removed, leaving ",A" as "A". With several,
                        // only the leading comma is dropped, so ",A,B" becomes "A,B"; if nothing
                        // matched, the text is empty.
                        if (split.length == 1) {
                            LogCat.d("1." + stringBuilder.toString());
                            tvMember.setText(stringBuilder.toString().replace(",", ""));
                        } else {
                            if (split.length > 1) {
                                stringBuilderText = stringBuilder.length() > 0 ? stringBuilder.substring(1) : "";
                            }
                            tvMember.setText(stringBuilderText);
                            LogCat.d("2." + stringBuilderText);
                        }
                    }
                } else {
                    ToastUtils.showToast("查询失败：" + membersBean.getMsg());
                }
            }
        });

        // Handles the update result: code 0 returns FINISH_ACTIVITY to the caller and closes, and
        // any other code shows the server message.
        registerSubscriber("data_map_update_fence", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                SimpleResultBean simpleResultBean = pars(s, SimpleResultBean.class);
                if (simpleResultBean.getCode() == 0) {
                    ToastUtils.showToast("修改成功");
                    setResult(Constant.FINISH_ACTIVITY);
                    finish();
                } else {
                    ToastUtils.showToast("修改失败：" + simpleResultBean.getMsg());
                }
            }
        });

        // Add and delete results are delivered as broadcasts whose "data" extra holds the JSON
        // reply.
        IntentFilter filter = new IntentFilter();
        filter.addAction("data_map_delete_fence");
        filter.addAction("data_map_add_fence");

        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if ("data_map_delete_fence".equals(intent.getAction())) {
                    String data = intent.getStringExtra("data");
                    SimpleResultBean simpleResultBean = pars(data, SimpleResultBean.class);
                    if (simpleResultBean.getCode() == 0) {
                        ToastUtils.showToast("删除成功");
                        CreateAreaActivity.this.setResult(Constant.FINISH_ACTIVITY);
                        finish();
                    } else {
                        ToastUtils.showToast("删除失败：" + simpleResultBean.getMsg());
                    }
                } else if ("data_map_add_fence".equals(intent.getAction())) {
                    String data = intent.getStringExtra("data");
                    SimpleResultBean simpleResultBean = pars(data, SimpleResultBean.class);
                    if (simpleResultBean.getCode() == 0) {
                        // On a successful add, the fence points are wrapped in LatLngs under
                        // Constant.BUNDLE_CREATE_SUCCESS. The received broadcast intent, with that
                        // bundle added, is returned as the result data.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("latlngs", new LatLngs(latLngs));

                        new Intent();
                        intent.putExtra(Constant.BUNDLE_CREATE_SUCCESS, bundle);
                        ToastUtils.showToast("创建成功");
                        CreateAreaActivity.this.setResult(Constant.FINISH_ACTIVITY, intent);
                        finish();
                    }else{
                               ToastUtils.showToast(simpleResultBean.getMsg());
                        }
                }
            }
        }, filter);
    }

    /**
     * Last parsed member response, written by the member query handler.
     */
    MembersBean membersBean;

    public void onViewClicked(View view) {
        // AntiShake.check is keyed by view id and returns true for a click it treats as repeated,
        // which is then ignored.
        if (AntiShake.check(view.getId())) {   //判断是否多次点击
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_right) {
            // The same three checks as create, in order: a non-empty name, a chosen type and at
            // least one chosen member.
            if (etAreaName.getText().toString().length() == 0) {
                ToastUtils.showToast("请输入区域名");
                return;
            }
            if (area_type == -1) {
                ToastUtils.showToast("请选择区域类型");
                return;
            }
            if (TextUtils.isEmpty(location_ids)) {
                ToastUtils.showToast("请选择限制人员");
                return;
            }

            // The update is sent only when action is "editor"; its result arrives on
            // "data_map_update_fence".
            if (action.equals("editor")) {
                mViewModel.updateMapFence(fenceBeans.getFence_id(), etAreaName.getText().toString(), area_type, location_ids);
            }
            KeyBoardUtil.hideKeyboard(tvAreaType);
        } else if (id == R.id.tv_area_type) {
            // The popup opens with the current type selected, and its listener writes both the
            // display text and the new type back.
            AreaTypePopWindow areaTypePopWindow = new AreaTypePopWindow(this, area_type);
            areaTypePopWindow.setListener((s, area_type) -> {
                tvAreaType.setText(s);
                this.area_type = area_type;
            });
            areaTypePopWindow.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
            KeyBoardUtil.hideKeyboard(tvAreaType);
        } else if (id == R.id.tv_member_name) {
            // Preselection is passed only when edit mode matched members; otherwise the popup
            // keeps its own selection.
            if (mSelectFamilyUserId.size() > 0) {
                memberListPopupWindow.setSelectFamilyUserIds(mSelectFamilyUserId);
            }
            memberListPopupWindow.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
            // On confirm, names and location ids are joined with commas after the leading comma is
            // removed, so picks with ids 3 and 7 give "3,7". An empty selection returns early and
            // keeps the previous values.
            memberListPopupWindow.setListener(new MemberListPopupWindow.Listener() {
                @Override
                public void OnComplementClick(List<MembersBean.ItemsBean> mSelectDeviceBean) {

                    if (mSelectDeviceBean.size() == 0) {
                        return;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    StringBuilder stringBuilderLocation = new StringBuilder();
                    for (MembersBean.ItemsBean itemsBean : mSelectDeviceBean) {
                        stringBuilder.append(",").append(itemsBean.getUser_name());
                        stringBuilderLocation.append(",").append(itemsBean.getLocation_id());
                    }
                    String substring = stringBuilder.substring(1);
                    String substringLocation = stringBuilderLocation.substring(1);
                    tvMember.setText(substring);
                    location_ids = substringLocation;
                }
            });
            KeyBoardUtil.hideKeyboard(tvMember);
        } else if (id == R.id.tv_create) {

            if (etAreaName.getText().toString().length() == 0) {
                ToastUtils.showToast("请输入区域名");
                return;
            }
            if (area_type == -1) {
                ToastUtils.showToast("请选择区域类型");
                return;
            }
            if (TextUtils.isEmpty(location_ids)) {
                ToastUtils.showToast("请选择限制人员");
                return;
            }

            // fence_type: 0 circle, 2 rectangle, 3 polygon
            if (fence_type == 0) {
                mViewModel.addMapFenceRadius(etAreaName.getText().toString(), location_ids, area_type, latLngs.get(0).latitude, latLngs.get(0).longitude, distanceRadius);
            }
            if (fence_type == 2) {
                String vertexes = getVertexes(latLngs);
                mViewModel.addMapFenceRect(etAreaName.getText().toString(), location_ids, area_type, vertexes);
            }
            if (fence_type == 3) {
                String vertexes = getVertexes(latLngs);
                mViewModel.addMapFencePolygon(etAreaName.getText().toString(), location_ids, area_type, vertexes);
            }

        } else if (id == R.id.tv_remove) {
            // Deletion runs only after the popup confirms, and its result arrives as the
            // "data_map_delete_fence" broadcast.
            RemoveAreaPopupWindow removeAreaPopupWindow = new RemoveAreaPopupWindow(CreateAreaActivity.this);
            removeAreaPopupWindow.setListener(new RemoveAreaPopupWindow.OnSelectListener() {
                @Override
                public void onConfirmClick() {
                    mViewModel.deleteFence(fenceBeans.getFence_id());
                }
            }).showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Each point is written as "lat,lng;" with a trailing semicolon, so (1.5,2.5) and (3.0,4.0)
     * give "1.5,2.5;3.0,4.0;", and an empty list gives "".
     */
    public String getVertexes(List<LatLng> latLngs) {
        StringBuilder stringBuilder = new StringBuilder();
        for (LatLng latLng : latLngs) {
            stringBuilder.append(latLng.latitude).append(",").append(latLng.longitude).append(";");
        }
        String vertexes = stringBuilder.toString();
        return vertexes;
    }

    /**
     * Returns the same layout that onCreate passes to setContentView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_create_area;
    }
}
