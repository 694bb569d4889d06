/*
 * Popup listing the devices of the user held in the static userBean, plus a scan entry. The
 * constructor calls setUiBeforShow, which fills the static deviceBeans from
 * UserUtils.getVisibleData(userBean), so userBean must be set before the popup is built. Picking a
 * row dismisses the popup and hands that device to the listener, while the scan entry calls
 * onScanBox without dismissing. Rows never show a delete control, setOutsideTouchable returns
 * false, and setDataState sizes the list once the data is in place.
 */
package com.tc.pbox.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.moudel.account.bean.UserBean;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.OnMultiClickListener;
import com.tc.pbox.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectBoxPop1Window extends BasePopupWindow {

    BoxAdpter boxAdpter;
    /**
     * Static, so every instance of this class reads the same user, and the last setUiBeforShow
     * call replaces deviceBeans for all of them.
     */
    public static UserBean userBean;
    public static List<MyDeviceBean> deviceBeans = new ArrayList<>();
    OnClickListener onClickListener;
    LinearLayout lrScanBox;
    RecyclerView recyclerView;

    public SelectBoxPop1Window(Context context) {
        super(context);
        setUiBeforShow();
    }

    public void setUiBeforShow() {
        deviceBeans = UserUtils.getVisibleData(userBean);
        // A color of 0 makes the window background fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setBackgroundAlpha((Activity) mContext, 1f);
        lrScanBox = (LinearLayout) mContentView.findViewById(R.id.lrScanBox);
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recyclerview);
        boxAdpter = new BoxAdpter(deviceBeans);
        boxAdpter.setOnItemClickListener((adapter, view, position) -> {
            // Without a listener, row taps are ignored and the popup stays open.
            if (onClickListener != null) {
                dismiss();
                // Reads the static deviceBeans at click time, so the position only matches if that
                // list is still the one the adapter was built from.
                onClickListener.onSelectBox(deviceBeans.get(position));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(boxAdpter);
        lrScanBox.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onScanBox();
                }
            }
        });
    }

    public void setDataState() {
        // A fixed 165dp applies only when a user is set and there are more than four devices, e.g.
        // 5 devices gives 165dp. Otherwise the height is WRAP_CONTENT.
        int height = 165;
        int margionHeight = 4;
        recyclerView.getLayoutParams().height = userBean == null || deviceBeans.size() <= margionHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : DisplayUtil.dp2px(mContext, height);
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    int setContentView() {
        return R.layout.popup_select_box1;
    }

    @Override
    protected boolean setOutsideTouchable() {
        return false;
    }

    public interface OnClickListener {
        void onSelectBox(MyDeviceBean deviceBean);

        void onScanBox();
    }

    public class BoxAdpter extends BaseQuickAdapter<MyDeviceBean, BaseViewHolder> {

        public BoxAdpter(@Nullable List<MyDeviceBean> data) {
            super(R.layout.item_popup_select_box, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyDeviceBean item) {
            // Rows whose isDelete is true hide their R.id.view child; all others show it.
            if (item.isDelete) {
                helper.getView(R.id.view).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.view).setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.tvBoxName, UserUtils.getDeviceName(item));
            // This variant always hides the per-row delete control.
            helper.getView(R.id.del).setVisibility(View.GONE);
        }
    }
}
