/*
 * Popup listing user accounts by user name, from a list passed to the constructor. setUiBeforShow
 * builds the adapter over that list; picking a row dismisses the popup and passes the chosen
 * UserBean to onSelect. Rows reuse the device item layout with the delete control hidden, and
 * setOutsideTouchable returns true.
 */
package com.tc.pbox.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class SelectPhonePop1Window extends BasePopupWindow {

    BoxAdpter boxAdpter;
    public boolean isMatchParent = false;
    List<UserBean> userBeans = new ArrayList<>();
    OnClickListener onClickListener;
    RecyclerView recyclerView;

    public SelectPhonePop1Window(Context context, List<UserBean> phones) {
        super(context);
        // Must be assigned before setUiBeforShow, because the adapter and the click handler both
        // use userBeans.
        userBeans = phones;
        setUiBeforShow();
    }

    public void setUiBeforShow() {
        setBackgroundDrawable(new ColorDrawable(0));
        setBackgroundAlpha((Activity) mContext, 1f);
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recyclerview);
        boxAdpter = new BoxAdpter(userBeans);
        boxAdpter.setOnItemClickListener((adapter, view, position) -> {
            // With no listener set, taps are ignored and the popup stays open.
            if (onClickListener != null) {
                dismiss();
                // dismiss runs before onSelect, so the popup is already closing when the listener
                // receives the user.
                onClickListener.onSelect(userBeans.get(position));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(boxAdpter);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    int setContentView() {
        return R.layout.popup_select_phone1;
    }

    @Override
    protected boolean setOutsideTouchable() {
        return true;
    }

    public interface OnClickListener {
        void onSelect(UserBean userBean);
    }

    public class BoxAdpter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

        public BoxAdpter(@Nullable List<UserBean> data) {
            super(R.layout.item_popup_select_box, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBean item) {
            helper.setText(R.id.tvBoxName, item.getUser_name());
            helper.getView(R.id.del).setVisibility(View.GONE);
        }
    }
}
