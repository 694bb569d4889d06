/*
 * Shows the transfer screen with two tabs, uploads (type 0) and downloads (type 1), each a
 * two-group list from TaskManager in which group 0 holds tasks in progress and group 1 finished
 * ones, with header views the activity inflates itself. Rows bind to each DownOrUploadTask through
 * state, progress and completion callbacks, and redraw only while the row's tag still matches the
 * task id. Selection is shared state: the checks list, four per-section counters and two LiveData
 * values, where checks_ob drives checkChange and isSelect_ob swaps header buttons and checkbox
 * drawables. Clearing the selection ends in refershUi, which resets every flag and re-enters
 * setDownListOrUpListByType to recount the headers. Deletion removes records on a background
 * thread and then prunes the adapters on the UI thread.
 */
package com.tc.pbox.moudel.cloud.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.demon.rxbus.RxBus;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.mvvm.base.AbsLifecycleActivity;
import com.orhanobut.logger.Logger;
import com.tc.lib_com.event.BoxDisconnectEvent;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.common.Constant;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.event.MsgEvent;
import com.tc.pbox.glide.RoundedCornersTransform;
import com.tc.pbox.moudel.cloud.data.GroupEntity;
import com.tc.pbox.moudel.cloud.vm.FileModel;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.network.NetworkChangeEvent;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.upload.filemanager.FileSystemServer;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.DateUtils;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.OnMultiClickListener;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.ViewUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.WrapContentLinearLayoutManager;
import com.tc.pbox.view.dialog.DeletePop;
import com.tc.pbox.view.dialog.PhotoShowDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.linphone.core.connection.utils.PNUtils;

