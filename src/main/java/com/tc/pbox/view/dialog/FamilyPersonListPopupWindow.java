/*
 * Shows a full-screen popup listing family members in a RecyclerView, each row with a name, round
 * avatar and check mark. Tapping complete returns the checked members through Listener.
 * selectMaxNumb chooses the mode: 1 gives single choice tracked by row position in select, and any
 * other value lets rows toggle on and off. In both modes checkBeans collects the chosen beans and
 * is the list handed to the listener. setData replaces the adapter's data and shows the
 * empty-state view for an empty list.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.pbox.R;
import com.tc.pbox.moudel.family.bean.FamilyPersonInfoBean;

import java.util.ArrayList;
import java.util.List;

public class FamilyPersonListPopupWindow extends BasePopupWindow {
    /**
     * Initial backing list for the adapter; setData swaps in a new list rather than filling this
     * one.
     */
    List<FamilyPersonInfoBean> beans = new ArrayList<>();
    List<FamilyPersonInfoBean> checkBeans = new ArrayList<>();
    RecyclerView rvMember;
    LinearLayout llNoData;
    TextView tvCancel, tvComplement;
    Listener listener;
    int selectMaxNumb = 10;
    /**
     * Layout position of the chosen row in single-choice mode. -1 matches no row, so nothing is
     * highlighted until a row is tapped or setPosition is called.
     */
    int select = -1;
    Context mContext;

    public interface Listener {
        void OnComplementClick(List<FamilyPersonInfoBean> listBean);
    }

    public FamilyPersonListPopupWindow(Context context) {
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

    private void init() {
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setBackgroundAlpha(1.0f);
        rvMember = mContentView.findViewById(R.id.rv_members);
        tvCancel = mContentView.findViewById(R.id.tv_cancel);
        llNoData = mContentView.findViewById(R.id.ll_no_data);
        tvComplement = mContentView.findViewById(R.id.tv_complement);

        tvCancel.setOnClickListener(view -> dismiss());

        tvComplement.setOnClickListener(view -> {
            // The same checkBeans object is passed, not a copy, so later changes to the selection
            // are visible in what the listener received.
            listener.OnComplementClick(checkBeans);
            dismiss();
        });

        rvMember.setLayoutManager(new LinearLayoutManager(mContext));
        rvMember.setAdapter(new BaseQuickAdapter<FamilyPersonInfoBean, BaseViewHolder>(R.layout.item_map_member, beans) {
            @Override
            protected void convert(BaseViewHolder holder, FamilyPersonInfoBean itemsBean) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                // Entries whose family user id is -2 are collapsed to zero height
                if (itemsBean.getFamilyUserId() == -2?true:false) {
                    layoutParams.height = 0;
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                holder.itemView.setLayoutParams(layoutParams);
                holder.setText(R.id.tv_member_name, itemsBean.getUserName());
                Glide.with(mContext).load(itemsBean.getUserAvatar()).error(R.mipmap.head_defult_ico).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) holder.getView(R.id.iv_member_avatar));
                // In single choice, the selected flag and check mark follow select. A tap moves
                // select, replaces checkBeans with just this bean and rebinds every row, so the
                // previous check mark disappears. Example: with select at 2, tapping row 5 sets
                // select to 5 and the full rebind clears row 2 and marks row 5.
                if (selectMaxNumb == 1) {
                    holder.itemView.setSelected(holder.getLayoutPosition() == select);
                    holder.setVisible(R.id.iv_checked, holder.itemView.isSelected());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            select = holder.getLayoutPosition();
                            checkBeans.clear();
                            checkBeans.add(itemsBean);
                            notifyDataSetChanged();

                        }

                    });
                } else {
                    // In multiple choice, the check mark is restored from checkBeans on each bind,
                    // so recycled rows show the right state. contains and remove depend on how
                    // FamilyPersonInfoBean defines equality.
                    holder.setVisible(R.id.iv_checked, checkBeans.contains(itemsBean));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The current state is read from the check mark's visibility, which
                            // was set from checkBeans at bind time, and is flipped in place
                            // without rebinding the list.
                            boolean temp = holder.getView(R.id.iv_checked).getVisibility() == View.VISIBLE;
                            holder.setVisible(R.id.iv_checked, !temp);
                            if (!temp) {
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

    public void setData(List<FamilyPersonInfoBean> data) {
        ((BaseQuickAdapter) rvMember.getAdapter()).setNewData(data);
        // The empty-state view is shown only for a zero-length list and hidden otherwise.
        llNoData.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
    }

    List<RecyclerView.ViewHolder> views = new ArrayList<>();

    @Override
    int setContentView() {
        return R.layout.popup_map_members_list;
    }
}
