/*
 * Presents a full-screen member list for picking one or several members, then hands the picks to a
 * Listener. Callers configure it with setMaxSelect, setPosition and setSelectFamilyUserIds, and
 * setData fills the adapter. The adapter's convert decides per row whether it is checked, and row
 * taps update checkBeans, which the complement button passes on. With a maximum of 1 the rows act
 * as a single choice keyed on layout position; otherwise rows toggle freely and preselected ids
 * are merged in as rows are bound.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.pbox.R;
import com.tc.pbox.moudel.location.bean.MembersBean;
import com.tc.pbox.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberListPopupWindow extends BasePopupWindow {
    RecyclerView rvMember;
    TextView tvCancel;
    TextView tvComplement;
    LinearLayout llNoData;
    List<MembersBean.ItemsBean> beans = new ArrayList<>();
    Context mContext;
    Listener listener;
    List<MembersBean.ItemsBean> checkBeans = new ArrayList<>();
    /**
     * Only the value 1 changes behavior: it switches convert to single-choice mode, and any other
     * value uses the toggle mode.
     */
    int selectMaxNumb = 10;
    /**
     * Layout position of the highlighted row in single-choice mode, where -1 means none.
     * setPosition only highlights a row; it does not add that row to checkBeans.
     */
    int select = -1;
    List<Integer> selectFamilyUserIdList = new ArrayList<>();
    /**
     * Ids already merged into checkBeans, so rebinding a row as it scrolls back into view does not
     * add the same member twice.
     */
    private List<Integer> appliedFamilyUserIdList = new ArrayList<>();
    List<RecyclerView.ViewHolder> views = new ArrayList<>();

    public MemberListPopupWindow(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void setMaxSelect(int maxSelect) {
        this.selectMaxNumb = maxSelect;
    }

    public void setPosition(int position) {
        select = position;
    }

    public void setSelectFamilyUserIds(List<Integer> selectFamilyUserIds) {
        this.selectFamilyUserIdList = selectFamilyUserIds;
    }

    @Override
    int setContentView() {
        return R.layout.popup_map_members_list;
    }

    private void init() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundAlpha(1f);
        rvMember = mContentView.findViewById(R.id.rv_members);
        tvCancel = mContentView.findViewById(R.id.tv_cancel);
        llNoData = mContentView.findViewById(R.id.ll_no_data);
        tvComplement = mContentView.findViewById(R.id.tv_complement);

        tvCancel.setOnClickListener(view -> {
            dismiss();
        });
        tvComplement.setOnClickListener(view -> {
            // With nothing checked, a toast appears and the popup stays open; listener must be set
            // before this button is tapped.
            if (checkBeans.size() > 0) {
                listener.OnComplementClick(checkBeans);
                dismiss();
            } else {
                ToastUtils.showToast("请选择成员");
            }
        });
        rvMember.setLayoutManager(new LinearLayoutManager(mContext));
        rvMember.setAdapter(new BaseQuickAdapter<MembersBean.ItemsBean, BaseViewHolder>(R.layout.item_map_member, beans) {
            @Override
            protected void convert(BaseViewHolder holder, MembersBean.ItemsBean itemsBean) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                // Rows whose location_id is -2 stay in the data but collapse to zero height, which
                // hides them while keeping adapter positions unchanged.
                if (itemsBean.getLocation_id() == -2){
                    layoutParams.height = 0;
                }else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                holder.itemView.setLayoutParams(layoutParams);
                holder.setText(R.id.tv_member_name, itemsBean.getUser_name());
                // Avatars load circle-cropped and fall back to the default head icon when loading
                // fails.
                Glide.with(mContext).load(itemsBean.getUser_avatar()).error(R.mipmap.head_defult_ico)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into((ImageView) holder.getView(R.id.iv_member_avatar));
                if (selectMaxNumb == 1) {
                    holder.itemView.setSelected(holder.getLayoutPosition() == select);
                    holder.setVisible(R.id.iv_checked, holder.itemView.isSelected());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap replaces the single entry in checkBeans and redraws every row,
                            // so only the new position shows its check mark.
                            select = holder.getLayoutPosition();
                            checkBeans.clear();
                            checkBeans.add(itemsBean);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // Preselected members join checkBeans only when the adapter binds their row,
                    // since this is the only place they are added.
                    if (selectFamilyUserIdList.size() > 0) {
                        if (selectFamilyUserIdList.contains(itemsBean.getFamily_user_id())
                                && !appliedFamilyUserIdList.contains(itemsBean.getFamily_user_id())) {
                            appliedFamilyUserIdList.add(itemsBean.getFamily_user_id());
                            checkBeans.add(itemsBean);
                        }
                    }
                    holder.setVisible(R.id.iv_checked, checkBeans.contains(itemsBean));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The check icon's visibility holds the toggle state: if it is
                            // visible, a tap unchecks the row and removes the member, and
                            // otherwise it checks the row and adds the member.
                            boolean isSelect = holder.getView(R.id.iv_checked).getVisibility() == View.VISIBLE;
                            holder.setVisible(R.id.iv_checked, !isSelect);
                            if (!isSelect) {
                                views.add(holder);
                                checkBeans.add(itemsBean);
                            } else {
                                views.remove(holder);
                                checkBeans.remove(itemsBean);
                            }
                        }
                    });
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setData(MembersBean checkedBeans) {
        // Replaces the list and the adapter data; the empty-state view shows when the new list has
        // no items.
        this.beans = checkedBeans.getItems();
        ((BaseQuickAdapter) rvMember.getAdapter()).setNewData(beans);
        llNoData.setVisibility(checkedBeans.getItems().size() == 0 ? View.VISIBLE : View.GONE);
    }

    public interface Listener {
        void OnComplementClick(List<MembersBean.ItemsBean> checkedMembers);
    }
}
