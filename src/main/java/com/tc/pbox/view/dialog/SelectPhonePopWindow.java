/*
 * Shows a popup list of stored user accounts so the caller can pick one or delete its login
 * record. The constructor lets the base class build mContentView, then wires the RecyclerView to a
 * BoxAdpter over the userBeans list, so a row position indexes straight into that list. Tapping a
 * row dismisses the window and reports onSelect. The delete control asks for confirmation first.
 * It then removes the record through UserUtils on a background thread, and on the UI thread
 * removes the bean from the list, reports onDelete, dismisses and redraws.
 */
package com.tc.pbox.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.bean.UserBean;
import com.tc.pbox.utils.DialogUtils;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.OnMultiClickListener;
import com.tc.pbox.utils.UserUtils;

import org.linphone.core.connection.utils.PNUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectPhonePopWindow extends BasePopupWindow {

    RecyclerView recyclerView;
    /**
     * The constructor replaces this initial list with its argument, so removals in the delete path
     * change the list object the caller passed in.
     */
    List<UserBean> userBeans = new ArrayList<>();
    BoxAdpter boxAdpter;
    public OnClickListener onClickListener;

    public SelectPhonePopWindow(Context context, List<UserBean> userBeans) {
        super(context);
        this.userBeans = userBeans;
        // Runs after super(context) because it uses mContext and mContentView, which the base
        // constructor must already have set.
        setUiBeforShow();
    }

    @Override
    int setContentView() {
        return R.layout.popup_select_phone;
    }

    public void setUiBeforShow() {
        setBackgroundDrawable(new ColorDrawable(0));
        // Casts mContext to Activity, so the window must be built with an Activity context; any
        // other Context throws ClassCastException here.
        setBackgroundAlpha((Activity) mContext, 1f);
        recyclerView = mContentView.findViewById(R.id.recyclerview);
        boxAdpter = new BoxAdpter(userBeans);
        // The listener is read when a row is tapped, not when this lambda is made, so
        // setOnClickListener may be called after construction.
        SelectPhonePopWindow window = this;
        boxAdpter.setOnItemClickListener((adapter, view, position) -> {
            // With no listener set, a row tap neither dismisses the window nor selects anything.
            if (window.onClickListener != null) {
                // Dismisses before calling onSelect, so the callback runs with the popup already
                // closed.
                window.dismiss();
                window.onClickListener.onSelect(userBeans.get(position));
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(boxAdpter);
    }

    @Override
    protected boolean setOutsideTouchable() {
        return true;
    }

    /**
     * Caps the list at 165dp once there are more than four accounts, and otherwise lets it wrap
     * its rows. For example, 5 accounts give a fixed 165dp scrolling list, while 3 accounts wrap
     * to their height. The constructor does not call this; the caller has to.
     */
    public void setDataState() {
        recyclerView.getLayoutParams().height = userBeans.size() > 4 ? DisplayUtil.dp2px(mContext, 165) : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callbacks for the window's owner: onSelect after a row tap, onDelete after a record has been
     * removed from storage and from the list.
     */
    public interface OnClickListener {
        void onSelect(UserBean extra);

        void onDelete(UserBean extra);
    }

    /**
     * Declared as an inner class so convert can reach the enclosing window's userBeans,
     * onClickListener and dismiss.
     */
    public class BoxAdpter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

        public BoxAdpter(@Nullable List<UserBean> data) {
            super(R.layout.item_popup_select_box, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBean item) {
            helper.setText(R.id.tvBoxName, item.getUser_name());
            // The delete icon and its 44dp container share this one listener, so either opens the
            // delete confirmation.
            OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The confirmation text embeds the account name; Cancel does nothing, so only
                    // Confirm deletes.
                    DialogUtils.showNormalDialog(null, "确定删除”" + item.getUser_name() + "”登录记录", new TextDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {

                            // remove the stored login record off the UI thread, then refresh the list
                            PNUtils.cacheThread1(() -> {
                                UserUtils.removeUser(item.getUser_name());
                                // The list, callback and view changes are posted back through
                                // PNUtils.runOnUI because they touch the adapter and the window.
                                PNUtils.runOnUI(0, () -> {
                                    // This is the same list the adapter shows, so it is changed
                                    // here on the UI thread and notifyDataSetChanged below redraws it.
                                    userBeans.remove(item);
                                    if (onClickListener != null) {
                                        onClickListener.onDelete(item);
                                    }
                                    // notifyDataSetChanged still runs after dismiss, so if this
                                    // same window is shown again it no longer lists the deleted
                                    // account.
                                    dismiss();
                                    notifyDataSetChanged();
                                });
                            });

                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                }
            };
            helper.getView(R.id.del).setOnClickListener(onMultiClickListener);
            helper.getView(R.id.rl).setOnClickListener(onMultiClickListener);
        }
    }
}
