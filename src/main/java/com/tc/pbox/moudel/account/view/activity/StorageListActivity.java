/*
 * Lists the box's storage disks and lets a manager format a disk that has no disk path. On start
 * it shows a progress bar and requests the box list. msgBack handles reply 10051: it copies the
 * first item's admin account onto the current device, fetches the storage list through
 * FileSystemServer, and refills the adapter from FileUtils.storageBeans followed by
 * FileUtils.storageBeans_error. A format sets the bean's formatState to 1, shows a blocking
 * dialog, starts a 60-second guard timer and calls FileSystemServer.formatStorage. Either the
 * reply or the timer then closes the dialog and resets the state.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demon.rxbus.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.BaseActivity;
import com.tc.lib_com.event.LiveBus;
import com.tc.lib_com.utils.TUtil;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.event.EditNameEvent;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.moudel.account.bean.StorageBean;
import com.tc.pbox.network.NetworkChangeEvent;
import com.tc.pbox.upload.filemanager.FileSystemServer;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.DialogUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.OnMultiClickListener;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.dialog.CustomProgressBarDialog;
import com.tc.pbox.view.dialog.TextDialog;
import com.xuhao.didi.socket.common.interfaces.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class StorageListActivity extends BaseActivity implements View.OnClickListener, ClientPerson.MsgCallBack1 {

    RecyclerView recyclerview;
    ImageView ivRight;
    TextView tvRight, tvTitle1;
    ImageView ivBack;
    StorageAdpter adpter;
    CustomProgressBarDialog customProgressBarDialog;

    /**
     * This one list instance is handed to the adapter at construction and again to setNewData, and
     * getResultDatas clears and refills it in place.
     */
    private List<StorageBean> result_datas;
    Timer timer;
    TimerTask timerTask;
    /**
     * Seconds counted by the guard timer, 5 per tick; reaching 60 ends the wait.
     */
    int timeout = 0;
    /**
     * When true, each timer tick returns at once without counting or resetting anything.
     */
    boolean isFormatOk;


    @Override
    public void initViews(Bundle bundle) {
        findViewById();
        tvTitle1.setText("存储管理");
        // The error list is reset on entry and again in onDestroy, so disks from an earlier visit
        // are not appended to this screen's list.
        FileUtils.storageBeans_error = new ArrayList<>();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        result_datas = new ArrayList<>();
        // Binds whatever FileUtils holds right now; the list is rebuilt once the storage fetch in
        // msgBack answers.
        adpter = new StorageAdpter(getResultDatas());

        PNUtils.msg("currentManager " + UserUtils.getCurrentUser().isCurrentManager());

        recyclerview.setAdapter(adpter);
        StorageListActivity activity = this;
        adpter.setOnItemChildClickListener((adapter, view, position) -> {
            StorageBean storageBean = (StorageBean) adapter.getData().get(position);
            int id = view.getId();
            // Only tvFormat is registered as a child click in convert, so this is the only branch.
            if (id == R.id.tvFormat) {
                List<StorageBean> data = adapter.getData();
                // Only one format may run at a time: if any row already has formatState 1, a toast
                // is shown and no confirm dialog opens.
                for (StorageBean storageBean1 : data) {
                    if (storageBean1.formatState == 1) {
                        ToastUtils.showToast("其他磁盘正在格式化,请稍后重试");
                        return;
                    }
                }
                DialogUtils.showNormalDialog(null, "您确定要格式化吗\n格式化将删除该硬盘内的所有资料,并且不可恢复", "格式化", "取消", new TextDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        // Setting formatState to 1 before rebinding makes convert draw this row as
                        // "formatting" (blue text, white background). It also makes the loop above
                        // refuse a second format.
                        storageBean.formatState = 1;
                        showCustomProgressBar();
                        // Rebinds the rows from this position on, so the tapped row picks up its
                        // new state.
                        adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                        // The timer is started before the request, so the dialog still ends within
                        // 60 seconds if no reply ever comes.
                        initTimer((StorageAdpter) adapter, storageBean, position);
                        FileSystemServer.formatStorage(storageBean.uuid, storageBean.id, new FileSystemServer.CallBack2() {
                            @Override
                            public void callBack(int what, int result, String msg, String data) {
                                PNUtils.msg("formatStorage " + what + " " + result + "  " + data + "  " + msg);
                                // Runs on every reply, success or failure, with the disk uuid
                                // followed by "%".
                                DbHelp.getFilesDao().removeDoneFilesByDir(storageBean.uuid + "%");
                                // Stops the guard so it cannot reset the row after the reply has
                                // been handled.
                                closeTimer();
                                if (result == 0) {
                                    PNUtils.runOnUI(0, () -> {
                                        // On success the cloud view is signalled with
                                        // "rersh_cloud" and no payload, and then this screen
                                        // closes.
                                        LiveBus.postData("rersh_cloud", null);
                                        customProgressBarDialog.dismiss();
                                        ToastUtils.showShortToast(StorageListActivity.this, "格式化成功");
                                        finish();
                                    });
                                } else {
                                    PNUtils.runOnUI(0, () -> {
                                        // The same ivRight null check guards the timer's reset;
                                        // when it is null, no row or dialog is touched.
                                        if (ivRight == null) return;
                                        // Reverts the row to the plain format button. This looks
                                        // the row up by the position captured when it was tapped.
                                        adpter.getData().get(position).formatState = 0;
                                        adpter.notifyDataSetChanged();
                                        customProgressBarDialog.dismiss();
                                    });
                                    // The failure toast is shown outside the runOnUI block.
                                    ToastUtils.showShortToast(StorageListActivity.this, "格式化失败");
                                }
                            }
                        });
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
            }
        });
        initData();
        // If the network drops, the non-cancelable format dialog is dismissed so the screen is not
        // left stuck behind it.
        RxBus.getInstance().toObservable(this, NetworkChangeEvent.class).subscribe(networkChangeEvent -> {
            if (networkChangeEvent.action.equals("net") && !TUtil.isConnected(PboxApplication.instance())) {
                if (activity.customProgressBarDialog != null && activity.customProgressBarDialog.isShowing()) {
                    activity.customProgressBarDialog.dismiss();
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any guard timer still running, so it cannot touch this closed screen.
        closeTimer();
        FileUtils.storageBeans_error = new ArrayList<>();
    }

    /**
     * The first tick comes after 5 s and then every 5 s, and each tick adds 5. The 12th tick, at
     * 60 s, reaches 60 and triggers the reset, while a lost connection triggers it on any tick.
     * The reset dismisses the dialog, sets the row's formatState back to 0 and redraws the list.
     */
    public void initTimer(StorageAdpter adapter, StorageBean storageBean, int position) {
        timeout = 0;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (isFormatOk) return;

                timeout += 5;

                if (!TUtil.isConnected(PboxApplication.instance()) || timeout >= 60) {
                    if (timeout >= 60)
                        ToastUtils.showToast("请求超时");
                    PNUtils.runOnUI(0, () -> {
                        if (customProgressBarDialog != null && customProgressBarDialog.isShowing())
                            customProgressBarDialog.dismiss();
                        if (ivRight == null) return;
                        // The size check avoids reading an empty list; when data is non-empty,
                        // position is taken as still valid.
                        if (adapter.getData().size() > 0)
                            adapter.getData().get(position).formatState = 0;
                        adapter.notifyDataSetChanged();
                    });
                    // Cancelling from inside its own task stops further ticks.
                    closeTimer();
                }

            }
        };
        timer.schedule(timerTask, 5000, 5000);
    }

    /**
     * It is synchronized because it is reached from the timer thread, the format callback and
     * onDestroy. Nulling both fields makes repeated calls do nothing.
     */
    public synchronized void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void findViewById() {
        recyclerview = findViewById(R.id.recyclerview);
        ivRight = findViewById(R.id.iv_right);
        tvRight = findViewById(R.id.tvRight);
        tvTitle1 = findViewById(R.id.tv_title_1);
        ivBack = findViewById(R.id.iv_back);
        // Only the back arrow gets this listener, and onClick finishes for any view.
        ivBack.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_strorage_list;
    }


    /**
     * The reply arrives in msgBack, because this activity is passed as the MsgCallBack1.
     */
    public void initData() {
        showProgressBar();
        ClientPersonUtils.getInstance().getBoxList(this);

    }

    class StorageAdpter extends BaseQuickAdapter<StorageBean, BaseViewHolder> {

        public StorageAdpter(@Nullable List<StorageBean> data) {
            super(R.layout.item_strorage, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StorageBean item) {
            helper.addOnClickListener(R.id.tvFormat);
            View imgEdit = helper.getView(R.id.imgEidt);
            View tvStorageNum = helper.getView(R.id.tvStorageNum);
            View sb_usage = helper.getView(R.id.sb_usage);
            View tv1 = helper.getView(R.id.tv1);
            View tvUsage = helper.getView(R.id.tvUsage);
            View tvTotalSize = helper.getView(R.id.tvTotalSize);
            helper.setVisible(R.id.tvFormat, false);
            setViewsShowStatus(View.VISIBLE, imgEdit, tvStorageNum, sb_usage, tv1, tvUsage, tvTotalSize);

            helper.setText(R.id.tv_item_device_name, item.name);

            if (TextUtils.isEmpty(item.diskPath)) {//说明已经损坏
                // Hides usage, size and edit views; only the serial line, now carrying the
                // unknown-disk message, and the name remain.
                setViewsShowStatus(View.GONE, imgEdit, sb_usage, tv1, tvUsage, tvTotalSize);

                PNUtils.msg("UserUtils.getCurrentDevice().getAdmin_account() " + UserUtils.getCurrentDevice().getAdmin_account());
                PNUtils.msg("UserUtils.getCurrentUser().getCustomer_id() " + UserUtils.getCurrentUser().getCustomer_id());

                // Only managers see the format button, and only on rows with an empty diskPath.
                if (UserUtils.isUserManager()) {
                    helper.setVisible(R.id.tvFormat, true);
                }
                helper.setText(R.id.tvStorageNum, tvStorageNum.getResources().getString(R.string.disk_unkown_msg));
                helper.setText(R.id.tvFormat, item.formatState == 1 ? "正在格式化" : "格式化");
                helper.setTextColor(R.id.tvFormat, Color.parseColor(item.formatState == 1 ? "#FF23B9FF" : "#FFFFFFFF"));
                helper.setBackgroundRes(R.id.tvFormat, item.formatState == 1 ? R.color.white_oy : R.drawable.bg_btn_format);
                // The early return skips all usage drawing, because a row without a path has no
                // sizes to show.
                return;
            }
            // t1 is the used size: total minus available.
            long t1 = item.totalSize - item.availableSize;
            // 100 * t1 / totalSize is long integer division, done before the float conversion, so
            // the percent is truncated. For example, total 1000 and available 995 give t1 = 5 and
            // 500 / 1000 = 0, which the next line lifts to 1 so that any use shows on the bar.
            float v = 100 * t1 / item.totalSize;
            if (v == 0 && t1 > 0)
                v = 1;

            ((ProgressBar) helper.getView(R.id.sb_usage)).setProgress((int) v);
            helper.setText(R.id.tvUsage, NumUtils.getNetFileSizeDescription(t1));
            helper.setText(R.id.tvTotalSize, "/" + NumUtils.getNetFileSizeDescription(item.totalSize));

            helper.setText(R.id.tv_item_device_name, item.name);
            helper.setText(R.id.tvStorageNum, "序列号: " + item.uuid);

            helper.setText(R.id.tvFormat, item.formatState == 1 ? "正在格式化" : "格式化");
            helper.setTextColor(R.id.tvFormat, Color.parseColor(item.formatState == 1 ? "#FF23B9FF" : "#FFFFFFFF"));
            helper.setBackgroundRes(R.id.tvFormat, item.formatState == 1 ? R.color.white_oy : R.drawable.bg_btn_format);
            // Opens EditNameActivity with type 1, the disk uuid and its current name, and then
            // subscribes for EditNameEvent. A "MODIFY_STORAGE_NAME" event for the same uuid
            // rewrites this row's name text, while item.name is left as it was.
            helper.getView(R.id.imgEidt).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent = new Intent(StorageListActivity.this, EditNameActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("deviceId", item.uuid);
                    intent.putExtra("remark", item.name);
                    startActivity(intent);
                    RxBus.getInstance().toObservable(StorageListActivity.this, EditNameEvent.class).subscribe(editNameEvent -> {
                        if (editNameEvent.text.equals("MODIFY_STORAGE_NAME") && item.uuid.equals(editNameEvent.deviceId)) {
                            helper.setText(R.id.tv_item_device_name, editNameEvent.msg);
                        }
                    });
                }
            });
        }

        /**
         * Applies the same visibility to each view given.
         */
        private void setViewsShowStatus(int visible, View... v) {
            for (View view : v) {
                view.setVisibility(visible);
            }
        }

    }


    @Override
    public void msgBack(int what, int result, String msg, String data) {
        // Only reply 10051 is handled; other what codes fall through with no effect.
        if (what == 10051) {
            hideProgressBar();
            if (result == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    Gson gson = new Gson();
                    TypeToken<List<MyDeviceBean>> typeToken = new TypeToken<List<MyDeviceBean>>() {
                    };
                    // Parses the "items" array into MyDeviceBean; the list must have at least one
                    // entry for the admin account to be copied.
                    List<MyDeviceBean> items = gson.fromJson(jsonObject.getJSONArray("items").toString(), typeToken.getType());
                    if (items != null && items.size() >= 1) {
                        UserUtils.getCurrentDevice().setAdmin_account(items.get(0).getAdmin_account());
                    }
                    StorageListActivity activity = this;
                    // The storage callback ignores its own result and data. It only rebuilds the
                    // list from FileUtils and posts setNewData to the UI thread.
                    runOnUiThread(() -> {
                        activity.showProgressBar();
                        FileSystemServer.getStrogeList(new FileSystemServer.CallBack2() {
                            @Override
                            public void callBack(int what, int result, String msg, String data) {

                                activity.hideProgressBar();
                                activity.runOnUiThread(() -> {
                                    activity.adpter.setNewData(activity.getResultDatas());
                                });
                            }
                        });
                    });
                } catch (JSONException e) {
                    // A JSON error is only printed; the progress bar was already hidden above, and
                    // the list is not refreshed.
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Disks from storageBeans come first, then those in storageBeans_error; the list is cleared
     * first, so it holds no duplicates from a previous call.
     */
    private List<StorageBean> getResultDatas() {
        result_datas.clear();
        result_datas.addAll(FileUtils.storageBeans);
        result_datas.addAll(FileUtils.storageBeans_error);
        return result_datas;
    }

    /**
     * Acts as a toggle: the dialog is built once as non-cancelable, and a call while it is showing
     * dismisses it instead of showing it.
     */
    final void showCustomProgressBar() {
        if (customProgressBarDialog == null) {
            customProgressBarDialog = new CustomProgressBarDialog(this, "正在格式化...", false);
            customProgressBarDialog.setCancelable(false);
            customProgressBarDialog.setCanceledOnTouchOutside(false);
        }
        if (customProgressBarDialog.isShowing()) {
            customProgressBarDialog.dismiss();
        } else {
            customProgressBarDialog.showAtLocation(Gravity.CENTER, -1, -1);
        }
    }
}