public class NewFileDownLoadActivity extends AbsLifecycleActivity<FileModel> implements
        View.OnClickListener {
    /**
     * Current tab: 0 for uploads, 1 for downloads. It starts at -1 so that a first
     * setDownListOrUpListByType call with 0 or 1 passes the equality check and applies the tab
     * styling.
     */
    int type = -1;
    TextView tv_up;
    TextView tv_down;

    TextView delete;
    TextView selctAll;
    TextView choice;
    RelativeLayout lrUpfile;
    TextView cancel;
    /**
     * upAdapter is built with downType 0 over the upload groups and downAdapter with downType 1
     * over the download groups; both need exactly two groups (in progress, finished) for
     * getData(int) to return real children.
     */
    GroupedListAdapter upAdapter;
    GroupedListAdapter downAdapter;
    LinearLayout lr_search;
    LinearLayout emptyView;
    boolean isEdit = false;
    /**
     * While true, a checks_ob update makes checkChange call refershUi and leave selection mode;
     * section toggles and any non-empty selection set it false, so emptying the list by hand keeps
     * the bar open, and cancel and refershUi set it back to true.
     */
    boolean isClosed = true;


    /**
     * Views of the upload in-progress header (item_up_head): count label, section select toggle
     * and pause-all toggle; its inner rl_upingfile is hidden when no upload is running even while
     * the outer header stays for the backup row.
     */
    TextView tvUpCount;
    TextView upAllselect;
    TextView upAllpause;
    RelativeLayout rl_upingfile;
    /**
     * Views of the finished-upload header (item_updone_head): count label and section select
     * toggle.
     */
    TextView tvUpDoneCount;
    TextView updoneAllselect;


    /**
     * Views of the download in-progress header (item_down_head), used the same way as the upload
     * ones above.
     */
    TextView tvDownCount;
    TextView downAllselect;
    TextView downAllpause;


    /**
     * Views of the finished-download header (item_down_done_head).
     */
    TextView tvDownDoneCount;
    TextView downdoneAllselect;
    RelativeLayout lrDownfile;
    RecyclerView downfile_downinglist;
    RecyclerView upfile_list;

    RelativeLayout rl_select;
    LinearLayout lr_del;
    LinearLayout lrDel;
    RelativeLayout title_bar;
    RelativeLayout lr_upfile;
    RelativeLayout lr_downfile;

    /**
     * Start or pause button of the backup row that sits inside the upload in-progress header;
     * initPreItem fills it and the labels below from TaskManager's pre-file task lists.
     */
    ImageView imgStart;

    LinearLayout rlDowningFile;
    LinearLayout rlDownDoneFile;
    LinearLayout rlUpingfile;
    LinearLayout rlUpDonefile;
    //item_prefile
    LinearLayout lrPreItem;

    TextView tvName;
    TextView tvState;
    TextView tv_sudu;
    /**
     * Shared by the two pause-all toggles; the toggle label holds the action the next tap
     * performs, and it is read before anything changes.
     */
    public OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            if (v.getId() == R.id.up_allpause) {
                String str = upAllpause.getText().toString();
                // From the 'start all' label the list's child views are dropped and a rebind
                // requested; when NetWorkUtils asks for a Wi-Fi reminder, a dialog decides and the
                // method returns before the label is flipped, and only a message with what == 1
                // starts the upload tasks.
                if (str.equals("全部开始")) {
                    upfile_list.removeAllViews();
                    upAdapter.notifyDataSetChanged();
                    if (NetWorkUtils.isShowReminderWifi()) {
                        NetWorkUtils.showWifiUploadDailog(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(@NonNull Message msg) {
                                if (msg.what == 1) {
                                    TaskManager.getInstance().startAllTask(false, 0);
                                }
                                return false;
                            }
                        });
                        return;
                    }
                }
                // The label is flipped from the text read above: 'pause all' pauses the uploads
                // and becomes 'start all', and the reverse.
                upAllpause.setText(str.equals("全部暂停") ? "全部开始" : "全部暂停");
                Logger.d("isSelect_ob-post:672");
                // Re-posting the current isSelected value makes the isSelect_ob observer reapply
                // the header button visibility for the current tab.
                isSelect_ob.postValue(isSelected);
                if (str.equals("全部暂停")) {
                    TaskManager.getInstance().pauseAllTask(false, 0);
                } else {
                    TaskManager.getInstance().startAllTask(false, 0);
                }
            }

            // Same flow for the download header, with true as the first TaskManager argument
            // instead of false.
            if (v.getId() == R.id.down_allpause) {
                String str = downAllpause.getText().toString();
                if (str.equals("全部开始")) {
                    downfile_downinglist.removeAllViews();
                    downAdapter.notifyDataSetChanged();
                    if (NetWorkUtils.isShowReminderWifi()) {
                        NetWorkUtils.showWifiUploadDailog(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(@NonNull Message msg) {
                                if (msg.what == 1) {
                                    TaskManager.getInstance().startAllTask(true, 0);
                                }
                                return false;
                            }
                        });
                        return;
                    }

                }
                downAllpause.setText(str.equals("全部暂停") ? "全部开始" : "全部暂停");
                Logger.d("isSelect_ob-post:726");
                isSelect_ob.postValue(isSelected);
                if (str.equals("全部暂停")) {
                    TaskManager.getInstance().pauseAllTask(true, 0);
                } else {
                    TaskManager.getInstance().startAllTask(true, 0);
                }
            }
        }
    };

    /**
     * Binds the selection bar and list container views; it must run before any code that reads
     * them, which is why initViews calls it first. Cancel and select-all clicks are routed through
     * onViewClicked for its debounce.
     */
    public void findViewById() {
        delete = findViewById(R.id.delete);
        selctAll = findViewById(R.id.selct_all);
        choice = findViewById(R.id.choice);
        lrUpfile = (RelativeLayout) findViewById(R.id.lr_upfile);
        cancel = (TextView) findViewById(R.id.cancel);
        lr_search = (LinearLayout) findViewById(R.id.lr_search);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        lrDownfile = (RelativeLayout) findViewById(R.id.lr_downfile);
        lrDel = (LinearLayout) findViewById(R.id.lr_del);
        cancel.setOnClickListener(v -> onViewClicked(v));
        selctAll.setOnClickListener(v -> onViewClicked(v));
    }

    /**
     * Refreshes the backup row: the total is pending plus finished pre-file tasks, e.g. 3 pending
     * and 7 done show '7张/10张'. The start icon is hidden with nothing pending, and the state label
     * picks, in this order, finished, running, waiting for Wi-Fi, or paused.
     */
    public void initPreItem() {
        int file_size = TaskManager.getInstance().getPreFileTasks().size() + TaskManager.getInstance().getDone_preFileTasks().size();
        int done_size = TaskManager.getInstance().getDone_preFileTasks().size();
        tv_sudu.setText(done_size + "张/" + file_size + "张");
        imgStart.setVisibility((TaskManager.getInstance().getPreFileTasks().size() == 0) ? View.INVISIBLE : View.VISIBLE);
        imgStart.setImageResource((!TaskManager.getInstance().isTaskAllPause(false, 1)) ? R.mipmap.suspend_btn : R.mipmap.star_btn);
        tvState.setText((TaskManager.getInstance().getPreFileTasks().size() == 0) ? "备份完成" : (!TaskManager.getInstance().isTaskAllPause(false, 1)) ? "备份中" : NetWorkUtils.isShowReminderWifi() ? "等待wifi中" : "暂停中");
        // The row is shown only when the auto-backup preference stored under '<device
        // id>-<customer id>-isAutoBackUp' is non-empty and at least one pre-file task exists; with
        // no current device its visibility is left as it was.
        if (UserUtils.getCurrentDevice() != null) {
            lrPreItem.setVisibility((TextUtils.isEmpty(AppSpUtils.getInstance().getSP(UserUtils.getCurrentDevice().getDevice_id() + "-" + UserUtils.getCurrentUser().getCustomer_id() + "-isAutoBackUp")) || file_size <= 0) ? View.GONE : View.VISIBLE);
        }
        // Set again on each call; the new listener replaces the previous one.
        lrPreItem.setOnClickListener(v -> {
            startActivity(PreFileUploadActivity.class);
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Order matters: view lookups come first, both adapters must exist before
        // setDownListOrUpListByType because setVisiableByData reads both, and the 'type' extra
        // defaults to the download tab (1).
        findViewById();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        rl_select = (RelativeLayout) findViewById(R.id.rl_select);
        lr_del = (LinearLayout) findViewById(R.id.lr_del);
        title_bar = (RelativeLayout) findViewById(R.id.title_bar);
        tv_up = (TextView) findViewById(R.id.tv_up);
        tv_down = (TextView) findViewById(R.id.tv_down);
        lr_upfile = (RelativeLayout) findViewById(R.id.lr_upfile);
        lr_downfile = (RelativeLayout) findViewById(R.id.lr_downfile);
        initUploadView();
        initDownLoadView();
        initLisenter();
        setDownListOrUpListByType(getIntent().getIntExtra("type", 1));
        checksObsever();
    }

    /**
     * Wires the tab switches, delete, search and two RxBus subscriptions bound to this activity.
     */
    public void initLisenter() {
        tv_down.setOnClickListener(view -> setDownListOrUpListByType(1));
        tv_up.setOnClickListener(view -> setDownListOrUpListByType(0));
        // Deleting asks for confirmation first; 'sure' runs delete() and then closes the popup
        // through cancle().
        lr_del.setOnClickListener(v -> {
            DeletePop pop = new DeletePop(this);
            pop.setTitle("是否确认删除文件");
            pop.setOnFileDelListener(new DeletePop.onFileDelListener() {
                @Override
                public void cancle() {
                    pop.cancel();
                }

                @Override
                public void sure() {
                    delete();
                    cancle();
                }
            });
            pop.showAtLocation(Gravity.BOTTOM, -1, -1);
        });
        // The search screen receives the current tab as 'loadType'.
        lr_search.setOnClickListener(v -> {
            Intent intent = new Intent(NewFileDownLoadActivity.this, FileDownLoadSearchActivity.class);
            intent.putExtra("loadType", type);
            startActivity(intent);
        });
        // On a box disconnect each direction that is not fully paused gets startAllTask again and
        // its adapter redraws; fully paused directions are left alone.
        RxBus.getInstance().toObservable(this, BoxDisconnectEvent.class).subscribe(event -> {
            PNUtils.msg("rtc:boxConnectFail-----");
            if (!TaskManager.getInstance().isTaskAllPause(true, 0)) {
                TaskManager.getInstance().startAllTask(true, 0);
                downAdapter.notifyDataChanged();
            }
            if (!TaskManager.getInstance().isTaskAllPause(false, 0)) {
                PNUtils.msg("rtc:upAdapter-----");
                TaskManager.getInstance().startAllTask(false, 0);
                upAdapter.notifyDataChanged();
                PNUtils.msg("rtc:upAdapter-----11111");
            }

        });

        // A 'connectBoxSuccess' message performs a click on the upload pause-all toggle, so it
        // follows the same label-driven start or pause flow as a tap.
        RxBus.getInstance().toObservable(this, MsgEvent.class).subscribe(event -> {
            if (event.text.equals("connectBoxSuccess")) {
                upAllpause.performClick();
            }
        });
    }

    /**
     * Inflates the two upload headers with no parent so the adapter can hand them out as header
     * views, wires their buttons, then builds upAdapter over TaskManager's upload groups on the
     * R.id.down_list RecyclerView.
     */
    public void initUploadView() {
        rlUpingfile = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_up_head, null);
        rlUpDonefile = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_updone_head, null);

        tvUpCount = (TextView) rlUpingfile.findViewById(R.id.tv_upCount);
        upAllpause = (TextView) rlUpingfile.findViewById(R.id.up_allpause);
        upAllselect = (TextView) rlUpingfile.findViewById(R.id.up_allselect);
        rl_upingfile = (RelativeLayout) rlUpingfile.findViewById(R.id.rl_upingfile);
        tvUpCount.setOnClickListener(this);
        upAllselect.setOnClickListener(this);
        upAllpause.setOnClickListener(onMultiClickListener);
        tvUpDoneCount = (TextView) rlUpDonefile.findViewById(R.id.tv_upDoneCount);
        updoneAllselect = (TextView) rlUpDonefile.findViewById(R.id.updone_allselect);
        updoneAllselect.setOnClickListener(this);

        imgStart = (ImageView) rlUpingfile.findViewById(R.id.img_start);
        tvName = (TextView) rlUpingfile.findViewById(R.id.tv_name);

        tvState = (TextView) rlUpingfile.findViewById(R.id.tvState);

        tv_sudu = (TextView) rlUpingfile.findViewById(R.id.tv_sudu);

        lrPreItem = rlUpingfile.findViewById(R.id.lrPreFileItem);
        upfile_list = (RecyclerView) findViewById(R.id.down_list);
        upfile_list.setNestedScrollingEnabled(false);
        upfile_list.setItemViewCacheSize(10);

        upAdapter = new GroupedListAdapter(this, 0, TaskManager.getInstance().getUpGroupTask());
        // Tapping a finished upload (group 1) outside selection mode previews it: images open in
        // PhotoShowDialog as a one-item list, anything else through FileUtils.openFile. Taps in
        // group 0 do nothing.
        upAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            if (groupPosition == 1) {
                if (isSelected) {
                    return;
                }
                if (upAdapter.getData().get(groupPosition).getChildren().get(childPosition).imageBean.getFile_type().equals("image")) {
                    List<SqlFileBean> sqlFileBeans = new ArrayList<>();
                    SqlFileBean sqlFileBean = upAdapter.getData().get(groupPosition).getChildren().get(childPosition).sqlFileBean;
                    sqlFileBeans.add(sqlFileBean);
                    PhotoShowDialog photoShowDialog = new PhotoShowDialog(this, sqlFileBeans, 0);
                    photoShowDialog.isNeedOpen = false;
                    photoShowDialog.show();
                } else {
                    FileUtils.openFile(this, upAdapter.getData().get(groupPosition).getChildren().get(childPosition).sqlFileBean);
                }
            }
        });

        initPreItem();
        // A 'prefile' message re-reads the backup counts into the row.
        RxBus.getInstance().toObservable(this, MsgEvent.class).subscribe(event -> {
            if (event.text.equals("prefile")) {
                initPreItem();
            }
        });
        // The action comes from the current state label, not from TaskManager: 'backing up' pauses
        // the pre-file tasks at once; 'paused' or 'waiting for Wi-Fi' restarts them when no Wi-Fi
        // reminder is due; otherwise a network dialog decides and restarts only on what == 2. A
        // 'finished' label with no reminder due does nothing.
        imgStart.setOnClickListener(v -> {
            String str = tvState.getText().toString();
            if (str.equals("备份中")) {
                TaskManager.getInstance().pauseAllTask(false, 1);
                tvState.setText("暂停中");
                imgStart.setImageResource(R.mipmap.star_btn);
                return;
            }
            if (!NetWorkUtils.isShowReminderWifi()) {
                if (str.equals("暂停中") || str.equals("等待wifi中")) {
                    TaskManager.getInstance().startAllTask(false, 1);
                    imgStart.setImageResource(R.mipmap.suspend_btn);
                    tvState.setText("备份中");
                }
            } else {

                NetWorkUtils.isShowNetDialog(r -> {
                    if (r.what == 2) {
                        TaskManager.getInstance().startAllTask(false, 1);
                        initPreItem();
                    }
                    return false;
                });
            }
        });
        // The adapter is attached last, after the header views and backup row are filled.
        upfile_list.setLayoutManager(new WrapContentLinearLayoutManager(this));
        upfile_list.setAdapter(upAdapter);
    }

    /**
     * Builds the download tab the same way as the upload one: two headers inflated with no parent,
     * their toggles wired, and downAdapter over TaskManager's download groups.
     */
    public void initDownLoadView() {
        rlDowningFile = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_down_head, null);
        rlDownDoneFile = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_down_done_head, null);
        tvDownCount = (TextView) rlDowningFile.findViewById(R.id.tv_downCount);
        downAllpause = (TextView) rlDowningFile.findViewById(R.id.down_allpause);
        downAllselect = (TextView) rlDowningFile.findViewById(R.id.down_allselect);
        downAllpause.setOnClickListener(onMultiClickListener);
        downAllselect.setOnClickListener(this);

        tvDownDoneCount = (TextView) rlDownDoneFile.findViewById(R.id.tv_downDoneCount);
        downdoneAllselect = (TextView) rlDownDoneFile.findViewById(R.id.downdone_allselect);
        downdoneAllselect.setOnClickListener(this);

        downfile_downinglist = (RecyclerView) findViewById(R.id.downfile_downinglist);
        downfile_downinglist.setNestedScrollingEnabled(false);

        downAdapter = new GroupedListAdapter(this, 1, TaskManager.getInstance().getDownLoadGroupTask());
        downfile_downinglist.setLayoutManager(new WrapContentLinearLayoutManager(this));
        downfile_downinglist.setAdapter(downAdapter);

        // Taps in the in-progress group or during selection are ignored; a finished download
        // previews as in the upload list, choosing the viewer from sqlFileBean.file_type.
        downAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            if (isSelected || groupPosition == 0) {
                return;
            }
            if (downAdapter.getData().get(groupPosition).getChildren().get(childPosition).sqlFileBean.file_type.equals("image")) {
                List<SqlFileBean> sqlFileBeans = new ArrayList<>();
                SqlFileBean sqlFileBean = downAdapter.getData().get(groupPosition).getChildren().get(childPosition).sqlFileBean;
                sqlFileBeans.add(sqlFileBean);
                PhotoShowDialog photoShowDialog = new PhotoShowDialog(this, sqlFileBeans, 0);
                photoShowDialog.isNeedOpen = false;
                photoShowDialog.show();
            } else {
                FileUtils.openFile(this, downAdapter.getData().get(groupPosition).getChildren().get(childPosition).sqlFileBean);
            }
        });
    }

    /*
     将删除的下载记录从本地删除
     */
    final void delete() {
        // An empty selection only shows a toast; nothing is deleted.
        if (checks.size() == 0) {
            ToastUtils.showShortToast(this, "未选择文件");
            return;
        }
        // Progress is shown before the work moves to the background thread started by
        // PNUtils.cacheThread.
        showProgressBar();
        // Upload tab: tasks in state 2 go to the finished list, which is pruned from the adapter
        // only, while every other selected task is also handed to TaskManager.removeTask.
        if (type == 0) {
            List<DownOrUploadTask> remove_done_tasks = new ArrayList<>();
            List<DownOrUploadTask> remove_tasks = new ArrayList<>();
            for (DownOrUploadTask task : checks) {
                if (task.state == 2) {
                    remove_done_tasks.add(task);
                } else {
                    remove_tasks.add(task);
                }
            }
            // The background thread works on this copy, so later changes to checks on the UI
            // thread, such as the clear in refershUi, do not reach it.
            List<DownOrUploadTask> toDelete = new ArrayList<>(checks);
            PNUtils.cacheThread(() -> {
                DbHelp.getFilesDao().queryAllTask(UserUtils.getCurrentUser().getCustomer_id() + "", UserUtils.getCurrentDevice().getDevice_id());
                DbHelp.getFilesDao().deleteTask(toDelete);
                ToastUtils.showShortToast(this, "删除成功");
                if (remove_tasks.size() > 0) {
                    TaskManager.getInstance().removeTask(remove_tasks);
                    postData("NumberRefersh", "11111");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar();
                        // Finished uploads are removed from group 1 and from group 0's children; a
                        // task absent from a list is not removed there. refershUi then clears the
                        // selection and recounts the headers.
                        for (DownOrUploadTask task : remove_done_tasks) {
                            upAdapter.getData(1).remove(task);
                            upAdapter.getData().get(0).getChildren().remove(task);
                        }
                        upAdapter.notifyDataSetChanged();
                        refershUi();
                    }
                });

            });
        }

        // Download tab: local files are removed first, then the database rows on a background
        // thread, then the adapter on the UI thread.
        if (type == 1) {
            List<DownOrUploadTask> remove_done_tasks = new ArrayList<>();
            List<DownOrUploadTask> remove_tasks = new ArrayList<>();
            for (DownOrUploadTask task : checks) {
                // The cached copy of a downloaded file is named '<md5>.<suffix>' under
                // Constant.USER_EXT_CACHE_DIR; it is deleted for every selected task, finished or
                // not, before the database work starts.
                File localFile = new File(Constant.USER_EXT_CACHE_DIR + File.separator + task.sqlFileBean.getMd5() + "." + task.sqlFileBean.getSuffix());
                if (localFile.exists() && localFile.delete()) {
                    Logger.d("本地文件删除成功:" + task.name);
                }
                if (task.state == 2) {
                    remove_done_tasks.add(task);
                } else {
                    remove_tasks.add(task);
                    // Unfinished downloads are set to state 1 before TaskManager removes them on
                    // the UI thread.
                    task.state = 1;
                }
            }
            List<DownOrUploadTask> toDelete = new ArrayList<>(checks);
            PNUtils.cacheThread(() -> {
                int count = DbHelp.getFilesDao().deleteTask(toDelete);
                // The UI is pruned only when the DAO reports as many deleted rows as were
                // selected; otherwise only the progress bar is hidden and the selection stays as
                // it was.
                if (count == toDelete.size()) {
                    runOnUiThread(() -> {
                        ToastUtils.showShortToast(this, "删除成功");
                        for (DownOrUploadTask task : remove_done_tasks) {
                            downAdapter.getData(1).remove(task);
                            downAdapter.getData().get(0).getChildren().remove(task);
                        }
                        if (remove_tasks.size() > 0) {
                            TaskManager.getInstance().removeTask(remove_tasks);
                            postData("NumberRefersh", "11111");
                        }
                        downAdapter.notifyDataSetChanged();
                        refershUi();
                    });
                }
                hideProgressBar();
            });
        }
    }

    /**
     * Calls FileSystemServer.deleteRuabshFile for each task's image URL one at a time, blocking on
     * a one-count latch until its callback fires before moving to the next. The callback's result
     * codes are not read, an interrupt prints the stack trace and moves on, and the method returns
     * true in every case.
     */
    public boolean removeRubshFile(List<DownOrUploadTask> tasks) {
        for (DownOrUploadTask task : tasks) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            FileSystemServer.deleteRuabshFile(task.getImg_url(), (code, subCode, finalMsg, finalSn) -> countDownLatch.countDown());
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /*
    根据已经下载的数据刷新列表显示状态
     */
    public void setVisiableByData() {
        // Upload tab: the finished header needs finished tasks; the outer in-progress header also
        // stays for the backup row when pre-file tasks exist and auto-backup is on, while its
        // inner rl_upingfile needs a running upload. For example 0 uploads, 5 pre-file tasks and a
        // stored preference keep rlUpingfile visible but hide rl_upingfile.
        if (type == 0) {
            int preTotal = TaskManager.getInstance().getPreFileTasks().size() + TaskManager.getInstance().getDone_preFileTasks().size();
            int preDoneCount = TaskManager.getInstance().getDone_preFileTasks().size();
            // preState is null without a current device, which TextUtils.isEmpty treats as
            // auto-backup off.
            String preState = UserUtils.getCurrentDevice() == null ? null : AppSpUtils.getInstance().getSP(UserUtils.getCurrentDevice().getDevice_id() + "-" + UserUtils.getCurrentUser().getCustomer_id() + "-isAutoBackUp");
            rlUpDonefile.setVisibility(upAdapter.getData(1).size() > 0 ? View.VISIBLE : View.GONE);
            tvUpDoneCount.setText("上传完成(" + upAdapter.getData(1).size() + ")");
            rl_upingfile.setVisibility((upAdapter.getData().get(0).getChildren().size() == 0) ? View.GONE : View.VISIBLE);
            rlUpingfile.setVisibility((upAdapter.getData().get(0).getChildren().size() == 0 && !(preTotal > 0 && !TextUtils.isEmpty(preState))) ? View.GONE : View.VISIBLE);
            tvUpCount.setText("正在上传(" + upAdapter.getData().get(0).getChildren().size() + ")");
            // lr_upfile reads the visibilities just set above, so these lines must keep this
            // order.
            lr_upfile.setVisibility((rlUpDonefile.getVisibility() == View.GONE && rlUpingfile.getVisibility() == View.GONE && preTotal == 0) ? View.GONE : View.VISIBLE);
            if (emptyView != null) {
                // The empty view shows when both headers are hidden and either no pre-file tasks
                // exist or auto-backup is off.
                emptyView.setVisibility((rlUpDonefile.getVisibility() == View.GONE && rlUpingfile.getVisibility() == View.GONE && (preTotal == 0 || TextUtils.isEmpty(preState))) ? View.VISIBLE : View.GONE);
            }
        }
        // Download tab: each header follows its group size, the container hides when both headers
        // do, and the empty view shows exactly then.
        if (type == 1) {
            try {
                rlDowningFile.setVisibility(downAdapter.getData(0).size() > 0 ? View.VISIBLE : View.GONE);
                tvDownCount.setText("正在下载(" + downAdapter.getData(0).size() + ")");
                rlDownDoneFile.setVisibility(downAdapter.getData(1).size() > 0 ? View.VISIBLE : View.GONE);
                tvDownDoneCount.setText("下载完成(" + downAdapter.getData(1).size() + ")");
                lr_downfile.setVisibility((rlDowningFile.getVisibility() == View.GONE && rlDownDoneFile.getVisibility() == View.GONE) ? View.GONE : View.VISIBLE);
                emptyView.setVisibility((rlDowningFile.getVisibility() == View.GONE && rlDownDoneFile.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);
            } catch (Exception e) {

            }
        }
        // Tab titles count both groups of each adapter whatever the current tab, e.g. 2 running
        // and 3 finished uploads give '上传列表(5)'; a count of 0 drops the number.
        int count = upAdapter.getData().get(0).getChildren().size() + upAdapter.getData(1).size();
        tv_up.setText(count == 0 ? "上传列表" : "上传列表(" + count + ")");
        int count_down = downAdapter.getData(0).size() + downAdapter.getData(1).size();
        tv_down.setText(count_down == 0 ? "下载列表" : "下载列表(" + count_down + ")");
    }

    /**
     * Per-section checked counts. checkChange compares each with its group size to label the
     * section toggle, so they must move with checks: addCheck and removeCheck adjust them by one,
     * while the toggles, select-all and refershUi set them outright.
     */
    int check_downloadCount;
    int check_downDoneCount;

    int check_upCount;
    int check_upDoneCount;


    /**
     * Leaves selection mode: clears the checked flag of every task in checks, empties it, sets
     * isClosed and posts the empty list. The checks_ob observer then runs checkChange, which with
     * isClosed true calls refershUi for the full reset.
     */
    public void cancel() {
        isSelect_ob.postValue(false);
        for (DownOrUploadTask task : checks) {
            task.isCheck = false;
        }
        checks.clear();
        isClosed = true;
        Logger.d("checks_ob-post:552");
        checks_ob.postValue(checks);
    }


    /**
     * Switches tabs. setVisiableByData runs first and still sees the previous type (on the very
     * first call, -1, only the tab titles update); an equal type stops here. A new type restyles
     * the tabs, resets the section toggles, syncs the pause label and ends in cancel(), whose
     * observer path reaches refershUi and a second call here that refreshes with the new type.
     */
    public void setDownListOrUpListByType(int type) {
        setVisiableByData();
        if (this.type == type) {
            return;
        }
        this.type = type;
        if (type == 0) {
            updoneAllselect.setText("全选");
            upAllselect.setText("全选");
            lr_upfile.setVisibility(View.VISIBLE);
            lr_downfile.setVisibility(View.GONE);
            tv_up.setTextColor(Color.parseColor("#23B9FF"));
            tv_down.setTextColor(Color.parseColor("#898989"));
            tv_up.setBackgroundResource(R.drawable.bg_up_list_selected);
            tv_down.setBackgroundResource(R.drawable.bg_up_list);


            // The selected tab is 42dp tall and the other 33dp, both bottom-aligned so they share
            // a baseline.
            setTextViewHight(tv_down, DisplayUtil.dp2px(this, 33));
            setTextViewHight(tv_up, DisplayUtil.dp2px(this, 42));

        } else {
            downAllselect.setText("全选");
            downdoneAllselect.setText("全选");
            lr_upfile.setVisibility(View.GONE);
            lr_downfile.setVisibility(View.VISIBLE);

            tv_down.setTextColor(Color.parseColor("#23B9FF"));
            tv_up.setTextColor(Color.parseColor("#898989"));
            tv_down.setBackgroundResource(R.drawable.bg_up_list_selected);
            tv_up.setBackgroundResource(R.drawable.bg_up_list);
            setTextViewHight(tv_down, DisplayUtil.dp2px(this, 42));
            setTextViewHight(tv_up, DisplayUtil.dp2px(this, 33));
        }
        setPauseState(type);
        cancel();
    }

    /**
     * Requires the TextView's parent to be a LinearLayout; other layout params fail the cast with
     * ClassCastException.
     */
    public void setTextViewHight(TextView tv, int hight) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        lp.height = hight;
        tv.setLayoutParams(lp);
    }


    /**
     * AntiShake.check returning true drops the click. For select-all the label decides: 'select
     * all' marks every task of the current tab's TaskManager lists, rebuilds checks from them and
     * sets the counters to the group sizes; otherwise everything is unchecked and zeroed but
     * selection mode stays on with delete disabled.
     */
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        if (view.getId() == R.id.cancel) {
            cancel();
        }
        if (view.getId() == R.id.selct_all) {
            String str = selctAll.getText().toString();
            if (str.equals("全选")) {
                if (type == 0) {
                    check_upCount = upAdapter.getData().get(0).getChildren().size();
                    check_upDoneCount = upAdapter.getData(1).size();
                    for (DownOrUploadTask task : TaskManager.getInstance().getUploadTasks()) {
                        task.isCheck = true;
                    }

                    for (DownOrUploadTask task : TaskManager.getInstance().getDone_uploadTasks()) {
                        task.isCheck = true;
                    }
                    checks.clear();
                    // checks is rebuilt with clear then addAll, so tasks already checked are not
                    // added twice.
                    checks.addAll(TaskManager.getInstance().getUploadTasks());
                    checks.addAll(TaskManager.getInstance().getDone_uploadTasks());

                }
                if (type == 1) {
                    check_downDoneCount = downAdapter.getData(1).size();
                    check_downloadCount = downAdapter.getData(0).size();
                    for (DownOrUploadTask task : TaskManager.getInstance().getDownloadTasks()) {
                        task.isCheck = true;
                    }
                    for (DownOrUploadTask task : TaskManager.getInstance().getDone_downloadTasks()) {
                        task.isCheck = true;
                    }
                    checks.clear();
                    checks.addAll(TaskManager.getInstance().getDownloadTasks());
                    checks.addAll(TaskManager.getInstance().getDone_downloadTasks());
                }
                Logger.d("checks_ob-post:643");
                checks_ob.postValue(checks);
            } else {
                checks.clear();
                check_downDoneCount = 0;
                check_downloadCount = 0;
                check_upCount = 0;
                check_upDoneCount = 0;
                // These labels are computed with zeroed counters, so a section shows 'deselect
                // all' only when its group is empty (0 == 0).
                updoneAllselect.setText(check_upDoneCount == upAdapter.getData(1).size() ? "全不选" : "全选");
                upAllselect.setText(check_upCount == upAdapter.getData().get(0).getChildren().size() ? "全不选" : "全选");
                downdoneAllselect.setText(check_downDoneCount == downAdapter.getData(1).size() ? "全不选" : "全选");
                downAllselect.setText(check_downloadCount == downAdapter.getData(0).size() ? "全不选" : "全选");
                for (DownOrUploadTask task : TaskManager.getInstance().getAlltasks()) {
                    task.isCheck = false;
                }
                Logger.d("isSelect_ob-post:659");
                isSelect_ob.postValue(true);
                choice.setText("已选择0项");
                delete.setBackgroundResource(R.color.Gray_pb);
                lrDel.setClickable(false);
            }
            // The bar's own label flips last, from the text read at the start.
            selctAll.setText(str.equals("全选") ? "全不选" : "全选");

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.up_allselect) {
            String str = upAllselect.getText().toString();
            for (DownOrUploadTask task : TaskManager.getInstance().getUploadTasks()) {
                task.isCheck = str.equals("全选");
                if (str.equals("全选")) {
                    if (!checks.contains(task)) {
                        checks.add(task);
                    }
                    // The counter is set to the group size, not counted up, so it matches the
                    // group even if some tasks were already checked; with no upload tasks the loop
                    // never runs and the counter keeps its value.
                    check_upCount = upAdapter.getData().get(0).getChildren().size();
                } else {
                    if (checks.contains(task)) {
                        checks.remove(task);
                    }
                    check_upCount = 0;
                }
            }

            upAllselect.setText(str.equals("全选") ? "全不选" : "全选");
            isClosed = false;
            checks_ob.postValue(checks);
            Logger.d("isSelect_ob-post:696");
            isSelect_ob.postValue(isSelected);
            return;
        }

        if (v.getId() == R.id.updone_allselect) {
            String str = updoneAllselect.getText().toString();
            for (DownOrUploadTask task : TaskManager.getInstance().getDone_uploadTasks()) {
                task.isCheck = str.equals("全选");
                if (str.equals("全选")) {
                    if (!checks.contains(task)) {
                        checks.add(task);
                        // Here the counter changes only when a task is actually added or removed,
                        // so selecting a section whose tasks are all checked already leaves it as
                        // it was.
                        check_upDoneCount = upAdapter.getData(1).size();
                    }
                } else {
                    if (checks.contains(task)) {
                        checks.remove(task);
                        check_upDoneCount = 0;
                    }
                }
            }
            updoneAllselect.setText(str.equals("全选") ? "全不选" : "全选");
            isClosed = false;
            checks_ob.postValue(checks);
            Logger.d("isSelect_ob-post:720");
            isSelect_ob.postValue(!str.equals("全选"));
            return;
        }

        if (v.getId() == R.id.down_allselect) {
            String str = downAllselect.getText().toString();
            for (DownOrUploadTask task : TaskManager.getInstance().getDownloadTasks()) {
                task.isCheck = str.equals("全选");
                if (str.equals("全选")) {
                    if (!checks.contains(task)) {
                        checks.add(task);
                        check_downloadCount = downAdapter.getData(0).size();
                    }
                } else {
                    if (checks.contains(task)) {
                        checks.remove(task);
                        check_downloadCount = 0;
                    }
                }
            }
            downAllselect.setText(str.equals("全选") ? "全不选" : "全选");
            isClosed = false;
            checks_ob.postValue(checks);
            Logger.d("isSelect_ob-post:752");
            isSelect_ob.postValue(isSelected);
            return;
        }
        if (v.getId() == R.id.downdone_allselect) {
            String str = downdoneAllselect.getText().toString();
            for (DownOrUploadTask task : TaskManager.getInstance().getDone_downloadTasks()) {
                task.isCheck = str.equals("全选");
                if (str.equals("全选")) {
                    if (!checks.contains(task)) {
                        checks.add(task);
                        check_downDoneCount = downAdapter.getData(1).size();
                    }
                } else {
                    if (checks.contains(task)) {
                        checks.remove(task);
                        check_downDoneCount = 0;
                    }
                }
            }
            downdoneAllselect.setText(str.equals("全选") ? "全不选" : "全选");
            isClosed = false;
            checks_ob.postValue(checks);
            Logger.d("isSelect_ob-post:777");
            isSelect_ob.postValue(isSelected);
            return;
        }
    }

    /**
     * Sets the pause-all label to the action the next tap takes: 'start all' when TaskManager
     * reports every task of that direction paused, else 'pause all'. Only the label of the given
     * type is touched.
     */
    public synchronized void setPauseState(int type) {
        if (type == 0) {
            if (TaskManager.getInstance().isTaskAllPause(false, 0)) {
                upAllpause.setText("全部开始");
            } else {
                upAllpause.setText("全部暂停");
            }
        }

        if (type == 1) {
            if (TaskManager.getInstance().isTaskAllPause(true, 0)) {
                downAllpause.setText("全部开始");
            } else {
                downAllpause.setText("全部暂停");
            }
        }

    }

    /**
     * Two-group adapter shared by both tabs; downType picks which activity header views it hands
     * out and, for uploads, lets the backup row keep group 0's header. Even group positions get
     * the in-progress header and item_downlist rows, odd ones the finished header and
     * item_task_done rows.
     */
    public class GroupedListAdapter extends GroupedRecyclerViewAdapter {
        private static final int TYPE_HEAD_LOADING = 1;
        private static final int TYPE_HEAD_DONE = 2;
        private static final int TYPE_CHILD_LOADING = 3;
        private static final int TYPE_CHILD_DONE = 4;
        protected List<GroupEntity> mGroups;
        /**
         * 0 for the upload adapter, 1 for the download adapter.
         */
        public int downType = -1;

        public GroupedListAdapter(Context context, int downType, List<GroupEntity> groups) {
            super(context);
            mGroups = groups;
            this.downType = downType;
        }

        public List<GroupEntity> getData() {
            return mGroups;
        }

        /**
         * Children of group 0 or 1 when exactly two groups are present; any other group count
         * yields a new empty list, so counts read as 0 and removing from it changes nothing.
         */
        public List<DownOrUploadTask> getData(int position) {
            if (mGroups.size() == 2) {
                return mGroups.get(position).getChildren();
            }
            return new ArrayList<>();
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            if (holder != null && holder instanceof BaseViewHolder) {
                BaseViewHolder baseHolder = (BaseViewHolder) holder;
                try {
                    Glide.with(mContext).clear((ImageView) baseHolder.get(R.id.img));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onViewRecycled(holder);
        }

        @Override
        public int getGroupCount() {
            return mGroups == null ? 0 : mGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<DownOrUploadTask> beans = mGroups.get(groupPosition).getChildren();
            return beans == null ? 0 : beans.size();
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            // The upload in-progress header also carries the backup row, so it stays while
            // lrPreItem is visible even with no running uploads; every other group shows a header
            // only when it has children.
            if (downType == 0 && groupPosition == 0) {
                if (mGroups.get(groupPosition).getChildren().size() > 0 || lrPreItem.getVisibility() == View.VISIBLE) {
                    return true;
                }
                return false;
            }
            return mGroups.get(groupPosition).getChildren().size() > 0;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public int getHeaderViewType(int groupPosition) {
            if (groupPosition % 2 == 0) {
                return TYPE_HEAD_LOADING;
            } else {
                return TYPE_HEAD_DONE;
            }
        }

        @Override
        public int getChildViewType(int groupPosition, int childPosition) {
            if (groupPosition % 2 == 0) {
                return TYPE_CHILD_LOADING;
            } else {
                return TYPE_CHILD_DONE;
            }
        }

        @Override
        public int getHeaderLayout(int viewType) {
            // Headers are the inflated views returned by getHeaderByViewType below, so 0 is given
            // here.
            return 0;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return viewType == TYPE_CHILD_LOADING ? R.layout.item_downlist : R.layout.item_task_done;
        }

        @Override
        public View getHeaderByViewType(int headerViewType) {
            // Returns the same view objects every time, e.g. the upload adapter's in-progress type
            // gives rlUpingfile, so each header is one instance reused across binds.
            return headerViewType == TYPE_HEAD_LOADING ? downType == 0 ? rlUpingfile : rlDowningFile :
                    downType == 0 ? rlUpDonefile : rlDownDoneFile;
        }


        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            GroupEntity entity = mGroups.get(groupPosition);
            Log.e("mGroups", mGroups.get(groupPosition).getHeader());
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
            GroupEntity entity = mGroups.get(groupPosition);
        }

        /**
         * Groups whose header is "up" are bound as live transfer rows and all others as finished
         * rows. Any exception is logged and the row is left as bound.
         */
        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            try {
                GroupEntity entity = mGroups.get(groupPosition);
                DownOrUploadTask task = mGroups.get(groupPosition).getChildren().get(childPosition);
                if (entity.getHeader().equals("up")) {
                    Log.e("onBindChildViewHolder", "11111111");
                    if (task == null) {
                        return;
                    }
                    Log.e("onBindChildViewHolder", "2222222");
                    View rl_down = holder.get(R.id.rl);
                    ProgressBar progressBar = holder.get(R.id.progress_bar);
                    ImageView imgStart = holder.get(R.id.img_start);
                    TextView tvProgress = holder.get(R.id.tv_progress);
                    // The progress label's tag carries the task id; each later callback compares
                    // it with the task before drawing, so a callback for a task whose row was
                    // rebound to another task leaves the row untouched.
                    tvProgress.setTag(task.taskid);
                    CheckBox checkBox = holder.get(R.id.rb_select);
                    // The old listener is removed before setChecked so restoring task.isCheck does
                    // not fire a listener left from a previous bind.
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(task.isCheck);
                    CheckBox finalCheckBox = checkBox;
                    // Recycled rows are reset first: grey speed text, progress area shown, label
                    // hidden with '等待中'.
                    holder.setTextColor(R.id.tv_sudu, Color.parseColor("#CCCCCC"));
                    rl_down.setVisibility(View.VISIBLE);
                    tvProgress.setVisibility(View.INVISIBLE);
                    tvProgress.setText("等待中");
                    // Binding happens on the UI thread, where runOnUiThread runs the block at
                    // once. It draws by state: 3 and 1 show progress with suspend_btn or star_btn,
                    // 4 the encrypting text, 0 the waiting label with task.postion, 5 the red
                    // failure look, 6 the chunk progress with the Wi-Fi wait text; other states
                    // keep the reset look.
                    runOnUiThread(() -> {
                        if ((Integer) tvProgress.getTag() == task.taskid) {
                            if (task.state == 3 || task.state == 1) {
                                imgStart.setImageResource(task.state == 3 ? R.mipmap.suspend_btn : R.mipmap.star_btn);
                                // Bytes done are estimated from the progress ratio, e.g. size
                                // 1000, curProgress 3 and sumProgress 4 give 0.75 and 750; a 0/0
                                // ratio is NaN in float and casts to 0.
                                long position = (long) (task.size * (((float) task.curProgress) / task.sumProgress));
                                holder.setText(R.id.tv_sudu, NumUtils.getNetFileSizeDescription(position) + "/" + NumUtils.getNetFileSizeDescription(task.size));
                                Log.e("position", "position:" + position);
                                tvProgress.setVisibility(View.INVISIBLE);
                                rl_down.setVisibility(View.VISIBLE);
                                progressBar.setMax(task.sumProgress);
                                progressBar.setProgress(task.curProgress);
                            } else if (task.state == 4) {
                                holder.setText(R.id.tv_sudu, "正在加密中");
                                tvProgress.setVisibility(View.VISIBLE);
                                rl_down.setVisibility(View.INVISIBLE);
                            } else if (task.state == 0) {
                                rl_down.setVisibility(View.INVISIBLE);
                                tvProgress.setVisibility(View.VISIBLE);
                                holder.setText(R.id.tv_sudu, NumUtils.getNetFileSizeDescription(task.postion) + "/" + NumUtils.getNetFileSizeDescription(task.size));
                                tvProgress.setText("等待中");
                            } else if (task.state == 5) {
                                imgStart.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                tvProgress.setVisibility(View.VISIBLE);
                                tvProgress.setText(task.isDownload() ? "传输失败" : "传输失败");
                                // The network-unavailable error text is shortened to '无网络'; any
                                // other error text is shown as is.
                                holder.setText(R.id.tv_sudu, task.erro.equals("当前网络不可用,请检查网络设置") ? "无网络" : task.erro);
                                holder.setTextColor(R.id.tv_sudu, Color.RED);
                                tvProgress.setTextColor(Color.RED);
                                finalCheckBox.setButtonDrawable(R.drawable.cb_file_selected_big);
                            } else if (task.state == 6) {
                                rl_down.setVisibility(View.VISIBLE);
                                progressBar.setMax(task.sum);
                                progressBar.setProgress(task.parts);
                                imgStart.setImageResource(R.mipmap.star_btn);
                                tvProgress.setVisibility(View.GONE);
                                holder.setText(R.id.tv_sudu, "等待wifi中");
                            }
                        }
                    });

                    // Each state change posts to the UI thread, refreshes the pause-all label for
                    // the current tab and then redraws the row with the same rules as above, under
                    // the same tag check.
                    task.setTaskStateListener(state -> {
                        getActivity().runOnUiThread(() -> {
                            getActivity().setPauseState(getActivity().type);
                            getActivity().runOnUiThread(() -> {
                                if ((Integer) tvProgress.getTag() == task.taskid) {
                                    if (task.state == 3 || task.state == 1) {
                                        imgStart.setImageResource(task.state == 3 ? R.mipmap.suspend_btn : R.mipmap.star_btn);
                                        long position = (long) (task.size * (((float) task.curProgress) / task.sumProgress));
                                        holder.setText(R.id.tv_sudu, NumUtils.getNetFileSizeDescription(position) + "/" + NumUtils.getNetFileSizeDescription(task.size));
                                        Log.e("position", "position:" + position);
                                        tvProgress.setVisibility(View.INVISIBLE);
                                        rl_down.setVisibility(View.VISIBLE);
                                        progressBar.setMax(task.sumProgress);
                                        progressBar.setProgress(task.curProgress);
                                    } else if (task.state == 4) {
                                        holder.setText(R.id.tv_sudu, "正在加密中");
                                        tvProgress.setVisibility(View.VISIBLE);
                                        rl_down.setVisibility(View.INVISIBLE);
                                    } else if (task.state == 0) {
                                        rl_down.setVisibility(View.INVISIBLE);
                                        tvProgress.setVisibility(View.VISIBLE);
                                        holder.setText(R.id.tv_sudu, NumUtils.getNetFileSizeDescription(task.postion) + "/" + NumUtils.getNetFileSizeDescription(task.size));
                                        tvProgress.setText("等待中");
                                    } else if (task.state == 5) {
                                        imgStart.setVisibility(View.GONE);
                                        progressBar.setVisibility(View.GONE);
                                        tvProgress.setVisibility(View.VISIBLE);
                                        tvProgress.setText(task.isDownload() ? "传输失败" : "传输失败");
                                        holder.setText(R.id.tv_sudu, task.erro.equals("当前网络不可用,请检查网络设置") ? "无网络" : task.erro);
                                        holder.setTextColor(R.id.tv_sudu, Color.RED);
                                        tvProgress.setTextColor(Color.RED);
                                        finalCheckBox.setButtonDrawable(R.drawable.cb_file_selected_big);
                                    } else if (task.state == 6) {
                                        rl_down.setVisibility(View.VISIBLE);
                                        progressBar.setMax(task.sum);
                                        progressBar.setProgress(task.parts);
                                        imgStart.setImageResource(R.mipmap.star_btn);
                                        tvProgress.setVisibility(View.GONE);
                                        holder.setText(R.id.tv_sudu, "等待wifi中");
                                    }
                                }
                            });
                        });
                    });


                    // Row button: a task in state 6 with no 'isDownLoadOnWIFI' preference asks
                    // through the Wi-Fi dialog and starts only on what == 1. Otherwise any state
                    // but 3 starts the task and state 3 pauses it.
                    imgStart.setOnClickListener((view) -> {
                        if (task.state == 6 && TextUtils.isEmpty(AppSpUtils.getInstance().getSP("isDownLoadOnWIFI"))) {
                            NetWorkUtils.showWifiUploadDailog(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(@NonNull Message msg) {
                                    if (msg.what == 1) {
                                        task.startTask();
                                    }
                                    return false;
                                }
                            });
                            return;
                        }
                        if (task.state != 3) {
                            task.startTask();
                        } else if (task.state == 3 || task.state == 4) {
                            task.pause(true);
                        }

                    });
                    ImageView img_file = holder.get(R.id.img_file);
                    if (task.isDownload()) {
                        // Download rows tag the thumbnail view with the file's fd under
                        // R.id.tag_first.
                        img_file.setTag(R.id.tag_first, task.sqlFileBean.fd + "");
                    }
                    task.setProgressCallBack(new DownOrUploadTask.OnProgressCallBack() {
                        @Override
                        public void onProgress(int progress, int max) {
                            // The numbers are stored on the task before the cancel check, so a
                            // cancelled task still keeps its latest progress for a later bind;
                            // only the redraw is skipped.
                            Log.e("onProgress", "curProgress:" + progress + "--sumProgress:" + max);
                            task.curProgress = progress;
                            task.sumProgress = max;
                            if (task.isCancel) {
                                return;
                            }
                            getActivity().runOnUiThread(() -> {
                                if ((Integer) tvProgress.getTag() == task.taskid) {
                                    if (task.state == 3 || task.state == 1) {
                                        imgStart.setImageResource(task.state == 3 ? R.mipmap.suspend_btn : R.mipmap.star_btn);
                                        long position = (long) (task.size * (((float) task.curProgress) / task.sumProgress));
                                        holder.setText(R.id.tv_sudu, NumUtils.getNetFileSizeDescription(position) + "/" + NumUtils.getNetFileSizeDescription(task.size));
                                        Log.e("position", "position:" + position);
                                        tvProgress.setVisibility(View.INVISIBLE);
                                        rl_down.setVisibility(View.VISIBLE);
                                        progressBar.setMax(task.sumProgress);
                                        progressBar.setProgress(task.curProgress);
                                    } else if (task.state == 4) {
                                        holder.setText(R.id.tv_sudu, "正在加密中");
                                        tvProgress.setVisibility(View.VISIBLE);
                                        rl_down.setVisibility(View.INVISIBLE);
                                    } else if (task.state == 0) {
                                        rl_down.setVisibility(View.INVISIBLE);
                                        tvProgress.setVisibility(View.VISIBLE);
                                        holder.setText(R.id.tv_sudu, NumUtils.getNetFileSizeDescription(task.postion) + "/" + NumUtils.getNetFileSizeDescription(task.size));
                                        tvProgress.setText("等待中");
                                    } else if (task.state == 5) {
                                        imgStart.setVisibility(View.GONE);
                                        progressBar.setVisibility(View.GONE);
                                        tvProgress.setVisibility(View.VISIBLE);
                                        tvProgress.setText(task.isDownload() ? "传输失败" : "传输失败");
                                        holder.setText(R.id.tv_sudu, task.erro.equals("当前网络不可用,请检查网络设置") ? "无网络" : task.erro);
                                        holder.setTextColor(R.id.tv_sudu, Color.RED);
                                        tvProgress.setTextColor(Color.RED);
                                        checkBox.setButtonDrawable(R.drawable.cb_file_selected_big);
                                    } else if (task.state == 6) {
                                        rl_down.setVisibility(View.VISIBLE);
                                        progressBar.setMax(task.sum);
                                        progressBar.setProgress(task.parts);
                                        imgStart.setImageResource(R.mipmap.star_btn);
                                        tvProgress.setVisibility(View.GONE);
                                        holder.setText(R.id.tv_sudu, "等待wifi中");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFail(String error) {
                            getActivity().runOnUiThread(() -> {
                                if ((Integer) tvProgress.getTag() == task.taskid) {
                                    imgStart.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    tvProgress.setVisibility(View.VISIBLE);
                                    tvProgress.setText(task.isDownload() ? "传输失败" : "传输失败");
                                    holder.setText(R.id.tv_sudu, (!TextUtils.isEmpty(task.erro) && task.erro.equals("当前网络不可用,请检查网络设置")) ? "无网络" : task.erro);
                                    holder.setTextColor(R.id.tv_sudu, Color.RED);
                                    tvProgress.setTextColor(Color.RED);
                                    checkBox.setButtonDrawable(R.drawable.cb_file_selected_big);
                                }
                            });
                        }

                        @Override
                        public void onCompelete() {
                            getActivity().runOnUiThread(() -> {
                                getActivity().checkChange(getActivity().checks);
                                getActivity().setVisiableByData();
                                getActivity().setPauseState(getActivity().type);
                                clear();
                                if (downType == 0) {
                                    setGroups(TaskManager.getInstance().getUpGroupTask());
                                } else {
                                    setGroups(TaskManager.getInstance().getDownLoadGroupTask());
                                }
                            });
                        }
                    });
                    // The callback reaches back to this adapter through a WeakReference, which on
                    // its own does not keep the adapter reachable.
                    task.progressCallBack.adapter = new WeakReference<>(this);
                    holder.setText(R.id.tv_name, task.isDownload() ? task.sqlFileBean.name : task.imageBean.getTitle());
                    RoundedCornersTransform transformation = new RoundedCornersTransform(mContext, DisplayUtil.dp2px(mContext, 6));
                    transformation.setNeedCorner(true, true, true, true);
                    RequestOptions options = new RequestOptions().override(img_file.getWidth(), img_file.getHeight()).transform(transformation);
                    // Upload rows (task.type 0) use imageBean: document, music, apk and other
                    // types get an icon by file suffix, videos load from the local path in
                    // get_data, the rest from img_url. Download rows use sqlFileBean and
                    // FileUtils.getSmallImg for previews.
                    if (task.type == 0) {
                        if (task.imageBean.getFile_type().equals("doc") || task.imageBean.getFile_type().equals("music") || task.imageBean.getFile_type().equals("apk") || task.imageBean.getFile_type().equals("other")) {
                            FileDataUtils.setFileImgByFileType(img_file, FileUtils.getSuffixByName(task.imageBean.getTitle()));
                        } else {
                            Glide.with(NewFileDownLoadActivity.this)
                                    .load(task.imageBean.getFile_type().equals("video") ? (Object) Uri.fromFile(new File(task.imageBean.get_data())) : (Object) task.img_url)
                                    .placeholder(R.mipmap.zanwutupian)
                                    .error(R.mipmap.zanwutupian)
                                    .into(img_file);
                        }
                    } else {
                        if (task.sqlFileBean.getFile_type().equals("doc") || task.sqlFileBean.getFile_type().equals("music") || task.sqlFileBean.getFile_type().equals("apk") || task.sqlFileBean.getFile_type().equals("other")) {
                            FileDataUtils.setFileImgByFileType(img_file, FileUtils.getSuffixByName(task.sqlFileBean.name));
                        } else {
                            FileUtils.getSmallImg(NewFileDownLoadActivity.this, task.sqlFileBean, img_file);
                        }
                    }

                    CheckBox finalCheckBox1 = checkBox;
                    // Each isSelect_ob value switches the drawable (big in selection mode, small
                    // otherwise), reapplies task.isCheck with the listener detached, and
                    // reattaches a listener that keeps checks and the counters in step through
                    // addCheck and removeCheck with kind 'uporlaod'.
                    ViewUtils.observeForView(finalCheckBox1, R.id.tag_first, isSelect_ob, NewFileDownLoadActivity.this, aBoolean -> {
                        if (aBoolean) {
                            finalCheckBox1.setButtonDrawable(R.drawable.cb_file_selected_big);
                        } else {
                            finalCheckBox1.setButtonDrawable(R.drawable.cb_file_selected);
                        }
                        finalCheckBox1.setOnCheckedChangeListener(null);
                        finalCheckBox1.setChecked(task.isCheck);
                        finalCheckBox1.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            task.isCheck = isChecked;
                            if (isChecked) {
                                if (!getActivity().checks.contains(task)) {
                                    getActivity().addCheck(task, "uporlaod");
                                }
                            } else {
                                if (getActivity().checks.contains(task)) {
                                    getActivity().removeCheck(task, "uporlaod");
                                }
                            }
                        });
                    });

                    // The same listener is also attached now, so the box works before isSelect_ob
                    // next delivers a value.
                    finalCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        task.isCheck = isChecked;
                        if (isChecked) {
                            if (!getActivity().checks.contains(task)) {
                                getActivity().addCheck(task, "uporlaod");
                            }
                        } else {
                            if (getActivity().checks.contains(task)) {
                                getActivity().removeCheck(task, "uporlaod");
                            }
                        }
                    });
                } else {
                    // Finished rows get the same checkbox handling with kind 'done', which moves
                    // the finished-section counters instead.
                    CheckBox checkBox = holder.get(R.id.rb_select);
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(task.isCheck);
                    Log.e("item", holder.toString());
                    ViewUtils.observeForView(checkBox, R.id.tag_first, isSelect_ob, NewFileDownLoadActivity.this, aBoolean -> {
                        if (aBoolean) {
                            checkBox.setButtonDrawable(R.drawable.cb_file_selected_big);
                        } else {
                            checkBox.setButtonDrawable(R.drawable.cb_file_selected);
                        }
                        checkBox.setOnCheckedChangeListener(null);
                        checkBox.setChecked(task.isCheck);
                        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            task.isCheck = isChecked;
                            if (isChecked) {
                                if (!getActivity().checks.contains(task)) {
                                    getActivity().addCheck(task, "done");
                                }
                            } else {
                                if (getActivity().checks.contains(task)) {
                                    getActivity().removeCheck(task, "done");
                                }
                            }
                        });
                    });
                    holder.setText(R.id.tv_name, task.isDownload() ? task.sqlFileBean.name : task.imageBean.getTitle());
                    // doneTime is formatted with DateUtils.Y_M_D_m_s_ and the size with
                    // NumUtils.getNetFileSizeDescription.
                    holder.setText(R.id.tv_date, DateUtils.getDateToString(task.doneTime, DateUtils.Y_M_D_m_s_));
                    holder.setText(R.id.tv_size, NumUtils.getNetFileSizeDescription(task.size));
                    ImageView img_file = holder.get(R.id.img_file);
                    // Both thumbnail steps are guarded; an exception, such as from a missing
                    // sqlFileBean, leaves the image view as it was.
                    try {
                        img_file.setTag(R.id.tag_first, task.sqlFileBean.fd + "");
                    } catch (Exception e) {

                    }
                    try {
                        if (task.sqlFileBean.file_type.equals("image") || task.sqlFileBean.file_type.equals("video")) {
                            FileUtils.getSmallImg(NewFileDownLoadActivity.this, task.sqlFileBean, img_file);
                        } else {
                            FileDataUtils.setFileImgByFileType(img_file, FileUtils.getSuffixByName(task.sqlFileBean.name));
                        }
                    } catch (Exception e) {

                    }
                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        task.isCheck = isChecked;
                        if (isChecked) {
                            if (!getActivity().checks.contains(task)) {
                                getActivity().addCheck(task, "done");
                            }
                        } else {
                            if (getActivity().checks.contains(task)) {
                                getActivity().removeCheck(task, "done");
                            }
                        }
                    });
                }
            } catch (Exception e) {
                Log.e("onBindChildViewHolder", "3333:" + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * Empties the current group list in place and redraws; setGroups then swaps in a new list
         * reference.
         */
        public void clear() {
            mGroups.clear();
            notifyDataChanged();
        }

        public void setGroups(List<GroupEntity> groups) {
            mGroups = groups;
            notifyDataChanged();
        }

        /**
         * 获取要显示列表的数据类型。
         */
        @Override
        public int getItemViewType(int groupPosition) {
            return super.getItemViewType(groupPosition);
        }

        private NewFileDownLoadActivity getActivity() {
            return NewFileDownLoadActivity.this;
        }
    }

    /**
     * Adds a task to checks once and bumps one counter: task.type 0 picks the upload counters, any
     * other type the download ones; kind 'done' picks the finished counter, any other kind the
     * in-progress one. A duplicate is ignored, so no counter is counted twice. setValue, which
     * LiveData allows only on the main thread, seeds checks_ob when it has no value yet.
     */
    public void addCheck(DownOrUploadTask task, String type) {
        if (checks_ob.getValue() == null) {
            checks_ob.setValue(checks);
        }

        if (!checks.contains(task)) {
            checks.add(task);
            checks_ob.postValue(checks);
            Logger.d("checks_ob-post:1294");
            if (task.type == 0) {
                if (type.equals("done")) {
                    check_upDoneCount++;
                } else {
                    check_upCount++;
                }
            } else {

                if (type.equals("done")) {
                    check_downDoneCount++;
                } else {
                    check_downloadCount++;
                }
            }
        }
    }

    /**
     * Mirror of addCheck: removes a present task and decrements the matching counter; a task not
     * in checks changes nothing.
     */
    public void removeCheck(DownOrUploadTask task, String type) {
        if (checks_ob.getValue() == null) {
            checks_ob.setValue(checks);
        }
        if (checks.contains(task)) {
            checks.remove(task);
            Logger.d("checks_ob-post:1324");
            checks_ob.postValue(checks);
            if (task.type == 0) {
                if (type.equals("done")) {
                    check_upDoneCount--;
                } else {
                    check_upCount--;
                }
            } else {
                if (type.equals("done")) {
                    check_downDoneCount--;
                } else {
                    check_downloadCount--;
                }
            }
        }
    }

    /**
     * Selection mode shows the select bar and delete area in place of the title bar.
     */
    public void setSelectVisiable(boolean isShow) {
        rl_select.setVisibility(isShow ? View.VISIBLE : View.GONE);
        lr_del.setVisibility(isShow ? View.VISIBLE : View.GONE);
        title_bar.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Registers the reactive links: network events 'refersh' and 'net' refresh the backup row,
     * checks_ob runs checkChange, and isSelect_ob swaps the current tab's pause-all button for its
     * select toggles. Observers bound to this activity get postValue results on the main thread.
     */
    public void checksObsever() {
        RxBus.getInstance().toObservable(this, NetworkChangeEvent.class).subscribe(event -> {
            if (event.action.equals("refersh")) {
                initPreItem();
            }
            if (event.action.equals("net")) {
                initPreItem();
            }

        });

        checks_ob.observe(this, checks -> {
            checkChange(checks);
        });
        isSelect_ob.observe(this, isSelected -> {
            if (type == 0) {
                upAllpause.setVisibility(isSelected ? View.GONE : View.VISIBLE);
                upAllselect.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                updoneAllselect.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            }
            if (type == 1) {
                downAllpause.setVisibility(isSelected ? View.GONE : View.VISIBLE);
                downAllselect.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                downdoneAllselect.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Relabels the toggles from the counters, e.g. 2 running uploads with check_upCount 2 read
     * 'deselect all'; the bar toggle compares checks.size() with both groups together. A non-empty
     * selection enters selection mode; an empty one disables delete and, when isClosed, resets
     * everything through refershUi.
     */
    public void checkChange(List<DownOrUploadTask> checks) {
        if (type == 0) {
            updoneAllselect.setText(check_upDoneCount == upAdapter.getData(1).size() ? "全不选" : "全选");
            upAllselect.setText(check_upCount == upAdapter.getData().get(0).getChildren().size() ? "全不选" : "全选");
            selctAll.setText(checks.size() == upAdapter.getData(1).size() + upAdapter.getData(0).size() ? "全不选" : "全选");
        }
        if (type == 1) {
            downdoneAllselect.setText(check_downDoneCount == downAdapter.getData(1).size() ? "全不选" : "全选");
            downAllselect.setText(check_downloadCount == downAdapter.getData(0).size() ? "全不选" : "全选");
            selctAll.setText(checks.size() == downAdapter.getData(1).size() + downAdapter.getData(0).size() ? "全不选" : "全选");
        }
        if (checks.size() > 0) {
            isClosed = false;
            isEdit = true;
            // Entering selection mode hides search; isSelect_ob is posted, so the header buttons
            // switch on a later main-thread pass.
            lr_search.setVisibility(View.GONE);
            isSelected = true;
            Logger.d("isSelect_ob-post:1378");
            isSelect_ob.postValue(isSelected);
            setSelectVisiable(true);
        }
        choice.setText("已选择" + checks.size() + "项");
        if (checks.size() == 0) {
            delete.setBackgroundResource(R.color.Gray_pb);
            lrDel.setClickable(false);
        } else {
            delete.setBackgroundResource(R.color.blue_pb);
            lrDel.setClickable(true);
        }
        if (isClosed) {
            refershUi();
        }
    }


    /**
     * Full selection reset: unchecks every task while holding the lock of TaskManager's all-task
     * list, restores labels and counters, shows search again, then calls setDownListOrUpListByType
     * with the unchanged type, which only recounts the headers through setVisiableByData before
     * returning.
     */
    final void refershUi() {
        synchronized (TaskManager.getInstance().getAlltasks()) {
            for (DownOrUploadTask task : TaskManager.getInstance().getAlltasks()) {
                task.isCheck = false;
            }
        }
        selctAll.setText("全选");
        choice.setText("请选择文件");
        checks.clear();
        isSelected = false;
        Logger.d("isSelect_ob-post:1433");
        isSelect_ob.postValue(isSelected);
        setSelectVisiable(false);
        downAllselect.setText("全选");
        downdoneAllselect.setText("全选");
        upAllselect.setText("全选");
        updoneAllselect.setText("全选");
        lr_search.setVisibility(View.VISIBLE);
        isClosed = true;

        check_downloadCount = 0;
        check_downDoneCount = 0;
        check_upDoneCount = 0;
        check_upCount = 0;
        setDownListOrUpListByType(type);
    }


    @Override
    protected void onResume() {
        super.onResume();
        initPreItem();
        if (type == 0) {
            upAdapter.notifyDataSetChanged();
        } else {
            downAdapter.notifyDataSetChanged();
        }
        setPauseState(type);
        setVisiableByData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_down_load;
    }

    /**
     * Opens the transfers on the download list, where the file just queued shows.
     */
    public static void startActivitySelf(Context context, SqlFileBean file) {
        Intent intent = new Intent(context, NewFileDownLoadActivity.class);
        // initViews reads this extra; 1 opens the download tab.
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * Tasks checked in the current tab; the adapters, section toggles and delete read and write
     * this one list, and every post to checks_ob in this class passes this same list.
     */
    List<DownOrUploadTask> checks = new ArrayList<>();
    /**
     * Whether selection mode is on; isSelect_ob republishes it to the header buttons and row
     * checkboxes.
     */
    boolean isSelected = false;
    MutableLiveData<Boolean> isSelect_ob = new MutableLiveData<>();
    MutableLiveData<List> checks_ob = new MutableLiveData<>();

}
