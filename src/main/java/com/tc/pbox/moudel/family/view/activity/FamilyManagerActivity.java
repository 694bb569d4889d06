/*
 * Shows family members in a two-column, paged grid filled from the server through
 * ClientPersonUtils, and takes each reply in msgBack. loadData records the requested page in
 * curentPage. msgBack reads it to choose between replacing the list (page 0, which also sets
 * totalCount) and appending to it, and steps it back on failure so the next load-more asks for the
 * same page. familyPersonLists is the one list the adapter renders; results from other screens
 * patch or remove entries by family user id, or reload from page 0.
 */
package com.tc.pbox.moudel.family.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.family.DBugFamilyFixUtils;
import com.tc.pbox.moudel.family.bean.FamilyPersonInfoBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.ClientPerson;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyManagerActivity extends BaseActivity implements ClientPerson.MsgCallBack1 {
    private static final String TAG = "FamilyManagerActivity";
    RecyclerView rv_families;
    ImageView ivRight, ivBack;
    TextView tvTitle1;
    /**
     * Set only from the page-0 reply; load-more compares the list size against it to decide
     * whether more pages remain.
     */
    int totalCount = 0;
    /**
     * Index of the page last requested: set by loadData, advanced by load-more, stepped back by
     * one when a later page fails.
     */
    int curentPage = 0;
    /**
     * The same instance is given to the adapter and passed again to each setNewData call, so item
     * positions index this list directly.
     */
    List<FamilyPersonInfoBean> familyPersonLists = new ArrayList<>();
    FamilyPersonAdapter adapter;
    LinearLayout llNoData;

    @Override
    protected void onCreate() {
        // initViews and msgBack use these views, so they must be bound before either runs.
        rv_families = (RecyclerView) findViewById(R.id.rv_families);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle1 = (TextView) findViewById(R.id.tv_title_1);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ivRight.setImageResource(R.mipmap.add_ico);
        ivBack.setImageResource(R.mipmap.back_ico);
        tvTitle1.setText("家人成员");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) { //修改头部标题
            if (bundle.getString("into") != null) {
                tvTitle1.setText(getIntent().getStringExtra("into"));
            }
        }

        adapter = new FamilyPersonAdapter(familyPersonLists);
        rv_families.setLayoutManager(new GridLayoutManager(this, 2));
        rv_families.setAdapter(adapter);
        // Say totalCount is 25 and 20 members are shown: curentPage goes from 0 to 1 and page 1 is
        // requested; once the list holds 25, the next trigger calls loadMoreEnd(true) instead.
        adapter.setOnLoadMoreListener(() -> {
            if (familyPersonLists.size() >= totalCount) {
                adapter.loadMoreEnd(true);
            } else {
                curentPage += 1;
                loadData(curentPage);
            }
        }, rv_families);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("familyObject", familyPersonLists.get(position));
            startActivity(FamilyEditActivity.class, bundle1);
        });

        loadData(0);
    }

    private void loadData(int page) {
        // msgBack gets no page argument, so curentPage is set before the request to tell it which
        // page the reply belongs to.
        showProgressBar();
        curentPage = page;
        ClientPersonUtils.getInstance().queryFamilyPersonList(curentPage, this);
    }

    @Override
    public void msgBack(int requestCode, int resultCode, String message, String resultInfo) {
        if (resultCode == 0)
            try {
                Log.d(TAG, "server return: " + resultInfo);
                JSONObject jsonObject = new JSONObject(resultInfo);
                // Page 0 replaces the whole list, so a reload after an add drops stale entries.
                if (curentPage == 0) {
                    totalCount = jsonObject.getInt("total");
                    Gson gson1 = new Gson();
                    List<FamilyPersonInfoBean> tmp = gson1.fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<FamilyPersonInfoBean>>() {
                    }.getType());
                    runOnUiThread(() -> {
                        familyPersonLists.clear();
                        familyPersonLists.addAll(tmp);
                        adapter.setNewData(familyPersonLists);
                    });
                } else {
                    // Later pages are appended, and the load-more footer is ended.
                    Gson gson2 = new Gson();
                    List<FamilyPersonInfoBean> tmp = gson2.fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<FamilyPersonInfoBean>>() {
                    }.getType());
                    runOnUiThread(() -> {
                        familyPersonLists.addAll(tmp);
                        adapter.setNewData(familyPersonLists);
                        adapter.loadMoreComplete();
                    });
                }

                // Posted after the list update, so it picks the grid or the empty view from the
                // updated size.
                runOnUiThread(() -> {
                    if (familyPersonLists.size() > 0) {
                        rv_families.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                    } else {
                        rv_families.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                });
            } catch (JSONException e) {
                Log.e(TAG, "Json Error: " + e.getLocalizedMessage());
                // Page 0 stays at 0. Example: page 2 fails, curentPage returns to 1, and the next
                // scroll increments it to 2 again.
                if (curentPage > 0) {
                    curentPage -= 1;
                }
                runOnUiThread(() -> adapter.loadMoreFail());
            }
        else {
            //error
            ToastUtils.showShortToast(this, message);
            // Same rollback as for a JSON error, so a failed page is retried, not skipped.
            if (curentPage > 0) {
                curentPage -= 1;
            }
            // On failure, load-more is marked failed. The empty view is shown only when the list
            // holds nothing yet.
            runOnUiThread(() -> {
                adapter.loadMoreFail();
                if (rv_families != null && familyPersonLists.isEmpty()) {
                    rv_families.setVisibility(View.GONE);
                }
                if (llNoData != null && familyPersonLists.isEmpty()) {
                    llNoData.setVisibility(View.VISIBLE);
                }
            });

        }
        hideProgressBar();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DBugFamilyFixUtils.clearAll();
    }

    public void onViewClick(View view) {
        // The click is dropped when AntiShake.check reports true for this view id.
        if (AntiShake.check(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_right) {
            startActivity(FamilyAddActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This result reloads everything from page 0.
        if (resultCode == Constant.FINISH_ACTIVITY) {
            loadData(0);
        }

        // Result 300 carries an edited member; its name and avatar are copied into the matching
        // entry and only that row is redrawn.
        if (resultCode == 300 && data != null) {
            int index = refreshFamilyPersonList((FamilyPersonInfoBean) data.getSerializableExtra("familyObject"), false);
            adapter.notifyItemChanged(index);
        }

        // Result 301 carries a removed member; the entry leaves the list and the adapter is told
        // which position went away.
        if (resultCode == 301 && data != null) {
            int index = refreshFamilyPersonList((FamilyPersonInfoBean) data.getSerializableExtra("familyObject"), true);
            adapter.notifyItemRemoved(index);
            // After a delete, the server's total is reduced by one.
            totalCount -= 1;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_manager;
    }

    /**
     * Finds the first entry whose family user id equals the given one, then removes it or copies
     * in its name and avatar, and returns its index. When nothing matches, the loop runs to the
     * end and the returned value equals the list size.
     */
    private int refreshFamilyPersonList(FamilyPersonInfoBean familyObject, boolean delete) {
        int i = 0;
        for (i = 0; i < familyPersonLists.size(); i++) {
            if (familyPersonLists.get(i).getFamilyUserId().equals(familyObject.getFamilyUserId())) {
                if (delete) {
                    familyPersonLists.remove(i);
                } else {
                    familyPersonLists.get(i).setUserName(familyObject.getUserName());
                    familyPersonLists.get(i).setUserAvatar(familyObject.getUserAvatar());
                }
                break;
            }
        }
        return i;
    }

    public class FamilyPersonAdapter extends BaseQuickAdapter<FamilyPersonInfoBean, BaseViewHolder> {

        public FamilyPersonAdapter(@Nullable List<FamilyPersonInfoBean> data) {
            super(R.layout.item_family_person, data);
        }

        @Override
        public void onViewRecycled(@NonNull BaseViewHolder holder) {
            if (holder != null) {
                try {
                    Glide.with(mContext).clear((ImageView) holder.getView(R.id.imgHead));
                } catch (Exception e) {
                    Log.d(TAG, "error " + e.getLocalizedMessage());
                }
            }
            super.onViewRecycled(holder);
        }

        @Override
        protected void convert(BaseViewHolder holder, FamilyPersonInfoBean item) {
            holder.setText(R.id.tv_device_count, String.format(getString(R.string.family_link_device), item.getDeviceCount()));
            holder.setText(R.id.tv_name, item.getUserName());
            // Circle-cropped avatar, with head_defult_ico shown if the load fails.
            Glide.with(mContext)
                    .load(item.getUserAvatar())
                    .error(R.mipmap.head_defult_ico)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into((ImageView) holder.getView(R.id.imgHead));
            // Listeners are set on every bind so each captures the item now shown in this holder;
            // both buttons pass that member under "familyObject".
            holder.getView(R.id.tv_health_record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //健康记录
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("familyObject", item);
                    startActivity(FamilyHealthRecordActivity.class, bundle);
                }
            });
            holder.getView(R.id.tv_link_device).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //已连接的设备
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("familyObject", item);
                    startActivity(FamilyLinkDeviceActivity.class, bundle);
                }
            });
        }
    }

}
