/*
 * Shows a full-screen popup listing the user's devices from UserUtils and lets the user switch the
 * current device. The adapter marks the row at selectPosition and shows connection-state
 * indicators there. Tapping another row updates UserUtils' current device, starts a background
 * contacts update for that device and closes the popup. When the list is empty, an empty view
 * offers to scan for a device after permissions are granted. The isCanCancel flag decides whether
 * the back key and window focus can close the popup.
 */
package com.tc.pbox.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.bmaplib.util.LogCat;
import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.idrcdemo.NewScanLoginBoxActivity;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.utils.live.PNHandleThreadTask;
import com.tc.qrscanlib.zbar.utils.PermissionUtils;

import java.util.List;

public class ConnectedDevicePopupWindow extends BasePopupWindow {
    /**
     * isCanCancel keeps its default false here, so the back key is swallowed without closing, and
     * type stays 0, so a selection restarts MainActivity.
     */
    public ConnectedDevicePopupWindow(Activity context) {
        super(context);
        this.mContext = context;
        init();
    }


    /**
     * Field initializers such as type = 0 run after super() returns and before this body, so the
     * values assigned here are not overwritten.
     */
    public ConnectedDevicePopupWindow(Activity context, int type, boolean isCanCancel) {
        super(context);
        this.type = type;
        this.isCanCancel = isCanCancel;
        this.mContext = context;
        init();
    }
    boolean isCanCancel;
    public ConnectedDevicePopupWindow(Activity context,boolean isCanCancel) {
        super(context);
        this.isCanCancel = isCanCancel;
        this.mContext = context;
        init();

    }

    /**
     * Index of the highlighted row, or -1 when there is no current device. init sets it before the
     * adapter binds.
     */
    int selectPosition = -1;

    private RecyclerView rv_device_list;
    private TextView tv_popup_title;
    private View view;
    private ImageView outSide;
    /**
     * The list is captured when the instance is built; updateState only re-binds rows and does not
     * fetch a new list.
     */
    private List<MyDeviceBean> deviceBeans = UserUtils.getDeviceList();
    int type = 0;

