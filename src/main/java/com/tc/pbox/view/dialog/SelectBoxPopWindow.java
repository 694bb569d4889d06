/*
 * Popup listing the devices of the user in the static userBean, with a scan entry and a per-row
 * delete action. setUiBeforShow, called by the constructor, fills the static deviceBeans from
 * UserUtils.getVisibleData(userBean), so userBean must be set first. Picking a row dismisses the
 * popup and reports the device, while scan calls onScanBox without dismissing. Deleting asks for
 * confirmation, removes the device through UserUtils, reloads deviceBeans into the adapter and
 * reports onDeleteBox. setOutsideTouchable returns true here.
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
import com.tc.pbox.utils.DialogUtils;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.OnMultiClickListener;
import com.tc.pbox.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectBoxPopWindow extends BasePopupWindow {

    BoxAdpter boxAdpter;
    public static UserBean userBean;
    /**
     * Shared by every instance of this class; both setUiBeforShow and a confirmed delete replace
     * it.
     */
    public static List<MyDeviceBean> deviceBeans = new ArrayList<>();
    OnClickListener onClickListener;
    LinearLayout lrScanBox;
    RecyclerView recyclerView;

    public SelectBoxPopWindow(Context context) {
        super(context);
        setUiBeforShow();
    }

    public void setUiBeforShow() {
        deviceBeans = UserUtils.getVisibleData(userBean);
        setBackgroundDrawable(new ColorDrawable(0));
        setBackgroundAlpha((Activity) mContext, 1f);
        lrScanBox = (LinearLayout) mContentView.findViewById(R.id.lrScanBox);
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recyclerview);
        boxAdpter = new BoxAdpter(deviceBeans);
        boxAdpter.setOnItemClickListener((adapter, view, position) -> {
            // Without a listener, row taps are ignored and the popup stays open.
            if (onClickListener != null) {
                dismiss();
                // Indexes the static deviceBeans, which a delete refreshes together with the
                // adapter data, so positions keep lining up.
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
        int height = 165;
        int margionHeight = 4;
        // A fixed 165dp applies only when a user is set and there are more than four devices, e.g.
        // 6 devices gives 165dp. Otherwise the height is WRAP_CONTENT.
        recyclerView.getLayoutParams().height = userBean == null || deviceBeans.size() <= margionHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : DisplayUtil.dp2px(mContext, height);
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    int setContentView() {
        return R.layout.popup_select_box;
    }

    @Override
    protected boolean setOutsideTouchable() {
        return true;
    }

    public interface OnClickListener {
        void onSelectBox(MyDeviceBean deviceBean);

        void onDeleteBox(UserBean userBean);

        void onScanBox();
    }

    public class BoxAdpter extends BaseQuickAdapter<MyDeviceBean, BaseViewHolder> {

        public BoxAdpter(@Nullable List<MyDeviceBean> data) {
            super(R.layout.item_popup_select_box, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MyDeviceBean item) {
            if (item.isDelete) {
                helper.getView(R.id.view).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.view).setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.tvBoxName, UserUtils.getDeviceName(item));
            // Each bind installs a fresh delete handler that captures this row's item.
            helper.getView(R.id.del).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The confirmation text names the device through UserUtils.getDeviceName; the
                    // first argument is passed as null.
                    DialogUtils.showNormalDialog(null, "确定删除”" + UserUtils.getDeviceName(item) + "”登录记录", new TextDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            // Deletes from the static userBean, then rebuilds the visible list
                            // from it.
                            UserUtils.deleteDevice(userBean, item);
                            deviceBeans = UserUtils.getVisibleData(userBean);
                            // Hands the new list to the adapter so the rows redraw without the
                            // removed device.
                            setNewData(deviceBeans);
                            if (onClickListener != null) {
                                // Reports the updated userBean only after the list has been
                                // refreshed.
                                onClickListener.onDeleteBox(userBean);
                            }
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
                }
            });
        }
    }
}
