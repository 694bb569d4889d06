/*
 * Shows backup upload tasks in two groups, uploading and done, through the inner
 * GroupedListAdapter, which draws TaskManager's pre-upload groups. The user can select and delete
 * tasks, pause or start all uploads, and open finished files. The selection lives in the checks
 * list and in per-group counters. Row checkboxes call addCheck and removeCheck, which post
 * checks_ob; its observer recomputes the select-all labels, the selected count and the delete
 * button, and enters selection mode. isSelect_ob carries the selection-mode flag to the header
 * buttons and to every bound row, while cancel and refershUi reset the selection and return to
 * normal mode.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.mvvm.base.AbsLifecycleActivity;
import com.orhanobut.logger.Logger;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.glide.RoundedCornersTransform;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.moudel.cloud.data.GroupEntity;
import com.tc.pbox.moudel.cloud.vm.FileModel;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.upload.filemanager.FileConstant;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.DateUtils;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.ViewUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.WrapContentLinearLayoutManager;
import com.tc.pbox.view.dialog.DeletePop;
import com.tc.pbox.view.dialog.PhotoShowChuanShuDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.utils.PNUtils;

/**
 * @fun 备份管理
 */

public class PreFileUploadActivity extends AbsLifecycleActivity<FileModel> implements View.OnClickListener {
    /**
     * Current list kind. It starts at -1 so that the first setDownListOrUpListByType call, which
     * returns early when the value is unchanged, always stores the intent's value. Only 0 is acted
     * on by the code here.
     */
    int type = -1;
    /**
     * Becomes true in the checks_ob observer the first time the selection is non-empty.
     */
    boolean isEdit = false;
    /**
     * While true, an empty selection reaching the checks_ob observer calls refershUi and leaves
     * selection mode. The group select-all buttons set it false, so clearing one group keeps the
     * mode open; cancel and refershUi set it back to true.
     */
    boolean isClosed = true;
    /**
     * Selected tasks, shared with the adapter through getActivity().checks. checks_ob posts this
     * same list object, so observers read the live list rather than a snapshot. A contains check
     * before each add keeps duplicates out.
     */
    List<DownOrUploadTask> checks = new ArrayList<>();
    /**
     * Mirror of selection mode. While true, tapping a done row opens nothing. The header buttons
     * re-post it through isSelect_ob.
     */
    boolean isSelected = false;
    /**
     * Selection-mode flag. Observers toggle the header buttons and each bound row's checkbox
     * drawable from it.
     */
    MutableLiveData<Boolean> isSelect_ob = new MutableLiveData<>();
    /**
     * Posted whenever the selection changes. postValue delivers later on the main thread, so
     * several posts in one click reach the observer once, with the latest value.
     */
    MutableLiveData<List> checks_ob = new MutableLiveData<>();
    /**
     * view
     */
    RelativeLayout lr_upfile, lrUpfile, title_bar;
    LinearLayout lr_del, lrDel;
    TextView delete, choice, cancel, selctAll;

    RelativeLayout lrDownfile;
    RecyclerView downfileDonelist, upfile_downlist, upfile_list;
    /**
     * 上传
     */
    LinearLayout rlUpingfile, rlUpDonefile, rlDownDoneFile, rlDowningFile;
    TextView tvUpCount, tvLookDetail, tvUpDoneCount, tvDownCount, tvDownDoneCount;
    TextView upAllpause, upAllselect, updoneAllselect;
    /**
     * Adapter over TaskManager's pre-upload groups. setVisiableByData counts group 0 as 正在备份 and
     * group 1 as 最近备份.
     */
    GroupedListAdapter upAdapter;

    @Override
    protected void onCreate() {
        selctAll = findViewById(R.id.selct_all);
        choice = findViewById(R.id.choice);
        lrUpfile = findViewById(R.id.lr_upfile);
        cancel = findViewById(R.id.cancel);
        emptyView = findViewById(R.id.emptyView);

        lrDownfile = findViewById(R.id.lr_downfile);
        lrDel = findViewById(R.id.lr_del);

        delete = findViewById(R.id.delete);

        findViewById(R.id.selct_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
    }

    /**
     * Shown only when both group headers are gone.
     */
    LinearLayout emptyView;

    @Override
    public void initViews(final Bundle savedInstanceState) {
        final PreFileUploadActivity activity = this;
        findViewById(R.id.back).setOnClickListener(v -> {
            finish();
        });

        rl_select = findViewById(R.id.rl_select);
        lr_del = findViewById(R.id.lr_del);
        title_bar = findViewById(R.id.title_bar);
        lr_upfile = findViewById(R.id.lr_upfile);
        // Inflated without a parent, so these are standalone views handed to the adapter as
        // headers.
        rlUpingfile = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_up_head, null);

        rlUpDonefile = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_updone_head, null);

        tvUpCount = rlUpingfile.findViewById(R.id.tv_upCount);
        upAllpause = rlUpingfile.findViewById(R.id.up_allpause);
        upAllselect = rlUpingfile.findViewById(R.id.up_allselect);
        tvUpCount.setOnClickListener(this);
        upAllselect.setOnClickListener(this);
        upAllpause.setOnClickListener(this);

        tvUpDoneCount = rlUpDonefile.findViewById(R.id.tv_upDoneCount);
        updoneAllselect = rlUpDonefile.findViewById(R.id.updone_allselect);
        tvLookDetail = rlUpDonefile.findViewById(R.id.tvLookDetail);
        updoneAllselect.setOnClickListener(this);
        tvLookDetail.setOnClickListener(this);

        // Delete asks for confirmation first. sure() deletes and then closes the popup through
        // cancle().
        lr_del.setOnClickListener(v -> {
            DeletePop pop = new DeletePop(activity);
            pop.setTitle("是否确认删除文件");
            pop.setOnFileDelListener(new DeletePop.onFileDelListener() {
                @Override
                public void cancle() {
                    pop.cancel();
                }

                @Override
                public void sure() {
                    activity.delete();
                    cancle();
                }
            });
            pop.showAtLocation(Gravity.BOTTOM, -1, -1);
        });

