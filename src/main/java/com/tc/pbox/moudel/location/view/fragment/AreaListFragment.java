/*
 * Lists the geofence areas of one kind, either 安全区域 entries (area type 0) or the other kind (type
 * 1), chosen once from the tag given to the constructor. A caller passes a FenceBean to setBean,
 * which keeps only items of this fragment's type, switches between the list and the empty-state
 * layout, and hands the items to the adapter. The filter writes into the same itemsBeans list that
 * initView gives the adapter as its starting data. Each row shows the area name, a member count
 * taken from a comma-separated id string, and an edit button that opens CreateAreaActivity with
 * that item.
 */
package com.tc.pbox.moudel.location.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.AbsLifecycleFragment;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.location.bean.FenceBean;
import com.tc.pbox.moudel.location.view.activity.CreateAreaActivity;
import com.tc.pbox.moudel.location.vm.MapModel;

import java.util.ArrayList;
import java.util.List;

/*
 * 功能描述  安全区域,常去地点列表
 */
public class AreaListFragment extends AbsLifecycleFragment<MapModel> {
    RecyclerView rvAreaList;
    LinearLayout llNoData;
    /**
     * Shared by filter and the adapter; filter clears and refills it on every call, so it only
     * ever holds items of this fragment's type.
     */
    List<FenceBean.ItemsBean> itemsBeans = new ArrayList<>();
    int areaType;
    String areaTAG;

    public AreaListFragment(String areaTAG) {
        this.areaTAG = areaTAG;
        // areaTAG must be non-null. Any tag other than "安全区域" means type 1. Set here, as the
        // box's answer can reach setBean before initView runs.
        if (areaTAG.equals("安全区域")) {
            areaType = 0;
        } else {
            areaType = 1;
        }
    }

    public void setBean(FenceBean bean) {
        // filter runs twice per call, and each run rebuilds the same list; getItems() must not be
        // null, since filter iterates it.
        if (filter(bean.getItems()).size() == 0) {
            hasData(false);
        } else {
            hasData(true);
        }
        if (rvAreaList != null)
            ((BaseQuickAdapter<FenceBean.ItemsBean, BaseViewHolder>) rvAreaList.getAdapter()).setNewData(filter(bean.getItems()));
    }

    /**
     * 有无数据,无数据显示缺省页
     */
    public void hasData(boolean b) {
        // Both views are null until onCreateView runs, so an early setBean leaves visibility
        // unchanged.
        if (llNoData != null)
            llNoData.setVisibility(b ? View.GONE : View.VISIBLE);
        if (rvAreaList != null)
            rvAreaList.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView() {
        rvAreaList = findViewById(R.id.rv_area_list);
        llNoData = findViewById(R.id.ll_no_data);

        return null;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        rvAreaList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAreaList.setAdapter(new BaseQuickAdapter<FenceBean.ItemsBean, BaseViewHolder>(R.layout.item_area_fence, itemsBeans) {
            @Override
            protected void convert(BaseViewHolder helper, FenceBean.ItemsBean item) {
                helper.setText(R.id.tv_fence_name, item.getFence_name());
                helper.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("action", "editor");
                        bundle.putSerializable("fenceBeans", item);
                        // Started from the activity, for its result: 区域管理 queries the areas again
                        // when the editor returns FINISH_ACTIVITY.
                        ((BaseActivity) getActivity()).startActivity(CreateAreaActivity.class, bundle);
                    }
                });

                int count = 0;
                if (!TextUtils.isEmpty(item.getLocation_ids())) {
                    // For "3,7,9" this gives 3; a null or empty string keeps 0, and trailing
                    // commas add nothing because split drops trailing empty strings.
                    count = item.getLocation_ids().split(",").length;

                }
                helper.setText(R.id.tv_members_num, "限制" + count + "人");
                // The multi-person icon is used only when more than one id is listed.
                helper.setImageResource(R.id.iv_members_head, count > 1 ? R.mipmap.duoren_ico : R.mipmap.renshu_ico);
            }
        });
    }

    private List<FenceBean.ItemsBean> filter(List<FenceBean.ItemsBean> beans) {
        // Clearing first makes a repeat call replace the previous items rather than append to
        // them; the returned list is the shared field, not a copy.
        itemsBeans.clear();
        for (FenceBean.ItemsBean bean : beans) {
            if (bean.getArea_type() == areaType) {
                itemsBeans.add(bean);
            }
        }
        return itemsBeans;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_area_list;
    }
}