    /**
     * Re-binds every row so that state changes made elsewhere on the device beans, for example a
     * state moving from 2 to 1, are redrawn.
     */
    public void updateState() {

        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<MyDeviceBean, BaseViewHolder>(R.layout.item_connected_device, deviceBeans) {
        @Override
        protected void convert(BaseViewHolder helper, MyDeviceBean item) {
            helper.setText(R.id.tv_device_name, UserUtils.getDeviceName(item));

            // Only the selected row shows state indicators. selectPosition is -1 whenever there is
            // no current device, so the getCurrentDevice() call below runs only when a current
            // device exists.
            if (helper.getLayoutPosition() == selectPosition) {
                if (UserUtils.getCurrentDevice().getDevice_id().equals(item.getDevice_id())) {
                    MyDeviceBean.copy(UserUtils.getCurrentDevice(), item);
                }
                helper.setVisible(R.id.v_select, true);
                // Each state value drives one indicator: 1 shows v_point, 3 shows the reconnect
                // text and 2 shows the loading gif.
                helper.setVisible(R.id.v_point, item.getState() == 1);


                helper.setVisible(R.id.tvStateReconnect, item.getState() == 3);

                helper.setVisible(R.id.imgLoading, item.getState() == 2);
                ImageView imageView = helper.getView(R.id.imgLoading);
                GlideUtils.loadGif(mContext, R.drawable.loading2, imageView);
                // Reconnect marks the current device with state 3, makes this item current and
                // redraws the rows.
                helper.getView(R.id.tvStateReconnect).setOnClickListener(v -> {
                    UserUtils.getCurrentDevice().setState(3);
                    UserUtils.setCurrentDevice(item);
                    notifyDataSetChanged();
                });
            } else {
                helper.setVisible(R.id.v_select, false);
                helper.setVisible(R.id.v_point, false);
            }

            helper.itemView.setOnClickListener(v -> {
                // Tapping the already-selected row only closes the popup. If isCanOpreate1 returns
                // false, the popup also closes without changing the selection.
                if (selectPosition == helper.getLayoutPosition()) {
                    dismiss();
                    return;
                }
                if(!UserUtils.isCanOpreate1(mContext)){
                    dismiss();
                    return;
                }
                selectPosition = helper.getLayoutPosition();
                notifyDataSetChanged();
                // The previous current device, if there is one, is marked with state 3 before the
                // new item replaces it.
                if (UserUtils.getCurrentDevice() != null) {
                    UserUtils.getCurrentDevice().setState(3);
                }
                UserUtils.setCurrentDevice(item);
                // The contacts update runs on a PNHandleThreadTask, off the click handler. An
                // errorCode of 0 is logged as success and anything else as failure.
                new PNHandleThreadTask("ouyu_contants_up").fire(() -> {
                   ClientPersonUtils.getInstance().updateOuYuContacts(item.getDevice_id(), UserUtils.getCurrentUser().getUser_name(), (i, errorCode, s, s1) -> {
                        if(errorCode == 0) {
                            LogCat.d("更新偶语通讯录成功");
                        } else {
                            LogCat.d("更新偶语通讯录失败");
                        }
                    });
                });
                dismiss();
                // Only type 0 goes on to start MainActivity after dismissing; other types just
                // close the popup.
                if (type == 0) {
                    MainActivity.startMainActivity();
                }
            });

        }
    };

    public ConnectedDevicePopupWindow setListener(SelectDateListener listener) {
        this.listener = listener;
        return this;
    }


    private void init() {
        // The display-sized width and height set here are replaced by MATCH_PARENT below, but
        // clipping stays disabled.
        setFullScreen((Activity) mContext);
        outSide = mContentView.findViewById(R.id.view_outside);


        // PopupWindow focus follows isCanCancel. The content view itself is made focusable so the
        // key listener below receives key events.
        setFocusable(isCanCancel);
        mContentView.setFocusable(true);
        mContentView.setFocusableInTouchMode(true);
        // The back key is always consumed, so it never reaches the Activity, but it dismisses the
        // popup only when isCanCancel is true. All other keys pass through.
        mContentView.setOnKeyListener((view, i, keyEvent) -> {
            if (keyEvent.KEYCODE_BACK == i) {
                if (isCanCancel) {
                    dismiss();
                }
                return true;
            } else {
                return false;
            }
        });


        // With no current device, the outside area is hidden so it cannot be tapped to close the
        // popup, and no row is highlighted.
        if (UserUtils.getCurrentDevice() == null) {
            outSide.setVisibility(View.GONE);
            selectPosition = -1;
        } else {
            outSide.setVisibility(View.VISIBLE);
            selectPosition = UserUtils.getCurrentDevicePosition();
        }
        rv_device_list = (RecyclerView) mContentView.findViewById(R.id.rv_device_list);
        tv_popup_title = mContentView.findViewById(R.id.tv_popup_title);
        tv_popup_title.setText(mContext.getResources().getString(R.string.my_device_select_connection_device));

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        outSide.setOnClickListener(view -> {
            dismiss();
        });

        rv_device_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_device_list.setAdapter(baseQuickAdapter);

        // The empty view appears when deviceBeans has no entries. Its button asks for the camera
        // and storage permission groups and re-asks after a rationale.
        View empty = LayoutInflater.from(mContext).inflate(R.layout.empty_view2, null);
        empty.findViewById(R.id.tvGoBinding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.permission(mContext, "android.permission-group.CAMERA", "android.permission-group.STORAGE")
                        .rationale(shouldRequest -> shouldRequest.again(true))
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                // Starts the scan activity with isGoHome set to true, using
                                // request code 9999, so the result comes back to the hosting
                                // FragmentActivity. mContext must therefore be a FragmentActivity.
                                Intent intent = new Intent((FragmentActivity) mContext, NewScanLoginBoxActivity.class);
                                intent.putExtra("isGoHome",true);
                                ((FragmentActivity) mContext).startActivityForResult(intent, 9999);
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                Toast.makeText(mContext, "摄像头权限被拒绝！", Toast.LENGTH_SHORT).show();
                            }
                        }).request();
            }
        });
        baseQuickAdapter.setEmptyView(empty);

    }

    private void restartApplication() {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }



    @Override
    protected int setColorDrawable() {
        return R.color.trans_pb;
    }

    @Override
    int setContentView() {
        return R.layout.popup_connected_device;
    }


    public interface SelectDateListener {
        void callBack(String selectDate);
    }

    private SelectDateListener listener;


}