        upfile_list = (RecyclerView) findViewById(R.id.down_list);
        upfile_list.setNestedScrollingEnabled(false);
        // downType 4 is passed in. The adapter keeps the group list it is given without copying
        // it.
        upAdapter = new GroupedListAdapter(this, 4, TaskManager.getInstance().getPreUpGroupTask());
        upfile_list.setLayoutManager(new WrapContentLinearLayoutManager(this));
        upfile_list.getLayoutManager().setAutoMeasureEnabled(false);
        upfile_list.setAdapter(upAdapter);
        // Row taps open a file only in group 1 (done tasks) and only outside selection mode. The
        // branch follows imageBean's file_type.
        upAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            if (groupPosition == 1) {

                if (isSelected) {
                    return;
                }
                // music and video go to the player helper with path, title and child index. doc
                // opens X5WebViewActivity with path, suffix and title. Any other type opens a
                // one-item preview dialog at index 0.
                if (upAdapter.getData().get(groupPosition).getChildren().get(childPosition).imageBean.getFile_type().equals("music") ||
                        upAdapter.getData().get(groupPosition).getChildren().get(childPosition).imageBean.getFile_type().equals("video")) {
                    FileUtils.openVideoOrMusic(activity, upAdapter.getData().get(groupPosition).getChildren().get(childPosition).imageBean.getFile_type(),
                            upAdapter.getData().get(groupPosition).getChildren().get(childPosition).imageBean.get_data(), upAdapter.getData().get(groupPosition).getChildren().get(childPosition).imageBean.getTitle(), childPosition);
                } else if (upAdapter.getData().get(groupPosition).getChildren().get(childPosition).imageBean.getFile_type().equals("doc")) {
                    Intent intent = new Intent(activity, X5WebViewActivity.class);
                    intent.putExtra("FileUrl", upAdapter.getData().get(groupPosition).getChildren().get(childPosition).imageBean.get_data());
                    intent.putExtra("FileName", upAdapter.getData().get(groupPosition).getChildren().get(childPosition).imageBean.getSuffix());
                    intent.putExtra("title", upAdapter.getData().get(groupPosition).getChildren().get(childPosition).imageBean.getTitle());
                    startActivity(intent);
                } else {

                    List<AblumImageBean> list = new ArrayList<>();
                    list.add(upAdapter.getData().get(groupPosition).getChildren().get(childPosition).imageBean);
                    PhotoShowChuanShuDialog photoShowChuanShuDialog = new PhotoShowChuanShuDialog(activity, list, 0);
                    photoShowChuanShuDialog.show();
                }

            }
        });

        // A local that shadows the field. It defaults to 0 when the intent has no type extra, and
        // setDownListOrUpListByType stores it into the field.
        int type = getIntent().getIntExtra("type", 0);
        setDownListOrUpListByType(type);
        checksObsever();
    }

    /**
     * Selected counts for group 0 (uploading) and group 1 (done). checksObsever compares them with
     * the group sizes to pick each group's select-all label.
     */
    int check_upCount, check_upDoneCount;

    /**
     * Counters for tasks whose type is not 0. addCheck and removeCheck move them, and they are
     * reset together with the upload pair.
     */
    int check_downDoneCount, check_downloadCount;

    /**
     * 删除操作
     */
    final void delete() {
        // An empty selection only shows a toast. Otherwise, for type 0, done tasks and the rest
        // are split so that each kind is removed from its own place after the database deletion.
        if (checks.size() == 0) {
            ToastUtils.showShortToast(this, "未选择文件");
            return;
        }

        if (type == 0) {
            final List<DownOrUploadTask> dones = new ArrayList<>();
            final List<DownOrUploadTask> downers = new ArrayList<>();
            for (DownOrUploadTask task : checks) {
                // Example: checks [A state 2, B state 3] gives dones [A] and downers [B]. B's
                // state is set to 1 here, on the UI thread, before the background work starts.
                if (task.state == 2) {
                    dones.add(task);
                } else {
                    downers.add(task);
                    task.state = 1;
                }
            }
            final PreFileUploadActivity activity = this;
            // The database work runs on a background thread. deleteTask reads a copy of checks
            // taken here, so later changes to the selection on the UI thread do not reach it.
            final List<DownOrUploadTask> toDelete = new ArrayList<>(checks);
            // Database calls run on PNUtils' cache thread, and every view and adapter change goes
            // back to the UI thread.
            PNUtils.cacheThread(() -> {
                String user_id = "" + UserUtils.getCurrentUser().getCustomer_id();
                String device = UserUtils.getCurrentDevice().getDevice_id();
                DbHelp.getFilesDao().queryAllTask(user_id, device);
                DbHelp.getFilesDao().deleteTask(toDelete);
                // Re-reads this user and device's upload tasks after the deletion and logs how
                // many there are.
                List<DownOrUploadTask> ups = DbHelp.getFilesDao().queryUpingTask(user_id, device, 1, FileConstant.UPLOAD_TYPE);
                PNUtils.msg("preLoadTasksDelete" + ups.size());
                activity.runOnUiThread(() -> {
                    ToastUtils.showShortToast(activity, "删除成功");
                    // Done tasks are removed straight from group 1's live children list through
                    // getData(1). With other than two groups, getData(1) is a throwaway list and
                    // the view keeps them.
                    for (DownOrUploadTask task : dones) {
                        activity.upAdapter.getData(1).remove(task);
                    }
                    // Unfinished tasks go to TaskManager for removal, and the refresh message is
                    // posted only when there were any.
                    if (downers.size() > 0) {
                        TaskManager.getInstance().removeTask(downers);
                        activity.postData("NumberRefersh", "11111");
                    }
                    // A full refresh follows, then refershUi unchecks everything and leaves
                    // selection mode.
                    activity.upAdapter.notifyDataSetChanged();
                    activity.refershUi();
                });
            });
        }
    }

    /**
     * Recomputes both headers, their counts and the empty view from the adapter's groups. Example:
     * 0 uploading and 3 done gives the done header with 最近备份(3), the uploading header gone,
     * lr_upfile visible and emptyView gone. Any exception, such as get(0) on an empty group list,
     * is swallowed and leaves the later views unchanged.
     */
    public void setVisiableByData() {
        if (type == 0)
            try {
                rlUpDonefile.setVisibility(upAdapter.getData(1).size() > 0 ? View.VISIBLE : View.GONE);
                tvUpDoneCount.setText("最近备份(" + upAdapter.getData(1).size() + ")");
                rlUpingfile.setVisibility(upAdapter.getData().get(0).getChildren().size() > 0 ? View.VISIBLE : View.GONE);
                tvUpCount.setText("正在备份(" + upAdapter.getData().get(0).getChildren().size() + ")");
                lr_upfile.setVisibility((rlUpDonefile.getVisibility() == View.GONE && rlUpingfile.getVisibility() == View.GONE) ? View.GONE : View.VISIBLE);
                emptyView.setVisibility((rlUpDonefile.getVisibility() == View.GONE && rlUpingfile.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);
            } catch (Exception e) {

            }

    }

    /**
     * Clears the selection and marks it closed. The posted empty list makes the checks_ob observer
     * call refershUi, which leaves selection mode.
     */
    public void cancel() {
        checks.clear();
        isClosed = true;
        Logger.d("checks_ob-post:552");
        checks_ob.postValue(checks);
    }

    /**
     * Visibility is refreshed on every call, but the rest runs only when type changes. refershUi
     * relies on this, passing the current type to get the visibility refresh alone. On a change,
     * the select-all labels are reset, the pause label is synced and the selection is cleared.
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
        }
        setPauseState(type);
        cancel();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_prefile;
    }


    /**
     * Unchecks every pre-upload task in TaskManager, both pending and done. It then resets labels,
     * counters and checks, posts selection mode off and hides the selection bar.
     */
    private void refershUi() {

        for (DownOrUploadTask task : TaskManager.getInstance().getDone_preFileTasks()) {
            task.isCheck = false;
        }
        for (DownOrUploadTask task : TaskManager.getInstance().getPreFileTasks()) {
            task.isCheck = false;
        }
        selctAll.setText("全选");
        choice.setText("请选择文件");
        checks.clear();
        isSelected = false;
        Logger.d("isSelect_ob-post:1433");
        isSelect_ob.postValue(isSelected);
        setSelectVisiable(false);
        upAllselect.setText("全选");

        updoneAllselect.setText("全选");

        isClosed = true;
        check_downloadCount = 0;
        check_downDoneCount = 0;
        check_upDoneCount = 0;
        check_upCount = 0;
        // type is unchanged here, so this only refreshes header and empty-view visibility.
        setDownListOrUpListByType(type);
    }

    RelativeLayout rl_select;

    public void onViewClicked(View view) {
        // Returns early when AntiShake.check reports this view id as a repeat click.
        if (AntiShake.check(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.selct_all) {
            // The current label decides the action: 全选 selects everything, and any other text
            // clears the selection.
            String allSelect = selctAll.getText().toString();

            if (allSelect.equals("全选")) {
                if (type == 0) {
                    // Counters are set to the group sizes, so checksObsever shows 全不选 on both
                    // group buttons. checks is rebuilt from TaskManager's lists rather than
                    // appended to, which keeps it free of duplicates.
                    check_upCount = upAdapter.getData().get(0).getChildren().size();
                    check_upDoneCount = upAdapter.getData(1).size();
                    List<DownOrUploadTask> preFileTasks = TaskManager.getInstance().getPreFileTasks();
                    for (DownOrUploadTask task : preFileTasks) {
                        task.isCheck = true;
                    }
                    List<DownOrUploadTask> done_preFileTasks = TaskManager.getInstance().getDone_preFileTasks();
                    for (DownOrUploadTask task : done_preFileTasks) {
                        task.isCheck = true;
                    }
                    checks.clear();
                    checks.addAll(TaskManager.getInstance().getPreFileTasks());
                    checks.addAll(TaskManager.getInstance().getDone_preFileTasks());
                }
                Logger.d("checks_ob-post:643");
                // The observer runs later and, for type 0, recomputes selctAll from the list size,
                // so its result can replace the label set below.
                checks_ob.postValue(checks);
            } else {
                // Clearing keeps selection mode. checks_ob is not posted here, so the observer
                // never sees the empty list and refershUi does not run. The UI is reset by hand
                // instead, and isSelect_ob is posted true.
                checks.clear();
                check_downDoneCount = 0;
                check_downloadCount = 0;
                check_upCount = 0;
                check_upDoneCount = 0;
                // With the counters at 0 these read 全选, except for an empty group: there 0 equals
                // the size and the label becomes 全不选.
                updoneAllselect.setText(check_upDoneCount == upAdapter.getData(1).size() ? "全不选" : "全选");
                upAllselect.setText(check_upCount == upAdapter.getData().get(0).getChildren().size() ? "全不选" : "全选");
                List<DownOrUploadTask> preFileTasks = TaskManager.getInstance().getPreFileTasks();
                for (DownOrUploadTask task : preFileTasks) {
                    task.isCheck = false;
                }
                List<DownOrUploadTask> done_preFileTasks = TaskManager.getInstance().getDone_preFileTasks();
                for (DownOrUploadTask task : done_preFileTasks) {
                    task.isCheck = false;
                }
                Logger.d("isSelect_ob-post:659");
                isSelect_ob.postValue(true);
                choice.setText("已选择" + 0 + "项");
                delete.setBackgroundResource(R.color.Gray_pb);
                lrDel.setClickable(false);
            }

            // Flips the label using the text read before the changes above.
            selctAll.setText(allSelect.equals("全选") ? "全不选" : "全选");

        } else if (id == R.id.cancel) {
            cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the buttons inside the two header views.
        int id = view.getId();
        if (AntiShake.check(id)) {
            return;
        }
        if (id == R.id.up_allpause) {
            String status = upAllpause.getText().toString();

            // Starting all may need a Wi-Fi reminder. When NetWorkUtils asks for one, the dialog
            // starts all uploads on message.what 1, and this returns without touching the label.
            if (status.equals("全部开始")) {
                if (NetWorkUtils.isShowReminderWifi()) {
                    NetWorkUtils.showWifiUploadDailog(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message message) {
                            if (message.what == 1) {
                                TaskManager.getInstance().startAllTask(false, 1);
                            }
                            return false;
                        }
                    });
                    return;
                }
            }

            // The label then offers the opposite action: pressing 全部暂停 pauses all and relabels it
            // 全部开始, and the reverse.
            upAllpause.setText(status.equals("全部暂停") ? "全部开始" : "全部暂停");

            Logger.d("isSelect_ob-post:672");
            // Re-posting the current mode makes every bound row redraw its state from its task.
            isSelect_ob.postValue(isSelected);
            if (status.equals("全部暂停")) {
                TaskManager.getInstance().pauseAllTask(false, 1);
            } else {
                TaskManager.getInstance().startAllTask(false, 1);
            }
        } else if (id == R.id.up_allselect) {
            // Selects or clears all of group 0's tasks according to the label. check_upCount is
            // assigned inside the loop, so with no pending tasks it keeps its old value.
            String select = upAllselect.getText().toString();
            List<DownOrUploadTask> preFileTasks = TaskManager.getInstance().getPreFileTasks();
            for (DownOrUploadTask task : preFileTasks) {
                task.isCheck = select.equals("全选");
                if (select.equals("全选")) {
                    if (!checks.contains(task)) {
                        checks.add(task);
                    }
                    check_upCount = upAdapter.getData().get(0).getChildren().size();
                } else {
                    if (checks.contains(task)) {
                        checks.remove(task);
                    }
                    check_upCount = 0;
                }
            }
            upAllselect.setText(select.equals("全选") ? "全不选" : "全选");
            // isClosed false keeps selection mode open even when this empties the selection.
            isClosed = false;
            checks_ob.postValue(checks);
            Logger.d("isSelect_ob-post:696");
            isSelect_ob.postValue(isSelected);
        } else if (id == R.id.updone_allselect) {
            // Same for the done group, except that check_upDoneCount changes only when a task is
            // actually added or removed.
            String select2 = updoneAllselect.getText().toString();
            List<DownOrUploadTask> done_preFileTasks = TaskManager.getInstance().getDone_preFileTasks();
            for (DownOrUploadTask task : done_preFileTasks) {
                task.isCheck = select2.equals("全选");
                if (select2.equals("全选")) {
                    if (!checks.contains(task)) {
                        checks.add(task);
                        check_upDoneCount = upAdapter.getData(1).size();
                    }
                } else {
                    if (checks.contains(task)) {
                        checks.remove(task);
                        check_upDoneCount = 0;
                    }
                }
            }
            updoneAllselect.setText(select2.equals("全选") ? "全不选" : "全选");
            isClosed = false;
            checks_ob.postValue(checks);
            Logger.d("isSelect_ob-post:720");
            isSelect_ob.postValue(isSelected);
        }
    }


    public synchronized void setPauseState(int type) {
        // Sets the label to 全部开始 when TaskManager.isTaskAllPause(false, 1) reports true, else
        // 全部暂停. Other types leave the label alone.
        if (type == 0) {
            if (TaskManager.getInstance().isTaskAllPause(false, 1)) {
                upAllpause.setText("全部开始");
            } else {
                upAllpause.setText("全部暂停");
            }
        }
    }

    public void setSelectVisiable(boolean visiable) {
        // Selection mode shows the select and delete bars and hides the title bar; normal mode
        // does the reverse.
        rl_select.setVisibility(visiable ? View.VISIBLE : View.GONE);
        lr_del.setVisibility(visiable ? View.VISIBLE : View.GONE);
        title_bar.setVisibility(visiable ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // On each return to the screen, rows, the pause label and the headers are redrawn from
        // TaskManager's current state.
        super.onResume();
        if (type == 0) {
            upAdapter.notifyDataSetChanged();
        }
        setPauseState(type);
        setVisiableByData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * check改变更新选择数量
     */
    public void addCheck(DownOrUploadTask downOrUploadTask, String msg) {
        // Seeds checks_ob synchronously the first time so that getValue is non-null. setValue must
        // run on the main thread, where the checkbox listeners that call this run.
        if (checks_ob.getValue() == null) {
            checks_ob.setValue(checks);
        }

        // Adds only once, posts, then raises one counter chosen by task type and tag. Type 0 with
        // done goes to check_upDoneCount, type 0 otherwise (rows pass uporlaod) to check_upCount,
        // and other types to the download pair. Example: checking a type-0 done row raises
        // check_upDoneCount from 2 to 3.
        if (!checks.contains(downOrUploadTask)) {
            checks.add(downOrUploadTask);
            checks_ob.postValue(checks);
            Logger.d("checks_ob-post:1294");
            if (downOrUploadTask.type == 0) {
                if (msg.equals("done"))
                    check_upDoneCount++;
                else
                    check_upCount++;
            } else {
                if (msg.equals("done"))
                    check_downDoneCount++;
                else
                    check_downloadCount++;
            }
        }


    }

    public void removeCheck(DownOrUploadTask downOrUploadTask, String msg) {
        // Mirror of addCheck: removes only if present, posts, and lowers the counter that addCheck
        // raised for the same type and tag.
        if (checks_ob.getValue() == null) {
            checks_ob.setValue(checks);
        }
        if (checks.contains(downOrUploadTask)) {
            checks.remove(downOrUploadTask);
            Logger.d("checks_ob-post:1324");
            checks_ob.postValue(checks);
            if (downOrUploadTask.type == 0) {
                if (msg.equals("done"))
                    check_upDoneCount--;
                else
                    check_upCount--;
            } else {
                if (msg.equals("done"))
                    check_downDoneCount--;
                else
                    check_downloadCount--;
            }
        }
    }

    public void checksObsever() {
        PreFileUploadActivity activity = this;
        // Both observers are bound to this activity's lifecycle, so they fire only while it is
        // started and are dropped when it is destroyed.
        checks_ob.observe(this, (list) -> {
            if (type == 0) {
                // Example: group 0 has 2 tasks, group 1 has 3, check_upCount is 2,
                // check_upDoneCount is 1 and 3 tasks are selected. upAllselect shows 全不选,
                // updoneAllselect 全选, and selctAll 全选 because 3 is not 5.
                updoneAllselect.setText(check_upDoneCount == upAdapter.getData(1).size() ? "全不选" : "全选");
                upAllselect.setText(check_upCount == upAdapter.getData().get(0).getChildren().size() ? "全不选" : "全选");
                selctAll.setText(list.size() == upAdapter.getData(1).size() + upAdapter.getData().get(0).getChildren().size() ? "全不选" : "全选");
            }
            // Any non-empty selection enters selection mode. Only refershUi takes the screen back
            // out.
            if (list.size() > 0) {
                isEdit = true;
                isSelected = true;
                Logger.d("isSelect_ob-post:1378");
                isSelect_ob.postValue(isSelected);
                setSelectVisiable(true);
            }


            choice.setText("已选择" + list.size() + "项");

            // An empty list leaves selection mode only when isClosed is true. The delete bar is
            // greyed and unclickable on empty, and blue and clickable otherwise.
            if (list.size() == 0) {
                if (isClosed) {
                    refershUi();
                }
                delete.setBackgroundResource(R.color.Gray_pb);
                lrDel.setClickable(false);
            } else {
                delete.setBackgroundResource(R.color.blue_pb);
                lrDel.setClickable(true);
            }

        });
        isSelect_ob.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (type == 0) {
                    // In selection mode the uploading header swaps pause-all for its select-all,
                    // and the done header shows its select-all.
                    upAllpause.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
                    upAllselect.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                    updoneAllselect.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                }
            }
        });

    }


    /**
     * Grouped adapter over GroupEntity lists. Each group's header is one of the two prebuilt
     * header views. Children bind either as live upload rows with progress callbacks or as done
     * rows with date and size. Rows feed the activity's selection through addCheck and
     * removeCheck.
     */
    public class GroupedListAdapter extends GroupedRecyclerViewAdapter {
        /**
         * View types: children use 3 and 4, headers 1 and 2. getHeaderByViewType treats 1 as the
         * uploading header.
         */
        private final static int TYPE_CHILD_LOADING = 3;
        private final static int TYPE_CHILD_DONE = 4;
        private final static int TYPE_HEAD_LOADING = 1;
        private final static int TYPE_HEAD_DONE = 2;
        /**
         * Held by reference, so clear() empties this very list object.
         */
        protected List<GroupEntity> mGroups;


        public int downType;

        public GroupedListAdapter(Context context, int downType, List<GroupEntity> groups) {
            super(context);
            mGroups = groups;
            this.downType = downType;
        }

        /**
         * 返回分组数据
         */
        public List<GroupEntity> getData() {
            return mGroups;
        }

        public List<DownOrUploadTask> getData(int index) {
            // Returns group 1's live children only when there are exactly two groups. Any other
            // index or group count yields a new empty list, whose size is 0 and whose changes are
            // lost. Example: groups [uploading, done] with index 1 give the done list itself.
            if (mGroups.size() == 2 && index == 1) {
                return mGroups.get(index).getChildren();
            } else {
                return new ArrayList<>();
            }
        }

        @Override
        public int getGroupCount() {
            return mGroups == null ? 0 : mGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<DownOrUploadTask> items = mGroups.get(groupPosition).getChildren();
            return items == null ? 0 : items.size();
        }


        public void clear() {
            // Empties the held list in place, so every other holder of the same list object sees
            // it empty, then notifies the list.
            mGroups.clear();
            notifyDataChanged();
        }

        public void setGroups(List<GroupEntity> groups) {
            // Swaps in the new list without copying it.
            mGroups = groups;
            notifyDataChanged();
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            GroupEntity group = mGroups.get(groupPosition);
            // Groups with no children get no header, so an empty group disappears from the list.
            return group.getChildren().size() > 0;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            // No layout id is given for headers; getHeaderByViewType supplies prebuilt views
            // instead.
            return 0;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            // Type 3 uses the upload row layout, and every other type uses the done row layout.
            if (viewType == TYPE_CHILD_LOADING) {
                return R.layout.item_downlist;
            } else {
                return R.layout.item_task_done;
            }
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            GroupEntity group = mGroups.get(groupPosition);
            // Headers are prebuilt views, so binding only logs the group's header string.
            Log.e("mGroups", mGroups.get(groupPosition).getHeader());


        }


        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
            GroupEntity group = mGroups.get(groupPosition);
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition,
                                          final int childPosition) {
            // The branch follows the group's header string: up groups bind as live upload rows,
            // all others as done rows. Any exception stops the bind, is only printed, and leaves
            // the row partly bound.
            try {
                GroupEntity group = mGroups.get(groupPosition);
                final DownOrUploadTask item = mGroups.get(groupPosition).getChildren().get(childPosition);
                if (group.getHeader().equals("up")) {

                    if (item == null) {
                        return;
                    }

                    View rl_plan = holder.get(R.id.rl);
                    ProgressBar progress_bar = holder.get(R.id.progress_bar);
                    ImageView img_start = holder.get(R.id.img_start);
                    TextView tv_progress = holder.get(R.id.tv_progress);

                    // The tag ties the view to this task. Callbacks and observers compare it with
                    // item.taskid, so a recycled holder now showing another task is left alone.
                    tv_progress.setTag(item.taskid);
                    // Colors and visibility are reset first because the holder may have last shown
                    // a failed task in red.
                    holder.setTextColor(R.id.tv_sudu, Color.BLACK);
                    rl_plan.setVisibility(View.VISIBLE);
                    tv_progress.setVisibility(View.INVISIBLE);
                    tv_progress.setTextColor(Color.BLACK);

                    CheckBox rb_select = holder.get(R.id.rb_select);
                    // The listener is cleared before setChecked so that binding does not add the
                    // task to, or remove it from, the selection.
                    rb_select.setOnCheckedChangeListener(null);
                    rb_select.setChecked(item.isCheck);
                    // State picks the row's look. 1 and 3 show the bar with bytes done out of
                    // total (star_btn for 1, suspend_btn for 3), 5 shows the failure text in red,
                    // 6 shows 等待wifi中, 4 shows 正在加密中 and 0 shows 等待中.
                    if (item.state == 1 || item.state == 3) {
                        img_start.setImageResource(item.state == 1 ?
                                R.mipmap.star_btn : R.mipmap.suspend_btn);
                        holder.setText(R.id.tv_sudu, NumUtils.getNetFileSizeDescription(item.postion) + "/" + NumUtils.getNetFileSizeDescription(item.size));
                        tv_progress.setVisibility(View.INVISIBLE);
                        rl_plan.setVisibility(View.VISIBLE);
                        progress_bar.setMax(item.sum);
                        progress_bar.setProgress(item.parts);
                    } else if (item.state == 5) {
                        img_start.setVisibility(View.GONE);
                        progress_bar.setVisibility(View.GONE);
                        tv_progress.setVisibility(View.VISIBLE);
                        item.isDownload();
                        String msgErro = item.erro;
                        tv_progress.setText("传输失败");
                        // The error text is compared with the no-network message to show 无网络
                        // instead. A null erro throws here and ends the bind.
                        holder.setText(R.id.tv_sudu, msgErro.equals("当前网络不可用,请检查网络设置") ? "无网络" : item.erro);
                        holder.setTextColor(R.id.tv_sudu, Color.RED);
                        tv_progress.setTextColor(Color.RED);
                        rb_select.setButtonDrawable(R.drawable.cb_file_selected_big);
                    } else if (item.state == 6) {
                        tv_progress.setVisibility(View.INVISIBLE);
                        rl_plan.setVisibility(View.VISIBLE);
                        progress_bar.setMax(item.sum);
                        progress_bar.setProgress(item.parts);
                        img_start.setImageResource(R.mipmap.star_btn);

                        holder.setText(R.id.tv_sudu, "等待wifi中");
                    } else if (item.state == 4) {
                        holder.setText(R.id.tv_sudu, "正在加密中");
                        tv_progress.setVisibility(View.VISIBLE);
                        rl_plan.setVisibility(View.GONE);
                    } else if (item.state == 0) {
                        rl_plan.setVisibility(View.GONE);
                        tv_progress.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_sudu, NumUtils.getNetFileSizeDescription(item.postion) + "/" + NumUtils.getNetFileSizeDescription(item.size));
                        tv_progress.setText("等待中");
                    }

                    // Each state change refreshes the pause-all label and redraws this child on
                    // the UI thread. If notifying that position throws, the next position is
                    // notified instead.
                    item.setTaskStateListener(state -> {
                        GroupedListAdapter.this.getActivity().runOnUiThread(() -> {
                            setPauseState(GroupedListAdapter.this.getActivity().type);
                            try {
                                notifyChildChanged(groupPosition, childPosition);
                            } catch (Exception e) {
                                notifyChildChanged(groupPosition, childPosition + 1);
                            }
                        });
                    });

                    // A task in state 6 asks first when the isDownLoadOnWIFI preference is empty
                    // or absent. Otherwise state 3 pauses the task and any other state starts it.
                    img_start.setOnClickListener(v -> {
                        if (item.state == 6 &&
                                TextUtils.isEmpty(AppSpUtils.getInstance().getSP("isDownLoadOnWIFI"))) {

                            NetWorkUtils.showWifiUploadDailog(message -> {
                                if (message.what == 1) {
                                    item.startTask();

                                }
                                return false;
                            });
                        } else {
                            if (item.state != 3) {
                                item.startTask();
                            } else if (item.state == 3 ||
                                    item.state == 4) {
                                item.pause(true);
                            }
                        }

                    });

                    ImageView imgFile = holder.get(R.id.img_file);
                    // Download tasks tag the thumbnail with their file's fd.
                    if (item.isDownload()) {
                        imgFile.setTag(R.id.tag_first, "" + item.sqlFileBean.fd);
                    }
                    // Each callback method posts to the UI thread before touching views.
                    item.setProgressCallBack(new DownOrUploadTask.OnProgressCallBack() {

                        /**
                         * 进度回调
                         *
                         * @param curProgress 当前进度
                         * @param sumProgress 总进度
                         */
                        @Override
                        public void onProgress(int curProgress, int sumProgress) {
                            Log.e("PreFileUploadActivity", "curProgress:" + curProgress + "--sumProgress:" + sumProgress);
                            GroupedListAdapter.this.getActivity().runOnUiThread(() -> {
                                // Bytes shown are scaled from the part counts: 25 of 100 with size
                                // 4,000,000 gives 1,000,000. With sumProgress 0 the ratio is NaN
                                // or infinite, which the long cast turns into 0 or Long.MAX_VALUE.
                                long progress = (long) ((curProgress / (float) sumProgress) * item.size);
                                // Redraws only while this holder still shows the task. The bar's
                                // max and progress come from the callback's counts rather than
                                // item.sum and item.parts.
                                if ((int) tv_progress.getTag() == item.taskid) {
                                    if (item.state == 1 || item.state == 3) {
                                        img_start.setImageResource(item.state == 1 ?
                                                R.mipmap.star_btn : R.mipmap.suspend_btn);
                                        holder.setText(R.id.tv_sudu, NumUtils.getNetFileSizeDescription(progress) + "/" + NumUtils.getNetFileSizeDescription(item.size));
                                        tv_progress.setVisibility(View.INVISIBLE);
                                        rl_plan.setVisibility(View.VISIBLE);
                                        progress_bar.setMax(sumProgress);
                                        progress_bar.setProgress(curProgress);
                                    } else if (item.state == 5) {
                                        img_start.setVisibility(View.GONE);
                                        progress_bar.setVisibility(View.GONE);
                                        tv_progress.setVisibility(View.VISIBLE);
                                        item.isDownload();
                                        tv_progress.setText("传输失败");
                                        String msgErro = item.erro;
                                        holder.setText(R.id.tv_sudu, msgErro.equals("当前网络不可用,请检查网络设置") ? "无网络" : item.erro);
                                        holder.setTextColor(R.id.tv_sudu, Color.RED);
                                        tv_progress.setTextColor(Color.RED);
                                        rb_select.setButtonDrawable(R.drawable.cb_file_selected_big);
                                    } else if (item.state == 6) {
                                        rl_plan.setVisibility(View.VISIBLE);
                                        progress_bar.setMax(item.sum);
                                        progress_bar.setProgress(item.parts);
                                        img_start.setImageResource(R.mipmap.star_btn);
                                        tv_progress.setVisibility(View.GONE);
                                        holder.setText(R.id.tv_sudu, "等待wifi中");
                                    } else if (item.state == 4) {
                                        holder.setText(R.id.tv_sudu, "正在加密中");
                                        tv_progress.setVisibility(View.VISIBLE);
                                        rl_plan.setVisibility(View.GONE);
                                    } else if (item.state == 0) {
                                        rl_plan.setVisibility(View.GONE);
                                        tv_progress.setVisibility(View.VISIBLE);
                                        holder.setText(R.id.tv_sudu, NumUtils.getNetFileSizeDescription(progress) + "/" + NumUtils.getNetFileSizeDescription(item.size));
                                        tv_progress.setText("等待中");
                                    }

                                }


                            });
                        }

                        /**
                         * 失败回调
                         *
                         * @param errMsg 信息
                         */
                        @Override
                        public void onFail(String errMsg) {
                            GroupedListAdapter.this.getActivity().runOnUiThread(() -> {
                                // The shown text is read from item.erro, not from the errMsg
                                // argument.
                                if ((int) tv_progress.getTag() == item.taskid) {
                                    img_start.setVisibility(View.GONE);
                                    progress_bar.setVisibility(View.GONE);
                                    tv_progress.setVisibility(View.VISIBLE);
                                    item.isDownload();
                                    tv_progress.setText("传输失败");
                                    holder.setText(R.id.tv_sudu, item.erro.equals("当前网络不可用,请检查网络设置") ? "无网络" : item.erro);
                                    holder.setTextColor(R.id.tv_sudu, Color.RED);
                                    tv_progress.setTextColor(Color.RED);
                                    rb_select.setButtonDrawable(R.drawable.cb_file_selected_big);
                                }
                            });
                        }

                        /**
                         * 上传完成后回调
                         */
                        @Override
                        public void onCompelete() {
                            // On completion the list is rebuilt: visibility and the pause label
                            // are refreshed, the current group list is emptied in place, and
                            // TaskManager's groups are fetched again.
                            GroupedListAdapter.this.getActivity().runOnUiThread(() -> {
                                GroupedListAdapter.this.getActivity().setVisiableByData();
                                GroupedListAdapter.this.getActivity().setPauseState(GroupedListAdapter.this.getActivity().type);
                                clear();
                                setGroups(TaskManager.getInstance().getPreUpGroupTask());


                            });
                        }
                    });
                    // The task holds the adapter only weakly, so it does not keep the adapter
                    // alive.
                    item.progressCallBack.adapter = new WeakReference<>(this);

                    // The name comes from sqlFileBean for download tasks and from imageBean
                    // otherwise.
                    holder.setText(R.id.tv_name, item.isDownload() ? item.sqlFileBean.name : item.imageBean.getTitle());

                    RoundedCornersTransform transform = new RoundedCornersTransform(mContext, DisplayUtil.dp2px(mContext, 6));
                    transform.setNeedCorner(true, true, true, true);
                    RequestOptions requestOptions = new RequestOptions().override(imgFile.getWidth(), imgFile.getHeight())
                            .transform(transform);

                    // Upload tasks (type 0) take their thumbnail from imageBean. doc and music
                    // show a type icon by suffix, video loads from the local file Uri, and other
                    // kinds load img_url. Other tasks use sqlFileBean the same way, with
                    // FileUtils.getSmallImg for images.
                    if (item.type == 0) {
                        if (item.imageBean.getFile_type().equals("doc") || item.imageBean.getFile_type().equals("music")) {
                            FileDataUtils.setFileImgByFileType(imgFile, FileUtils.getSuffixByName(item.imageBean.getTitle()));
                        } else {
                            Glide.with(PreFileUploadActivity.this)
                                    .asBitmap()
                                    .load(item.imageBean.getFile_type().equals("video") ? (Object) Uri.fromFile(new File(item.imageBean.get_data())) : (Object) item.img_url)
                                    .placeholder(R.mipmap.zanwutupian)
                                    .error(R.mipmap.zanwutupian)
                                    .into(imgFile);
                        }
                    } else {
                        if (item.sqlFileBean.getFile_type().equals("doc") || item.sqlFileBean.getFile_type().equals("music")) {
                            FileDataUtils.setFileImgByFileType(imgFile, FileUtils.getSuffixByName(item.sqlFileBean.name));
                        } else {
                            FileUtils.getSmallImg(PreFileUploadActivity.this, item.sqlFileBean, imgFile);
                        }
                    }
                    // A new observer is registered against the activity lifecycle on every bind,
                    // replacing the one this holder registered before. When selection mode flips, it
                    // redraws the row, swaps the checkbox drawable and re-arms the checkbox
                    // without firing it. The tag check keeps an older observer from redrawing the
                    // state of a task this holder no longer shows.
                    ViewUtils.observeForView(rb_select, R.id.tag_first, isSelect_ob, PreFileUploadActivity.this, new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {
                            if (((int) tv_progress.getTag()) == item.taskid) {
                                if (item.state == 1 || item.state == 3) {
                                    img_start.setImageResource(item.state == 1 ?
                                            R.mipmap.star_btn : R.mipmap.suspend_btn);
                                    holder.setText(R.id.tv_sudu, NumUtils.getNetFileSizeDescription(item.postion) + "/" + NumUtils.getNetFileSizeDescription(item.size));
                                    tv_progress.setVisibility(View.INVISIBLE);
                                    rl_plan.setVisibility(View.VISIBLE);
                                    progress_bar.setMax(item.sum);
                                    progress_bar.setProgress(item.parts);
                                } else if (item.state == 5) {
                                    img_start.setVisibility(View.GONE);
                                    progress_bar.setVisibility(View.GONE);
                                    tv_progress.setVisibility(View.VISIBLE);
                                    item.isDownload();
                                    tv_progress.setText("传输失败");
                                    String msgErro = item.erro;
                                    holder.setText(R.id.tv_sudu, msgErro.equals("当前网络不可用,请检查网络设置") ? "无网络" : item.erro);
                                    holder.setTextColor(R.id.tv_sudu, Color.RED);
                                    tv_progress.setTextColor(Color.RED);
                                    rb_select.setButtonDrawable(R.drawable.cb_file_selected_big);
                                } else if (item.state == 6) {
                                    rl_plan.setVisibility(View.VISIBLE);
                                    progress_bar.setMax(item.sum);
                                    progress_bar.setProgress(item.parts);
                                    img_start.setImageResource(R.mipmap.star_btn);
                                    tv_progress.setVisibility(View.GONE);
                                    holder.setText(R.id.tv_sudu, "等待wifi中");
                                } else if (item.state == 4) {
                                    holder.setText(R.id.tv_sudu, "正在加密中");
                                    tv_progress.setVisibility(View.VISIBLE);
                                    rl_plan.setVisibility(View.GONE);
                                } else if (item.state == 0) {
                                    rl_plan.setVisibility(View.GONE);
                                    tv_progress.setVisibility(View.VISIBLE);
                                }
                            }
                            // Selection mode uses the larger checkbox drawable.
                            rb_select.setButtonDrawable(aBoolean ? R.drawable.cb_file_selected_big :
                                    R.drawable.cb_file_selected);
                            rb_select.setOnCheckedChangeListener(null);
                            rb_select.setChecked(item.isCheck);
                            // Rows in this branch pass uporlaod, so addCheck counts a type-0 task
                            // in check_upCount.
                            rb_select.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                item.isCheck = isChecked;
                                if (isChecked) {
                                    if (!getActivity().checks.contains(item)) {
                                        getActivity().addCheck(item, "uporlaod");
                                    }
                                } else {
                                    if (getActivity().checks.contains(item)) {
                                        getActivity().removeCheck(item, "uporlaod");
                                    }
                                }
                            });
                        }
                    });

                    // Also armed directly, so the checkbox updates the selection before the
                    // observer first fires.
                    rb_select.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        item.isCheck = isChecked;
                        if (isChecked) {
                            if (!getActivity().checks.contains(item)) {
                                getActivity().addCheck(item, "uporlaod");
                            }
                        } else {
                            if (getActivity().checks.contains(item)) {
                                getActivity().removeCheck(item, "uporlaod");
                            }
                        }
                    });

                } else {
                    // Done rows use the same checkbox handling but pass done, so addCheck counts a
                    // type-0 task in check_upDoneCount.
                    CheckBox rb_select = holder.get(R.id.rb_select);
                    rb_select.setOnCheckedChangeListener(null);
                    rb_select.setChecked(item.isCheck);
                    Log.e("item", holder.toString());
                    // Mode changes here only swap the drawable and restore the box from
                    // item.isCheck before re-arming it.
                    ViewUtils.observeForView(rb_select, R.id.tag_first, isSelect_ob, PreFileUploadActivity.this, aBoolean -> {
                        if (aBoolean) {
                            rb_select.setButtonDrawable(R.drawable.cb_file_selected_big);
                        } else {
                            rb_select.setButtonDrawable(R.drawable.cb_file_selected);
                        }

                        rb_select.setOnCheckedChangeListener(null);
                        rb_select.setChecked(item.isCheck);
                        rb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                item.isCheck = isChecked;
                                if (isChecked) {
                                    if (!getActivity().checks.contains(item)) {
                                        getActivity().addCheck(item, "done");
                                    }
                                } else {
                                    if (getActivity().checks.contains(item)) {
                                        getActivity().removeCheck(item, "done");
                                    }
                                }
                            }
                        });

                    });
                    holder.setText(R.id.tv_name, item.isDownload() ? item.sqlFileBean.name : item.imageBean.getTitle());
                    // doneTime is formatted with DateUtils' Y_M_D_m_s_ pattern, and size is shown
                    // as a readable byte count.
                    holder.setText(R.id.tv_date, DateUtils.getDateToString(item.doneTime, DateUtils.Y_M_D_m_s_));
                    holder.setText(R.id.tv_size, NumUtils.getNetFileSizeDescription(item.size));

                    ImageView imgFile = holder.get(R.id.img_file);
                    // If sqlFileBean is null, the exception is swallowed and the tag is not set.
                    try {
                        imgFile.setTag(R.id.tag_first, "" + item.sqlFileBean.fd);
                    } catch (Exception e) {

                    }


                    try {
                        // image and video get a thumbnail, and other types an icon by name suffix.
                        // A failure leaves the image view as it was.
                        if (item.sqlFileBean.file_type.equals("image") || item.sqlFileBean.file_type.equals("video")) {
                            FileUtils.getSmallImg(PreFileUploadActivity.this, item.sqlFileBean, imgFile);
                        } else {
                            FileDataUtils.setFileImgByFileType(imgFile, FileUtils.getSuffixByName(item.sqlFileBean.name));
                        }
                    } catch (Exception e) {

                    }

                    // Armed directly as well, so the box works before the observer fires.
                    rb_select.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        item.isCheck = isChecked;
                        if (isChecked) {
                            if (!getActivity().checks.contains(item)) {
                                getActivity().addCheck(item, "done");
                            }
                        } else {
                            if (getActivity().checks.contains(item)) {
                                getActivity().removeCheck(item, "done");
                            }
                        }
                    });

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 用于返回当前依附的activity
         */
        private PreFileUploadActivity getActivity() {
            return PreFileUploadActivity.this;
        }

        @Override
        public int getHeaderViewType(int groupPosition) {
            // Parity picks the header: group 0 gets type 1 (rlUpingfile) and group 1 type 2
            // (rlUpDonefile).
            if (groupPosition % 2 == 0) {
                return TYPE_HEAD_LOADING;
            } else {
                return TYPE_HEAD_DONE;
            }
        }

        @Override
        public int getChildViewType(int groupPosition, int childPosition) {
            //通过判断来分配view
            if (groupPosition % 2 == 0) {
                // Even groups use type 3, the upload row layout, and odd groups type 4.
                return TYPE_CHILD_LOADING;
            } else {
                return TYPE_CHILD_DONE;
            }
        }

        @Override
        public View getHeaderByViewType(int headerViewType) {
            // The same inflated view is returned every time, so the counts and buttons the
            // activity sets on it are the ones on screen.
            if (headerViewType == 1) {
                return rlUpingfile;
            } else {
                return rlUpDonefile;
            }
        }


    }
}
