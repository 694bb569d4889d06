/*
 * Lets the user pick one family member from a paged server list and hand that person back as the
 * activity result. onCreate binds the views and routes four button clicks to onViewClicked.
 * initViews reads the preselected id, sets up the adapter and requests page 0 through
 * ClientPersonUtils, with this activity as the callback. msgBack parses each reply, replacing the
 * list on page 0 or appending on later pages, and shows either the list or the add-family panel
 * depending on whether any person is loaded. The adapter records the chosen row in checkBeans, the
 * Done button returns it, and returning from another screen reloads page 0 after a short delay.
 */
package com.tc.pbox.moudel.health.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.velnelix.ouyu.util.DelayedTaskUtil;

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
import com.tc.pbox.moudel.family.bean.FamilyPersonInfoBean;
import com.tc.pbox.moudel.family.view.activity.FamilyAddActivity;
import com.tc.pbox.moudel.family.view.activity.FamilyEditActivity;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.ClientPerson;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthDeviceSeleteFamilyPerson extends BaseActivity implements ClientPerson.MsgCallBack1 {
    private static final String TAG = HealthDeviceSeleteFamilyPerson.class.getSimpleName();
    TextView tv_title;
    TextView tvRight;
    RecyclerView rv_family;

    /**
     * 添加用户
     */
    LinearLayout llAddFamily;
    /**
     * 家庭用户
     */
    LinearLayout llFamilyInfo;

    FamilyPersonAdapter adapter;
    /**
     * Total person count from the server, read only from page 0 replies; load-more compares the
     * held list size against it.
     */
    int totalCount = 0;
    /**
     * Index of the last page requested; msgBack uses it to choose between replacing and appending,
     * and failures step it back.
     */
    int curentPage = 0;
    /**
     * Family user id to preselect, taken from the launching intent; stays -1 when no extras are
     * given.
     */
    int currentSelectId = -1;
    /**
     * Backing list for the adapter; page 0 replies replace this reference, so the load-more check
     * and later appends use the newest list.
     */
    List<FamilyPersonInfoBean> familyPersonLists = new ArrayList<>();
    /**
     * Holds the chosen person; every write clears it first, so it has at most one entry, and the
     * Done button returns that entry.
     */
    List<FamilyPersonInfoBean> checkBeans = new ArrayList<>();

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_health_device_selete_family_person);
        tv_title = findViewById(R.id.tv_title_1);
        tvRight = findViewById(R.id.tv_right);
        rv_family = findViewById(R.id.rv_family);
        llAddFamily = findViewById(R.id.ll_add_family);
        llFamilyInfo = findViewById(R.id.ll_family_info);
        findViewById(R.id.tv_add_family).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.tv_create_family).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        tv_title.setText("选择使用者");
        tvRight.setText("完成");
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            currentSelectId = b.getInt("select_family_id", -1);
        }
        // The adapter copies currentSelectId when it is constructed, so the id must be read from
        // the intent before this line.
        adapter = new FamilyPersonAdapter(familyPersonLists);
        rv_family.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rv_family.setAdapter(adapter);
        //接口只返回总数，这里按总数判断是否已全部加载
        adapter.setOnLoadMoreListener(() -> {
            // With a total of 10, paging stops once 10 items are held.
            if (familyPersonLists.size() >= totalCount) {
                adapter.loadMoreEnd(true);
            } else {
                curentPage++;
                loadData(curentPage);
            }
        }, rv_family);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle b = new Bundle();
                // Opens the edit screen with the tapped person passed as a Serializable under
                // "familyObject".
                b.putSerializable("familyObject", familyPersonLists.get(position));
                startActivity(FamilyEditActivity.class, b);
            }
        });
        // First request; curentPage is still 0, so the reply replaces the list instead of
        // appending.
        loadData(0);
    }

    private void loadData(int page) {
        showProgressBar();
        // The reply arrives in msgBack, because this activity is passed as the callback.
        ClientPersonUtils.getInstance().queryFamilyPersonList(page, this);
    }

    @Override
    public void msgBack(int opt, int code, String error, String result) {
        // Code 0 means success; the JSON carries "total" and an "items" array of persons.
        if (code == 0) {
            try {
                Log.d(TAG, "server return: " + result);
                JSONObject jsonObject = new JSONObject(result);
                // Page 0 covers the first load and every reload from onActivityResult, which
                // resets curentPage before requesting.
                if (curentPage == 0) {
                    totalCount = jsonObject.getInt("total");
                    // The new list is built here and handed to the adapter on the UI thread; later
                    // pages append into this same list.
                    familyPersonLists = new Gson().fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<FamilyPersonInfoBean>>() {
                    }.getType());
                    runOnUiThread(() -> {
                        adapter.setNewData(familyPersonLists);
                    });
                } else {
                    List<FamilyPersonInfoBean> l2 = new Gson().fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<FamilyPersonInfoBean>>() {
                    }.getType());
                    runOnUiThread(() -> {
                        // Appends to the list the adapter already holds; loadMoreComplete ends the
                        // pending load-more so scrolling can trigger the next page.
                        familyPersonLists.addAll(l2);
                        adapter.setNewData(familyPersonLists);
                        adapter.loadMoreComplete();
                    });
                }
                // Queued after the data runnables above, so it sees the updated list size; with no
                // persons the add-family panel replaces the list and the Done button is hidden.
                runOnUiThread(() -> {
                    if (familyPersonLists.size() > 0) {
                        llFamilyInfo.setVisibility(View.VISIBLE);
                        tvRight.setVisibility(View.VISIBLE);
                        llAddFamily.setVisibility(View.GONE);
                    } else {
                        llFamilyInfo.setVisibility(View.GONE);
                        tvRight.setVisibility(View.GONE);
                        llAddFamily.setVisibility(View.VISIBLE);
                    }
                });
            } catch (JSONException e) {
                Log.e(TAG, "Json Error: " + e.getLocalizedMessage());
                runOnUiThread(() -> {
                    adapter.loadMoreFail();
                    // Steps the page back so the next load-more requests the same page again; e.g.
                    // a failed page 2 resets curentPage to 1, and the retry increments it back to
                    // 2.
                    if (curentPage > 0) {
                        curentPage--;
                    }
                });
            }
        } else {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any non-zero code, first page or not, marks load-more as failed and steps
                    // the page back so a retry requests it again. The add-family view is shown
                    // only when no persons are loaded.
                    adapter.loadMoreFail();
                    if (curentPage > 0) {
                        curentPage--;
                    }
                    if (rv_family != null && familyPersonLists.isEmpty()) {
                        llFamilyInfo.setVisibility(View.GONE);
                        tvRight.setVisibility(View.GONE);
                        llAddFamily.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        hideProgressBar();
    }

    public void onViewClicked(View view) {
        // Returns without acting when AntiShake.check reports true for this view id.
        if (AntiShake.check(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_right) {
            // Done requires a selection; checkBeans is filled either when a preselected row is
            // bound or when a row is tapped.
            if (checkBeans.size() == 0) {
                ToastUtils.showToast("请先选择家人");
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("select_family", checkBeans.get(0));
            intent.putExtras(bundle);
            // Result code 300 carries the chosen person under the key "select_family".
            setResult(300, intent);
            finish();
        } else if (id == R.id.tv_create_family || id == R.id.tv_add_family) {
            // Both the empty-state button and the in-list add button open the add screen.
            startActivity(FamilyAddActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return to this activity, whatever its request or result code, reloads from page 0
        // after 500 ms; resetting curentPage first makes msgBack replace the list rather than
        // append to it.
        DelayedTaskUtil.delayMillisRunTask(new DelayedTaskUtil.IDelayTaskInterface() {
            @Override
            public void run() {
                curentPage = 0;
                loadData(0);
            }
        }, 500);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_device_selete_family_person;
    }

    /**
     * 家庭用户适配器
     */
    class FamilyPersonAdapter extends BaseQuickAdapter<FamilyPersonInfoBean, BaseViewHolder> {
        /**
         * Family user id of the selected row, starting from currentSelectId; convert compares each
         * row against it.
         */
        int select = -1;

        public FamilyPersonAdapter(@Nullable List<FamilyPersonInfoBean> data) {
            super(R.layout.item_family_select, data);
            select = currentSelectId;
        }

        @Override
        public void onViewRecycled(@NonNull BaseViewHolder holder) {
            if (holder != null) {
                try {
                    // Clearing the Glide request on recycle stops a pending avatar load for an old
                    // row from landing in the reused view; any failure here is only logged.
                    Glide.with(mContext).clear((ImageView) holder.getView(R.id.iv_family_avatar));
                } catch (Exception e) {
                    Log.d(TAG, "error " + e.getLocalizedMessage());
                }
            }
            super.onViewRecycled(holder);
        }

        @Override
        protected void convert(BaseViewHolder helper, FamilyPersonInfoBean item) {
            ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
            // Rows whose family user id is -2 stay in the data but are collapsed to zero height,
            // so they take no space.
            if (item.getFamilyUserId() == -2) {
                lp.height = 0;
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            helper.itemView.setLayoutParams(lp);
            helper.setText(R.id.tv_family_name, item.getUserName());
            helper.getView(R.id.iv_family_avatar).setTag(R.id.tag_first, item.getUserAvatar());
            // Only non-empty URLs that contain "avatar" are loaded, circle-cropped, with the
            // default head icon on error; anything else shows the default icon directly.
            if (!TextUtils.isEmpty(item.getUserAvatar()) && item.getUserAvatar().contains("avatar")) {
                Glide.with(mContext).load(item.getUserAvatar())
                        .error(R.mipmap.head_defult_ico)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into((ImageView) helper.getView(R.id.iv_family_avatar));
            } else {
                ((ImageView) helper.getView(R.id.iv_family_avatar)).setImageResource(R.mipmap.head_defult_ico);
            }
            // Binding the selected row also records it in checkBeans, so a preselected id counts
            // as a choice without a tap; e.g. select_family_id 7 fills checkBeans once the row
            // with id 7 is bound.
            if (item.getFamilyUserId() == select) {
                checkBeans.clear();
                checkBeans.add(item);
                helper.itemView.setSelected(true);
            } else {
                helper.itemView.setSelected(false);
            }
            // The check mark follows the selected state set just above.
            helper.setVisible(R.id.iv_checked, helper.itemView.isSelected());
            // A tap moves the selection and rebinds every row, so the old row loses its check mark
            // and the tapped row gains it.
            helper.itemView.setOnClickListener(v -> {
                select = item.getFamilyUserId();
                checkBeans.clear();
                checkBeans.add(item);
                notifyDataSetChanged();
            });
        }
    }
}
