/*
 * Lets the user pick a family member as the first step of a measurement. Members are loaded page
 * by page into a three-column grid. A page-0 reply replaces the list and sets totalCount from
 * "total". Later replies are appended when the grid's load-more listener asks for them. Tapping a
 * card stores the member in selectFamily and moves the highlight. Next copies that member into
 * SelectedMeasureDataBean.selectFamilyPerson and opens step two. If no members are loaded, the
 * grid is hidden and the add-member panel is shown.
 */
package com.tc.pbox.moudel.health.view.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.family.bean.FamilyPersonInfoBean;
import com.tc.pbox.moudel.family.view.activity.FamilyAddActivity;
import com.tc.pbox.moudel.health.bean.SelectedMeasureDataBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.ClientPerson;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthMeasureDataStepOneActivity extends BaseActivity implements ClientPerson.MsgCallBack1 {
    private static final String TAG = HealthMeasureDataStepOneActivity.class.getSimpleName();
    TextView title;
    RecyclerView rv_family;
    LinearLayout ll_family;
    LinearLayout ll_add_family;
    TextView tvNext;


    /**
     * The adapter is given this list, but a page-0 reply assigns a new list object, which
     * setNewData then hands to the adapter again.
     */
    List<FamilyPersonInfoBean> familyPersonLists = new ArrayList<>();
    FamilyPersonAdapter adapter;
    /**
     * Set only from a page-0 reply; the load-more listener compares the list size against it to
     * decide whether more pages exist.
     */
    int totalCount = 0;
    int curentPage = 0;
    //记录选中的家人ID项
    int currentSelectFamilyId = -1;
    //选中的家人
    FamilyPersonInfoBean selectFamily;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_health_measure_data_step_one);
        title = (TextView) findViewById(R.id.tv_title_1);
        rv_family = (RecyclerView) findViewById(R.id.rv_family);
        ll_family = (LinearLayout) findViewById(R.id.ll_family);
        ll_add_family = (LinearLayout) findViewById(R.id.ll_add_family);
        tvNext = (TextView) findViewById(R.id.tv_next);
        findViewById(R.id.tv_add_family).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.tv_next).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.iv_back).setOnClickListener(view -> onViewClicked(view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_measure_data_step_one;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("测量");
        // A member left in the shared holder, for example after "continue measuring" on the finish
        // screen, is preselected, so Next is enabled without a tap.
        if(SelectedMeasureDataBean.selectFamilyPerson != null){
            selectFamily = SelectedMeasureDataBean.selectFamilyPerson;
            currentSelectFamilyId = selectFamily.getFamilyUserId();
            tvNext.setEnabled(true);
            tvNext.setBackgroundColor(getResources().getColor(R.color.blue7));

        }
        adapter = new FamilyPersonAdapter(familyPersonLists);
        rv_family.setLayoutManager(new GridLayoutManager(this, 3));
        rv_family.setAdapter(adapter);
        //设置加载更多事件
        adapter.setOnLoadMoreListener(() -> {
            // 如果当前能加载的数据只有1~2个，这里最后的数据就加载结束
            if (familyPersonLists.size() >= totalCount) {
                adapter.loadMoreEnd(true);
            } else {
                curentPage++;
                loadData(curentPage);
            }
        }, rv_family);

        // The first request uses page 0, so msgBack takes the replace branch and reads totalCount.
        loadData(curentPage);
    }

    private void loadData(int currentPage) {
        showProgressBar();
        // The reply arrives in msgBack, which hides this progress bar on both success and failure.
        ClientPersonUtils.getInstance().queryFamilyPersonList(currentPage, this);
    }






    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                 // Next only goes on once a member has been tapped or preselected; otherwise a
                 // toast is shown and nothing is stored.
                 if(selectFamily == null){
                     ToastUtils.showToast("请先选择家人.");
                     return;
                 }
                 SelectedMeasureDataBean.selectFamilyPerson = selectFamily;
                 startActivity(HealthMeasureDataStepTwoActivity.class);
                 break;
            case R.id.tv_add_family:
                startActivity(FamilyAddActivity.class);
                break;
            default:
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. Resetting curentPage before loading makes msgBack treat
        // the reply as a fresh first page and replace the list, rather than appending duplicates.
        if (resultCode == Constant.FINISH_ACTIVITY) {
            curentPage = 0;
            loadData(0);
        }
    }



    @Override
    public void msgBack(int cmd, int code, String msg, String json) {

        if (code == 0) {
            try {
                Log.d(TAG, "server return: " + json);
                JSONObject jobj = new JSONObject(json);
                // Whether a reply replaces or appends depends on curentPage at the moment the
                // reply arrives, not on which request it answers.
                if (curentPage == 0) { // 第一次 是搜索加载
                    totalCount = jobj.getInt("total");//当前总数
                    familyPersonLists = new Gson().fromJson(jobj.getJSONArray("items").toString(), new TypeToken<List<FamilyPersonInfoBean>>() {
                    }.getType()); // 得到当前页的数据
                    runOnUiThread(() -> {
                        adapter.setNewData(familyPersonLists);
                    });
                } else {
                    List<FamilyPersonInfoBean> disks = new Gson().fromJson(jobj.getJSONArray("items").toString(), new TypeToken<List<FamilyPersonInfoBean>>() {
                    }.getType());
                    runOnUiThread(() -> {
                        // Appending on the UI thread means the size check posted below runs after
                        // this addAll, because posted tasks run in order.
                        familyPersonLists.addAll(disks);
                        adapter.setNewData(familyPersonLists);
                        adapter.loadMoreComplete();
                    });
                }
                runOnUiThread(()->{
                    // An empty result swaps the grid for the add-member panel; the failure branch
                    // below makes the same swap.
                    if (familyPersonLists.size() == 0) {
                        ll_family.setVisibility(View.GONE);
                        ll_add_family.setVisibility(View.VISIBLE);
                    } else {
                        ll_family.setVisibility(View.VISIBLE);
                        ll_add_family.setVisibility(View.GONE);
                    }
                });

            } catch (JSONException e) {
                Log.e(TAG, "Json Error: " + e.getLocalizedMessage());
            }
        } else {
            runOnUiThread(() -> {
                // Going back one page means the next load-more retries the page that failed
                // instead of skipping it; page 0 is never made negative.
                if (curentPage > 0) {
                    curentPage--;
                }
                adapter.loadMoreFail();
                if (rv_family != null) {
                        ll_family.setVisibility(View.GONE);
                        ll_add_family.setVisibility(View.VISIBLE);
                    }
                });

        }
        hideProgressBar();
    }

    class FamilyPersonAdapter extends BaseQuickAdapter<FamilyPersonInfoBean, BaseViewHolder> {
      /**
       * Holds the selected member's family user id, compared against each bean's id in convert to
       * decide which card is highlighted.
       */
      int mSelect = -1;
        public FamilyPersonAdapter(@Nullable List<FamilyPersonInfoBean> data) {
            super(R.layout.item_family_select2, data);
            mSelect = currentSelectFamilyId;
        }

        @Override
        public void onViewRecycled(@NonNull BaseViewHolder holder) {
            // Clearing the Glide request when a holder is recycled stops a late avatar load from
            // landing in a view now bound to another member.
            if (holder != null) {
                try {
                    Glide.with(mContext).clear((ImageView) holder.getView(R.id.iv_family_avatar));
                } catch (Exception e) {
                    Log.d(TAG, "error " + e.getLocalizedMessage());
                }
            }
            super.onViewRecycled(holder);
        }

        @Override
        protected void convert(BaseViewHolder holder, FamilyPersonInfoBean bean) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Holders are reused, so the height is set on every bind: cards with id -2 collapse to
            // zero height, and all others are restored to WRAP_CONTENT.
            if(bean.getFamilyUserId().intValue() == -2){
                layoutParams.height  = 0;
            }else{
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            holder.itemView.setLayoutParams(layoutParams);
            holder.setText(R.id.tv_family_name, bean.getUserName());
            holder.getView(R.id.iv_family_avatar).setTag(R.id.tag_first, bean.getUserAvatar());
            // 设置图片
            if (!TextUtils.isEmpty(bean.getUserAvatar()) && bean.getUserAvatar().contains("avatar")) {
                Glide.with(mContext).load(bean.getUserAvatar()).error(R.mipmap.head_defult_ico).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView)holder.getView(R.id.iv_family_avatar));
            } else { // 默认图片
                ((ImageView) holder.getView(R.id.iv_family_avatar)).setImageResource(R.mipmap.head_defult_ico);
            }


            // Both the selected state and the background are set on every bind, so a recycled
            // holder does not keep the highlight of the card it showed before.
            holder.itemView.setSelected(bean.getFamilyUserId().intValue() == mSelect);
            if (holder.itemView.isSelected()) {
                holder.getView(R.id.llParent).setBackground(getResources().getDrawable(R.drawable.btn_blue_radio));
                holder.setTextColor(R.id.tv_family_name, Color.WHITE);
            } else {
                holder.getView(R.id.llParent).setBackground(getResources().getDrawable(R.drawable.bg_light_blue_rect));
                holder.setTextColor(R.id.tv_family_name, Color.parseColor("#333333"));
            }
            // After this runs, mSelect holds the tapped member's family user id.
            // notifyDataSetChanged rebinds every card, so the old card loses its highlight and the
            // new one gains it.
            holder.itemView.setOnClickListener((view) -> {
                tvNext.setEnabled(true);
                tvNext.setBackgroundColor(getResources().getColor(R.color.blue7));
                mSelect= holder.getLayoutPosition();
                mSelect = bean.getFamilyUserId();
                selectFamily = bean;
                notifyDataSetChanged();

            });
        }
    }
}
