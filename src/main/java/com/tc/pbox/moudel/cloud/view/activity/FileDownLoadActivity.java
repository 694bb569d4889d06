/*
 * Shows the device's file transfers on two tabs: uploads (type 0) and downloads (type 1). Each tab
 * is one RecyclerView whose adapter lists the unfinished tasks. A header view holds the section
 * title and controls, and a footer view holds a nested RecyclerView of finished tasks. Every list
 * comes from the TaskManager singleton, and the rows change task state directly, then persist it
 * through DbHelp on a background thread. Selection is kept in the shared checks list and four
 * per-section counters, and changes to it are posted through checks_ob and isSelect_ob. The
 * observers registered in checksObsever then switch the screen between normal mode and
 * select-and-delete mode. initViews must create all four adapters before it calls
 * setDownListOrUpListByType, because setVisiableByData reads the sizes of all of them.
 */
package com.tc.pbox.moudel.cloud.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demon.rxbus.RxBus;
import com.joooonho.SelectableRoundedImageView;
import com.mvvm.base.AbsLifecycleActivity;
import com.orhanobut.logger.Logger;
import com.tc.pbox.R;
import com.tc.pbox.base.RequestBean;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.common.Constant;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.event.MsgEvent;
import com.tc.pbox.glide.RoundedCornersTransform;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.moudel.cloud.vm.FileModel;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.network.NetworkChangeEvent;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManagerThread;
import com.tc.pbox.upload.old.TaskManager;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.DateUtils;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.ImgCompressUtils;
import com.tc.pbox.utils.ImgLruCacheUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.WrapContentLinearLayoutManager;
import com.tc.pbox.view.dialog.DeletePop;
import com.tc.pbox.view.dialog.PhotoShowChuanShuDialog;
import com.tc.pbox.view.dialog.PhotoShowChuanShuDownDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.utils.PNUtils;

/**
 * Lifecycle-aware activity with a FileModel view model. It also handles clicks itself for the
 * header and footer buttons that pause, start or select a whole section.
 */
public class FileDownLoadActivity extends AbsLifecycleActivity<FileModel> implements View.OnClickListener {

    RelativeLayout rl_select;
    LinearLayout lr_del;
    RelativeLayout title_bar;
    TextView tv_up;
    TextView tv_down;
    RelativeLayout lr_upfile;
    RelativeLayout lr_downfile;
    UpOrDownAdapter upAdapter;
    UpOrDownAdapter downAdapter;
    LinearLayout lr_search;
    LinearLayout emptyView;
    RelativeLayout rl_upingfile;
    RecyclerView upfile_downlist;
    RecyclerView downfile_downinglist;
    RecyclerView downfile_donelist;
    RecyclerView upfile_list;
    LinearLayout rlUpingfile;
    LinearLayout rlUpDonefile;
    TextView tvUpCount;
    TextView upAllpause;
    TextView upAllselect;
    ImageView imgStart;
    TextView tvName;
    TextView tvState;
    TextView tv_sudu;
    LinearLayout lrPreItem;
    TextView tvUpDoneCount;
    TextView updoneAllselect;
    LinearLayout rlDowningFile;
    LinearLayout rlDownDoneFile;
    TextView tvDownCount;
    TextView downAllpause;
    TextView downAllselect;
    TextView tvDownDoneCount;
    TextView downdoneAllselect;
    ConcatAdapter mergeAdapter;
    DoneAdapter upDoneAdapter;
    DoneAdapter downFileDoneAdapter;
    TextView selctAll;
    TextView choice;
    TextView cancel;
    RecyclerView downfileDowninglist;
    RecyclerView downfileDonelist;
    RelativeLayout lrDownfile;
    EditText ed_search;
    /**
     * Starts at -1, which matches neither tab, so the first call to setDownListOrUpListByType
     * never stops at its equality check and always builds the initial tab.
     */
    int type = -1;
    boolean isEdit = false;
    /**
     * When true, an empty selection posted through checks_ob makes the observer run refershUi and
     * leave selection mode. The section select-all buttons set it to false, so clearing a section
     * with them keeps the selection bar open.
     */
    boolean isClosed = true;
    /**
     * Tasks selected on the current tab, from both the unfinished and the finished section. The
     * rows change it through addCheck and removeCheck, and the same list instance is posted to
     * checks_ob on every change.
     */
    List<DownOrUploadTask> checks = new ArrayList<>();
    /**
     * These four counters hold how many tasks are selected in each section. The checks_ob observer
     * compares each one with its adapter's size to choose that section's select-all label.
     */
    int check_upDoneCount;
    int check_upCount;
    int check_downloadCount;
    int check_downDoneCount;
    /**
     * True while the screen is in selection mode. While it is set, the finished-task rows ignore
     * item taps, so a tap only toggles the checkbox.
     */
    boolean isSelected = false;
    RelativeLayout lrUpfile;
    LinearLayout lrDel;
    TextView delete;
    /**
     * Every bound row observes this. Posting true switches rows to large checkboxes with the play
     * button and progress bar hidden, and posting false restores them.
     */
    MutableLiveData<Boolean> isSelect_ob = new MutableLiveData<>();
    /**
     * Carries the checks list to the observer in checksObsever, which updates the labels, the
     * count of selected items and the delete button.
     */
    MutableLiveData<List> checks_ob = new MutableLiveData();

    @Override
    protected void onCreate() {
        // Binds the selection-bar views. Clicks on select-all and cancel go through onViewClicked,
        // which applies the AntiShake check before acting.
        selctAll = findViewById(R.id.selct_all);
        choice = findViewById(R.id.choice);
        lrUpfile = findViewById(R.id.lr_upfile);
        cancel = findViewById(R.id.cancel);
        lr_search = findViewById(R.id.lr_search);
        emptyView = findViewById(R.id.emptyView);
        downfileDowninglist = findViewById(R.id.downfile_downinglist);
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
     * 备份项
     */
    public void initPreItem() {
        // Counts pending plus finished auto-backup tasks. For example, 3 pending and 7 finished
        // give total 10 and done 7, so the text reads "7张/10张".
        int total = TaskManager.getInstance().getPreFileTasks().size() + TaskManager.getInstance().getDone_preFileTasks().size();
        int done = TaskManager.getInstance().getDone_preFileTasks().size();
        tv_sudu.setText(done + "张/" + total + "张");
        // Hides the play/pause button when no backup task is pending, but keeps its space in the
        // layout.
        imgStart.setVisibility(TaskManager.getInstance().getPreFileTasks().size() == 0 ? View.INVISIBLE : View.VISIBLE);
        imgStart.setImageResource(TaskManager.getInstance().preTaskIsPlaying() ? R.mipmap.suspend_btn : R.mipmap.star_btn);
        // Picks the status in this order: waiting for Wi-Fi, backup finished when nothing is
        // pending, backing up when TaskManager reports the backup as playing, and paused
        // otherwise.
        tvState.setText(NetWorkUtils.isShowReminderWifi() ? "等待wifi中" : TaskManager.getInstance().getPreFileTasks().size() == 0 ? "备份完成" : TaskManager.getInstance().preTaskIsPlaying() ? "备份中" : "暂停中");
        // The preference key is "<deviceId>-<customerId>-isAutoBackUp". The row is hidden when
        // that value is empty (auto-backup off for this device and user) or when there are no
        // backup tasks at all.
        lrPreItem.setVisibility(TextUtils.isEmpty(AppSpUtils.getInstance()
                .getSP(UserUtils.getCurrentDevice().getDevice_id() + "-" +
                        UserUtils.getCurrentUser().getCustomer_id() + "-isAutoBackUp")) || total <= 0 ? View.GONE : View.VISIBLE);
        // Tapping the backup row opens the detailed backup list.
        lrPreItem.setOnClickListener(view -> startActivity(PreFileUploadActivity.class));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(view-> finish());
        rl_select = findViewById(R.id.rl_select);
        lr_del = findViewById(R.id.lr_del);
        title_bar = findViewById(R.id.title_bar);
        tv_up = findViewById(R.id.tv_up);
        tv_down = findViewById(R.id.tv_down);
        lr_upfile = findViewById(R.id.lr_upfile);
        lr_downfile = findViewById(R.id.lr_downfile);
        // The header and footer are inflated without a parent and attached to the adapter as
        // header and footer views, so the section titles and the finished-task list scroll
        // together with the unfinished rows.
        rlUpingfile = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_up_head, null);
        rlUpDonefile = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_up_footer, null);
        tvUpCount = rlUpingfile.findViewById(R.id.tv_upCount);
        upAllpause = rlUpingfile.findViewById(R.id.up_allpause);
        upAllselect = rlUpingfile.findViewById(R.id.up_allselect);
        rl_upingfile = rlUpingfile.findViewById(R.id.rl_upingfile);
        tvUpCount.setOnClickListener(this);
        upAllselect.setOnClickListener(this);
        upAllpause.setOnClickListener(this);
        tvUpDoneCount = rlUpDonefile.findViewById(R.id.tv_upDoneCount);
        updoneAllselect = rlUpDonefile.findViewById(R.id.updone_allselect);
        updoneAllselect.setOnClickListener(this);
        imgStart = rlUpingfile.findViewById(R.id.img_start);
        tvName = rlUpingfile.findViewById(R.id.tv_name);
        tvState = rlUpingfile.findViewById(R.id.tvState);
        tv_sudu = rlUpingfile.findViewById(R.id.tv_sudu);
        lrPreItem = rlUpingfile.findViewById(R.id.lrPreFileItem);

        rlDowningFile = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_down_head, null);
        rlDownDoneFile = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_down_footer, null);
        tvDownCount = rlDowningFile.findViewById(R.id.tv_downCount);
        downAllpause = rlDowningFile.findViewById(R.id.down_allpause);
        downAllselect = rlDowningFile.findViewById(R.id.down_allselect);
        downAllpause.setOnClickListener(this);
        downAllselect.setOnClickListener(this);
        tvDownDoneCount = rlDownDoneFile.findViewById(R.id.tv_downDoneCount);
        downdoneAllselect = rlDownDoneFile.findViewById(R.id.downdone_allselect);
        downdoneAllselect.setOnClickListener(this);
        // Tab buttons: downloads is type 1 and uploads is type 0. setDownListOrUpListByType
        // ignores a tap on the tab that is already shown.
        tv_down.setOnClickListener(view -> setDownListOrUpListByType(1));

        tv_up.setOnClickListener(view -> setDownListOrUpListByType(0));

        // The delete button asks for confirmation first. Confirming runs delete() and then
        // dismisses the popup through cancle().
        lr_del.setOnClickListener(view -> {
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
            // Both offsets are -1 and the popup is placed at the bottom of the screen.
            pop.showAtLocation(Gravity.BOTTOM, -1, -1);
        });

        // The search screen gets the current tab as the "loadType" extra, so it searches uploads
        // or downloads to match.
        lr_search.setOnClickListener(view -> {
            Intent intent = new Intent(FileDownLoadActivity.this, FileDownLoadSearchActivity.class);
            intent.putExtra("loadType", type);
            startActivity(intent);
        });
        //上传--------------------------------------------------------------------
        upfile_list = findViewById(R.id.down_list);
        // The finished-upload list sits inside the footer view. Nested scrolling is turned off on
        // both lists so the outer list handles all scrolling.
        upfile_downlist = rlUpDonefile.findViewById(R.id.done_list);
        upfile_list.setNestedScrollingEnabled(false);
        upfile_downlist.setNestedScrollingEnabled(false);

        // The unfinished-upload adapter is built on TaskManager's upload task list. The completion
        // listener later removes finished tasks from the list it is handed.
        upAdapter = new UpOrDownAdapter(TaskManager.getInstance().getUploadTasks());

        upAdapter.addHeaderView(rlUpingfile);
        upAdapter.addFooterView(rlUpDonefile);

        // Fills the backup row once now, and again each time an RxBus MsgEvent with text "prefile"
        // arrives. The subscription is tied to this activity through toObservable(this, ...).
        initPreItem();
        RxBus.getInstance().toObservable(this, MsgEvent.class).subscribe(msgEvent -> {
            if (msgEvent.text.equals("prefile")) {
                initPreItem();
            }
        });

        // The status text serves as the toggle's state. If it shows "暂停中" (paused), backup
        // resumes: the pause icon is shown, backup state 3 is set and the text becomes backing up.
        // Otherwise state 1 is set and the text becomes paused.
        imgStart.setOnClickListener(view -> {
            if (TaskManagerThread.netIsOk) {
                imgStart.setImageResource(tvState.getText().toString().equals("暂停中") ? R.mipmap.suspend_btn : R.mipmap.star_btn);
                TaskManager.getInstance().setPretaskState(tvState.getText().toString().equals("暂停中") ? 3 : 1);
                tvState.setText(tvState.getText().toString().equals("暂停中") ? "备份中" : "暂停中");
            } else NetWorkUtils.isShowNetDialog(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    int code = msg.what;
                    if (msg.what == 2) {
                        for (DownOrUploadTask task : TaskManager.getInstance().getPreFileTasks()) {
                            if (task.state == 1) {
                                task.state = 3;
                            }
                        }
                        initPreItem();
                    }
                    return false;
                }
            });
        });

        upAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Runs when an upload row's progress reaches its sum. Fresh taskStart and progress
        // LiveData instances replace the old ones, so observers attached during earlier binds stop
        // receiving values.
        upAdapter.setTaskProgressListener(new TaskProgressListener() {
            @Override
            public void taskCompelete(List<DownOrUploadTask> list, DownOrUploadTask task, int postion) {
                upAdapter.taskStart = new MutableLiveData<>();
                task.progress = new MutableLiveData<>();
                // Removes the task from the unfinished list and reloads the adapter with that
                // list, then adds the task to the finished uploads if it is not there yet. That
                // order lets setVisiableByData count the task in its new section.
                if (list.contains(task)) {
                    list.remove(task);
                    upAdapter.notifyDataSetChanged();
                    upAdapter.setNewData(list);
                }

                if (!TaskManager.getInstance().getDone_uploadTasks().contains(task))
                    TaskManager.getInstance().getDone_uploadTasks().add(task);
                // The finished-upload adapter is given TaskManager's finished list again so the
                // new task appears. Then section visibility, the reload of the unfinished list and
                // the pause-all label are updated.
                upDoneAdapter.setNewData(TaskManager.getInstance().getDone_uploadTasks());
                setVisiableByData();
                notifyData(postion);
                setPauseState(type);
            }
        });
        // Both upload lists use WrapContentLinearLayoutManager. The outer list has auto-measure
        // turned off.
        upfile_list.setLayoutManager(new WrapContentLinearLayoutManager(this));
        upfile_list.getLayoutManager().setAutoMeasureEnabled(false);
        upfile_list.setAdapter(upAdapter);

        //上传完成列表
        upDoneAdapter = new DoneAdapter(TaskManager.getInstance().getDone_uploadTasks());
        upDoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In selection mode a tap on a finished upload does nothing, and only the checkbox
                // reacts.
                if (isSelected) return;
                // The file type decides the action. Music and video do nothing here, "doc" opens
                // X5WebViewActivity with the local path and suffix, and anything else opens the
                // photo dialog with a one-item list.
                if (upDoneAdapter.getData().get(position).imageBean.getFile_type().equals("music") || upDoneAdapter.getData().get(position).imageBean.getFile_type().equals("video")) {
                    // music and video items are not opened here
                } else if (upDoneAdapter.getData().get(position).imageBean.getFile_type().equals("doc")) {
                    Intent intent = new Intent(FileDownLoadActivity.this, X5WebViewActivity.class);
                    intent.putExtra("FileUrl", upDoneAdapter.getData().get(position).imageBean.get_data());//文件地址
                    intent.putExtra("FileName", upDoneAdapter.getData().get(position).imageBean.getSuffix());//文件名字
                    startActivity(intent);
                } else {
                    List<AblumImageBean> list = new ArrayList<>();
                    list.add(upDoneAdapter.getData().get(position).imageBean);
                    PhotoShowChuanShuDialog photoShowChuanShuDialog = new PhotoShowChuanShuDialog(FileDownLoadActivity.this, list, position);
                    photoShowChuanShuDialog.show();
                }
            }
        });
        upfile_downlist.setLayoutManager(new WrapContentLinearLayoutManager(this));
        upfile_downlist.setAdapter(upDoneAdapter);

//--------------------------------------------------------------------------

        //下载-----------------------------------------------------------------------
        downfile_downinglist = findViewById(R.id.downfile_downinglist);
        downfile_donelist = rlDownDoneFile.findViewById(R.id.downfile_donelist);
        downfile_donelist.setNestedScrollingEnabled(false);
        downfile_downinglist.setNestedScrollingEnabled(false);
        // The download adapter is set up the same way as the upload one, but on TaskManager's
        // download list.
        downAdapter = new UpOrDownAdapter(TaskManager.getInstance().getDownloadTasks());

        downAdapter.addHeaderView(rlDowningFile);
        downAdapter.addFooterView(rlDownDoneFile);
        // Download completion follows the same order as upload completion: new LiveData instances,
        // removal from the unfinished list, an append to the finished list without duplicates,
        // then a refresh of counts and labels. The finished adapter is only notified, not reloaded
        // with new data.
        downAdapter.setTaskProgressListener(new TaskProgressListener() {
            @Override
            public void taskCompelete(List<DownOrUploadTask> list, DownOrUploadTask task, int postion) {
                downAdapter.taskStart = new MutableLiveData<>();
                task.progress = new MutableLiveData<>();
                if (list.contains(task))
                    list.remove(task);
                if (!TaskManager.getInstance().getDone_downloadTasks().contains(task))
                    TaskManager.getInstance().getDone_downloadTasks().add(task);
                downFileDoneAdapter.notifyDataSetChanged();
                setVisiableByData();
                // notifyDownData is given the same list the task was removed from, so the adapter
                // is reloaded once the RecyclerView is not in a layout pass.
                notifyDownData(list);
                setPauseState(type);
            }
        });

        downfile_downinglist.setLayoutManager(new WrapContentLinearLayoutManager(this));
        downfile_downinglist.setAdapter(downAdapter);

        //下载完成列表
        downFileDoneAdapter = new DoneAdapter(TaskManager.getInstance().getDone_downloadTasks());
        downFileDoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isSelected) return;
                if (downFileDoneAdapter.getData().get(position).sqlFileBean.getFile_type().equals("music") || downFileDoneAdapter.getData().get(position).sqlFileBean.getFile_type().equals("video")) {
                    // A downloaded file lives at USER_EXT_CACHE_DIR/<md5>.<suffix>. For example,
                    // md5 "abc" and suffix "pdf" give .../abc.pdf. delete() builds the path the
                    // same way.
                    File file = new File(Constant.USER_EXT_CACHE_DIR + File.separator + downFileDoneAdapter.getData().get(position).sqlFileBean.getMd5() + "." + downFileDoneAdapter.getData().get(position).sqlFileBean.getSuffix());
                } else if (downFileDoneAdapter.getData().get(position).sqlFileBean.getFile_type().equals("doc")) {
                    // Documents open from the local cached copy built from the md5 and suffix, not
                    // from a remote address.
                    File file = new File(Constant.USER_EXT_CACHE_DIR + File.separator + downFileDoneAdapter.getData().get(position).sqlFileBean.getMd5() + "." + downFileDoneAdapter.getData().get(position).sqlFileBean.getSuffix());
                    Intent intent = new Intent(FileDownLoadActivity.this, X5WebViewActivity.class);
                    intent.putExtra("FileUrl", file.getPath());//文件地址
                    intent.putExtra("FileName", downFileDoneAdapter.getData().get(position).sqlFileBean.getSuffix());//文件名字
                    startActivity(intent);
                } else {
                    // Images open in the download photo dialog with a one-item list built from the
                    // task's SqlFileBean.
                    List<SqlFileBean> list = new ArrayList<>();
                    list.add(downFileDoneAdapter.getData().get(position).sqlFileBean);
                    PhotoShowChuanShuDownDialog photoShowChuanShuDownDialog = new PhotoShowChuanShuDownDialog(FileDownLoadActivity.this, list, position);
                    photoShowChuanShuDownDialog.show();
                }
            }
        });
        downfile_donelist.setLayoutManager(new WrapContentLinearLayoutManager(this));
        downfile_donelist.setAdapter(downFileDoneAdapter);
//-------------------------------------------------------------------------------------------------

        setDownListOrUpListByType(getIntent().getIntExtra("type", 1));
        // Registers the network listener and the two selection observers. Until this runs, values
        // posted to checks_ob and isSelect_ob change nothing on screen.
        checksObsever();
    }

    /**
     * Reloads the upload adapter from TaskManager. RecyclerView does not accept adapter changes
     * during a layout pass, so the call retries every 100 ms until isComputingLayout is false.
     */
    public void notifyData(int position) {
        if (upfile_list.isComputingLayout()) {
            upfile_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyData(position);
                }
            }, 100);
        } else
            upAdapter.setNewData(TaskManager.getInstance().getUploadTasks());
    }

    /**
     * Same 100 ms retry as notifyData, but it reloads the download adapter with the list it is
     * given.
     */
    public void notifyDownData(final List<DownOrUploadTask> data) {
        if (downfile_downinglist.isComputingLayout()) {
            downfile_downinglist.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDownData(data);
                }
            }, 100);
        } else
            downAdapter.setNewData(data);
    }

    /**
     * Drops the selection and sets isClosed, then posts the empty list. When the observer sees
     * size 0 with isClosed true, it runs refershUi. postValue delivers later on the main thread,
     * not during this call.
     */
    public void cancel() {
        checks.clear();
        isClosed = true;
        Logger.d("checks_ob-post:552");
        checks_ob.postValue(checks);
    }

    /**
     * With nothing selected it shows a "no file selected" toast and stops.
     */
    final void delete() {
        if (checks.size() == 0) {
            ToastUtils.showShortToast(this, "未选择文件");
            return;
        }
        // Upload tab: tasks in state 2 are finished. The others go to the unfinished group and are
        // set to state 1 before TaskManager.removeTask gets them.
        if (type == 0) {
            List<DownOrUploadTask> upDones = new ArrayList<>();
            List<DownOrUploadTask> upings = new ArrayList<>();
            for (DownOrUploadTask task : checks) {
                if (task.state == 2) upDones.add(task);
                else {
                    upings.add(task);
                    task.state = 1;
                }
            }
            // The copy keeps the background thread's list stable, because checks is cleared on the
            // UI thread by refershUi while the database work may still be running.
            final List<DownOrUploadTask> toDelete = new ArrayList<>(checks);
            PNUtils.cacheThread(new Runnable() {
                @Override
                public void run() {
                    DbHelp.getFilesDao().queryAllTask(""+UserUtils.getCurrentUser().getCustomer_id(), UserUtils.getCurrentDevice().getDevice_id());
                    // Database deletion runs on PNUtils' background thread. The toast and the list
                    // updates are posted back through runOnUiThread.
                    DbHelp.getFilesDao().deleteTask(toDelete);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(FileDownLoadActivity.this, "删除成功");
                            // Finished uploads are removed straight from the finished adapter's
                            // data. Unfinished ones go through TaskManager.removeTask, followed by
                            // a "NumberRefersh" message.
                            for (DownOrUploadTask task : upDones)
                                upDoneAdapter.getData().remove(task);
                            if (upings.size() > 0) {
                                TaskManager.getInstance().removeTask(upings);
                                postData("NumberRefersh", "11111");
                            }
                            upDoneAdapter.notifyDataSetChanged();
                            upAdapter.notifyDataSetChanged();
                            // refershUi runs after the adapters are notified, so selection mode
                            // ends with lists that no longer contain the deleted tasks.
                            refershUi();
                        }
                    });
                }
            });

        }
        // Download tab: the local file at USER_EXT_CACHE_DIR/<md5>.<suffix> is deleted on the
        // calling thread before the database rows, and only when the file exists.
        if (type == 1) {
            List<DownOrUploadTask> downDones = new ArrayList<>();
            List<DownOrUploadTask> downings = new ArrayList<>();
            for (DownOrUploadTask task : checks) {
                File file = new File(Constant.USER_EXT_CACHE_DIR + File.separator + task.sqlFileBean.getMd5() + "." + task.sqlFileBean.getSuffix());
                if (file.exists()) {
                    if (file.delete())//本地文件删除
                        Logger.d("本地文件删除成功:" + task.name);
                }
                if (task.state == 2) downDones.add(task);
                else {
                    downings.add(task);
                    task.state = 1;
                }
            }
            final List<DownOrUploadTask> toDelete = new ArrayList<>(checks);
            PNUtils.cacheThread(new Runnable() {
                @Override
                public void run() {

                    // The UI is updated only when deleteTask reports as many deleted rows as tasks
                    // selected. Otherwise no toast, list change or reset happens.
                    if (DbHelp.getFilesDao().deleteTask(toDelete) == toDelete.size()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToast(FileDownLoadActivity.this, "删除成功");
                                // Finished downloads leave the finished adapter's data directly.
                                // Unfinished ones go to TaskManager.removeTask, followed by the
                                // same "NumberRefersh" message as uploads.
                                for (DownOrUploadTask task : downDones) {
                                    downFileDoneAdapter.getData().remove(task); }
                                if (downings.size() > 0) {
                                    TaskManager.getInstance().removeTask(downings);
                                    postData("NumberRefersh", "11111");
                                }
                                downFileDoneAdapter.notifyDataSetChanged();
                                downAdapter.notifyDataSetChanged();
                                refershUi();
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Sets section visibility, section counts and tab titles from the adapter sizes. It branches
     * on type, so type must be set before it is called.
     */
    public void setVisiableByData() {
        if (type == 0) {
            int total = TaskManager.getInstance().getPreFileTasks().size() + TaskManager.getInstance().getDone_preFileTasks().size();
            int done = TaskManager.getInstance().getDone_preFileTasks().size();
            String isAble = AppSpUtils.getInstance()
                    .getSP(UserUtils.getCurrentDevice().getDevice_id() + "-" +
                            UserUtils.getCurrentUser().getCustomer_id() + "-isAutoBackUp");
            // The finished footer shows only when there are finished uploads. The inner
            // rl_upingfile block shows only when there are unfinished uploads, but the whole
            // header stays up while auto-backup is on and has tasks.
            rlUpDonefile.setVisibility(upDoneAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
            tvUpDoneCount.setText("上传完成(" + upDoneAdapter.getData().size() + ")");
            rl_upingfile.setVisibility(upAdapter.getData().size() == 0 ? View.GONE : View.VISIBLE);
            // Example: 0 unfinished uploads, 5 backup tasks and auto-backup on make the header
            // visible for the backup row, while its upload block stays hidden.
            rlUpingfile.setVisibility((upAdapter.getData().size() > 0 || (total > 0 && !TextUtils.isEmpty(isAble)))
                    ? View.VISIBLE : View.GONE);
            tvUpCount.setText("正在上传(" + upAdapter.getData().size() + ")");
            // This reads the visibilities set just above, so these lines must stay in this order.
            // The upload area is hidden only when both sections are hidden and there are no backup
            // tasks.
            lr_upfile.setVisibility(rlUpDonefile.getVisibility() == View.GONE && rlUpingfile.getVisibility() == View.GONE && total == 0
                    ? View.GONE : View.VISIBLE);
            // The empty view appears when both sections are hidden and either there are no backup
            // tasks or auto-backup is off.
            emptyView.setVisibility(rlUpDonefile.getVisibility() == View.GONE && rlUpingfile.getVisibility() == View.GONE && (total == 0 || TextUtils.isEmpty(isAble))
                    ? View.VISIBLE : View.GONE);
        }
        if (type == 1) {
            // Download tab: each section shows when its list is non-empty. Both its container and
            // the empty view are derived from those two visibilities.
            rlDowningFile.setVisibility(downAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
            tvDownCount.setText("正在下载(" + downAdapter.getData().size() + ")");
            rlDownDoneFile.setVisibility(downFileDoneAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
            tvDownDoneCount.setText("下载完成(" + downFileDoneAdapter.getData().size() + ")");
            lr_downfile.setVisibility(rlDowningFile.getVisibility() == View.GONE && rlDownDoneFile.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
            emptyView.setVisibility(rlDowningFile.getVisibility() == View.GONE && rlDownDoneFile.getVisibility() == View.GONE
                    ? View.VISIBLE : View.GONE);
        }
        // Tab titles show the unfinished plus finished total. For example, 2 unfinished and 3
        // finished uploads give "上传列表(5)", and a total of 0 gives the bare title.
        int tag_up = upAdapter.getData().size() + upDoneAdapter.getData().size();
        tv_up.setText(tag_up == 0 ? "上传列表" : "上传列表(" + tag_up + ")");
        int tag_down = downAdapter.getData().size() + downFileDoneAdapter.getData().size();
        tv_down.setText(tag_down == 0 ? "下载列表" : "下载列表(" + tag_down + ")");
    }

    /**
     * Switches tabs. A tag equal to the current type returns at once, so tapping the current tab
     * keeps its selection.
     */
    public void setDownListOrUpListByType(final int tag) {
        if (type == tag) return;
        type = tag;
        setVisiableByData();
        // Resets the new tab's section select-all labels to "全选" (select all), and marks the
        // chosen tab in blue and taller than the other one.
        if (tag == 0) {
            updoneAllselect.setText("全选");
            upAllselect.setText("全选");
            lr_upfile.setVisibility(View.VISIBLE);
            lr_downfile.setVisibility(View.GONE);
            tv_up.setTextColor(Color.parseColor("#23B9FF"));
            tv_down.setTextColor(Color.parseColor("#898989"));
            tv_up.setBackgroundResource(R.drawable.bg_up_list_selected);
            tv_down.setBackgroundResource(R.drawable.bg_up_list);
            // The selected tab is 42 dp tall and the other 33 dp. Both are placed at the bottom of
            // their row, so the selected one stands higher.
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
        // Updates the pause-all label for the new tab, then cancel() drops any selection left over
        // from the previous tab.
        setPauseState(type);
        cancel();
    }

    /**
     * Expects the view's layout params to be LinearLayout.LayoutParams. Both tab buttons are
     * passed here, so their parent must be a LinearLayout.
     */
    public void setTextViewHight(TextView textView, int hight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        params.height = hight;
        textView.setLayoutParams(params);
    }

    public void onViewClicked(View view) {
        // Skips the click when AntiShake.check reports it for this view id.
        if (AntiShake.check(view.getId())) return;
        int id = view.getId();
        if (id == R.id.cancel) {
            cancel();
        } else if (id == R.id.selct_all) {//全选
            String tag_all = selctAll.getText().toString();
            // The label chooses the direction. "全选" selects every task of the current tab, and
            // "全不选" (deselect all) clears them.
            if (tag_all.equals("全选")) {
                if (type == 0) {
                    // Sets the counters to the full section sizes, flags every task and rebuilds
                    // checks with the unfinished tasks first and then the finished ones. The post
                    // then lets the observer enter selection mode and recompute the labels.
                    check_upCount = upAdapter.getData().size();
                    check_upDoneCount = upDoneAdapter.getData().size();
                    for (DownOrUploadTask task : TaskManager.getInstance().getUploadTasks())
                        task.isCheck = true;
                    for (DownOrUploadTask task : TaskManager.getInstance().getDone_uploadTasks())
                        task.isCheck = true;
                    checks.clear();
                    checks.addAll(TaskManager.getInstance().getUploadTasks());
                    checks.addAll(TaskManager.getInstance().getDone_uploadTasks());
                }
                if (type == 1) {
                    check_downDoneCount = downFileDoneAdapter.getData().size();
                    check_downloadCount = downAdapter.getData().size();
                    for (DownOrUploadTask task : TaskManager.getInstance().getDownloadTasks())
                        task.isCheck = true;
                    for (DownOrUploadTask task : TaskManager.getInstance().getDone_downloadTasks())
                        task.isCheck = true;
                    checks.clear();
                    checks.addAll(TaskManager.getInstance().getDownloadTasks());
                    checks.addAll(TaskManager.getInstance().getDone_downloadTasks());
                }
                Logger.d("checks_ob-post:643");
                checks_ob.postValue(checks);
            } else {
                // Deselect clears checks and the four counters. With counters at 0, a section
                // label becomes "全不选" only when that section is empty. For example, 0 finished
                // uploads make the finished-upload label read "全不选".
                checks.clear();
                check_downDoneCount = 0;
                check_downloadCount = 0;
                check_upCount = 0;
                check_upDoneCount = 0;
                updoneAllselect.setText(check_upDoneCount == upDoneAdapter.getData().size() ? "全不选" : "全选");
                upAllselect.setText(check_upCount == upAdapter.getData().size() ? "全不选" : "全选");
                downdoneAllselect.setText(check_downDoneCount == downFileDoneAdapter.getData().size() ? "全不选" : "全选");
                downAllselect.setText(check_downloadCount == downAdapter.getData().size() ? "全不选" : "全选");
                for (DownOrUploadTask task : TaskManager.getInstance().getAlltasks()) {
                    task.isCheck = false;
                }

                Logger.d("isSelect_ob-post:659");
                // Posting true keeps the rows in checkbox mode with nothing selected. The delete
                // bar turns grey and stops taking clicks.
                isSelect_ob.postValue(true);
                choice.setText("已选择0项");

                delete.setBackgroundResource(R.color.Gray_pb);
                lrDel.setClickable(false);
            }
            // Flips the main label after either branch, so the next tap does the opposite.
            selctAll.setText(tag_all.equals("全选") ? "全不选" : "全选");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Upload pause-all: the label flips between "全部暂停" (pause all) and "全部开始" (start all).
        // Posting false to taskStart makes each bound upload row set state 1, and posting true
        // sets state 3 and queues it again.
        if (id == R.id.up_allpause) {
            String tag_upPause = upAllpause.getText().toString();
            upAllpause.setText(tag_upPause.equals("全部暂停") ? "全部开始" : "全部暂停");
            Logger.d("isSelect_ob-post:672");
            isSelect_ob.postValue(isSelected);
            upAdapter.taskStart.postValue(tag_upPause.equals("全部暂停") ? false : true);
        } else if (id == R.id.up_allselect) {//全选
            String tag_up = upAllselect.getText().toString();
            for (DownOrUploadTask task : TaskManager.getInstance().getUploadTasks()) {
                task.isCheck = tag_up.equals("全选") ? true : false;
                if (tag_up.equals("全选")) {
                    if (!checks.contains(task)) {
                        checks.add(task);
                    }
                    check_upCount = upAdapter.getData().size();
                } else {
                    if (checks.contains(task))
                        checks.remove(task);
                    check_upCount = 0;
                }
            }
            upAllselect.setText(tag_up.equals("全选") ? "全不选" : "全选");
            // isClosed false keeps the selection bar open even when this clears the last selected
            // task.
            isClosed = false;
            checks_ob.postValue(checks);
            Logger.d("isSelect_ob-post:696");
            isSelect_ob.postValue(isSelected);
        } else if (id == R.id.updone_allselect) {//全选
            // Same for finished uploads. Here the counter is written only when at least one task
            // changes membership in checks.
            String tag_upDone = updoneAllselect.getText().toString();
            for (DownOrUploadTask task : TaskManager.getInstance().getDone_uploadTasks()) {
                task.isCheck = tag_upDone.equals("全选") ? true : false;
                if (tag_upDone.equals("全选")) {
                    if (!checks.contains(task)) {
                        checks.add(task);
                        check_upDoneCount = upDoneAdapter.getData().size();
                    }
                } else {
                    if (checks.contains(task)) {
                        checks.remove(task);
                        check_upDoneCount = 0;
                    }
                }
            }
            updoneAllselect.setText(tag_upDone.equals("全选") ? "全不选" : "全选");
            isClosed = false;
            checks_ob.postValue(checks);
            Logger.d("isSelect_ob-post:720");
            isSelect_ob.postValue(isSelected);
        } else if (id == R.id.down_allpause) {
            String tag_downPause = downAllpause.getText().toString();
            downAllpause.setText(tag_downPause.equals("全部暂停") ? "全部开始" : "全部暂停");
            Logger.d("isSelect_ob-post:726");
            isSelect_ob.postValue(isSelected);
            downAdapter.taskStart.postValue(tag_downPause.equals("全部暂停") ? false : true);
        } else if (id == R.id.down_allselect) {//全选
            // Selects or clears the unfinished-download section. The counter changes only when at
            // least one task joins or leaves checks.
            String tag_down = downAllselect.getText().toString();
            for (DownOrUploadTask task : TaskManager.getInstance().getDownloadTasks()) {
                task.isCheck = tag_down.equals("全选") ? true : false;
                if (tag_down.equals("全选")) {
                    if (!checks.contains(task)) {
                        checks.add(task);
                        check_downloadCount = downAdapter.getData().size();
                    }
                } else {
                    if (checks.contains(task)) {
                        checks.remove(task);
                        check_downloadCount = 0;
                    }
                }
            }
            downAllselect.setText(tag_down.equals("全选") ? "全不选" : "全选");
            isClosed = false;
            checks_ob.postValue(checks);
            Logger.d("isSelect_ob-post:752");
            isSelect_ob.postValue(isSelected);
        } else if (id == R.id.downdone_allselect) {//全选
            // Selects or clears the finished-download section, with the same rule for the counter
            // as above.
            String tag_downDone = downdoneAllselect.getText().toString();
            for (DownOrUploadTask task : TaskManager.getInstance().getDone_downloadTasks()) {
                task.isCheck = tag_downDone.equals("全选") ? true : false;
                if (tag_downDone.equals("全选")) {
                    if (!checks.contains(task)) {
                        checks.add(task);
                        check_downDoneCount = downFileDoneAdapter.getData().size();
                    }
                } else {
                    if (checks.contains(task)) {
                        checks.remove(task);
                        check_downDoneCount = 0;
                    }
                }
            }
            downdoneAllselect.setText(tag_downDone.equals("全选") ? "全不选" : "全选");
            isClosed = false;
            checks_ob.postValue(checks);
            Logger.d("isSelect_ob-post:777");
            isSelect_ob.postValue(isSelected);
        }
    }

    /**
     * 暂停和开始状态切换
     */
    public synchronized void setPauseState(int type) {
        if (type == 0) {
            boolean isStart = true;
            // The upload branch loops over TaskManager's tasks field, while the download branch
            // uses getDownloadTasks.
            for (DownOrUploadTask task : TaskManager.getInstance().tasks) {
                if (task.state != 1) {
                    upAllpause.setText("全部暂停");
                    isStart = false;
                }
            }
            if (isStart) upAllpause.setText("全部开始");
        }
        if (type == 1) {
            boolean isStart = true;
            for (DownOrUploadTask task : TaskManager.getInstance().getDownloadTasks()) {
                if (task.state != 1) {
                    downAllpause.setText("全部暂停");
                    isStart = false;
                }
            }
            if (isStart) downAllpause.setText("全部开始");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_down_load;
    }

    /**
     * Adapter for unfinished transfers, used for both uploads and downloads. It keeps the list it
     * was built with so the completion listener can remove the finished task from that same list.
     */
    class UpOrDownAdapter extends BaseQuickAdapter<DownOrUploadTask, BaseViewHolder> {

        List<DownOrUploadTask> data;
        TaskProgressListener taskProgressListener;
        /**
         * Pause-all and start-all post to this. Each bind adds an observer, and completion and
         * onResume replace the instance.
         */
        public MutableLiveData<Boolean> taskStart = new MutableLiveData<>();

        public UpOrDownAdapter(@Nullable List<DownOrUploadTask> data) {
            super(R.layout.item_downlist, data);
            this.data = data;
        }

        public void setTaskProgressListener(TaskProgressListener taskProgressListener) {
            this.taskProgressListener = taskProgressListener;
        }

        @Override
        protected void convert(BaseViewHolder helper, DownOrUploadTask item) {
            if (item == null) {
                return;
            }
            Logger.d("item");
            View view = helper.getView(R.id.rl);
            ProgressBar progressBar = helper.getView(R.id.progress_bar);
            ImageView img_start = helper.getView(R.id.img_start);
            TextView tv_progress = helper.getView(R.id.tv_progress);
            // The row is tagged with its task id. Later progress callbacks compare this tag with
            // their own item's id, so a view reused for another task ignores updates meant for the
            // old one.
            tv_progress.setTag(item.taskid);
            CheckBox checkBox = helper.getView(R.id.rb_select);
            // The listener is removed before setChecked, so restoring the saved state does not
            // call addCheck or removeCheck.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isCheck);
            // State 1 shows the start icon and any other state shows the pause icon.
            if (item.state == 1)
                img_start.setImageResource(R.mipmap.star_btn);
            else {
                img_start.setImageResource(R.mipmap.suspend_btn);
            }
            img_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // From state 1, a tap sets state 3 and queues the task again through the
                    // TaskManager entry found by reply. When reply is 0 and that entry has a
                    // different task id, a new reply from NumUtils.getReply is stored on imageBean
                    // and on the item, and the item itself is queued.
                    if (item.state == 1) {
                        downAllpause.setText("全部暂停");
                        img_start.setImageResource(R.mipmap.suspend_btn);
                        item.state = 3;
                        DownOrUploadTask task = TaskManager.getInstance().getTaskByReply(item.reply);
                        if (!(item.reply == 0 && task.taskid != item.taskid)) {
                            TaskManager.getInstance().addDownloadTask(task);
                        } else {
                            item.imageBean.reply = NumUtils.getReply();
                            item.reply = item.imageBean.reply;
                            TaskManager.getInstance().addDownloadTask(item);
                        }

                    } else {
                        item.state = 1;
                        img_start.setImageResource(R.mipmap.star_btn);
                    }
                    setPauseState(type);
                    PNUtils.cacheThread(new Runnable() {
                        @Override
                        public void run() {
                            DbHelp.getFilesDao().updateTask(item);
                        }
                    });
                }
            });
            SelectableRoundedImageView fileImg = helper.getView(R.id.img_file);
            // Uses the stored progress (parts) for the bar. When the task is playing, the progress
            // text is hidden and the "rl" view is shown.
            if ((Integer) tv_progress.getTag() == item.taskid) {
                progressBar.setProgress(item.parts);
                tv_progress.setVisibility(item.isInPlaying ? View.INVISIBLE : View.VISIBLE);
                view.setVisibility(item.isInPlaying ? View.VISIBLE : View.GONE);
            }
            progressBar.setMax(item.getSum());
            // parts of -1 marks a failed transfer. The controls are hidden and "传输失败" (transfer
            // failed) and "源文件不存在" (source file missing) are shown in red.
            if (item.parts == -1) {
                img_start.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tv_progress.setVisibility(View.VISIBLE);
                tv_progress.setText("传输失败");
                helper.setText(R.id.tv_sudu, "源文件不存在");
                helper.setTextColor(R.id.tv_sudu, Color.RED);
                tv_progress.setTextColor(Color.RED);
            } else {
                img_start.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
            // Shows bytes done (postion) and total size, each formatted by
            // NumUtils.getNetFileSizeDescription and joined with a slash.
            helper.setText(R.id.tv_sudu, NumUtils.getNetFileSizeDescription(item.postion) + "/" + NumUtils.getNetFileSizeDescription(item.size));
            item.getProgress().observe(FileDownLoadActivity.this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    // A progress value of -1 is a failure and gets the same red treatment as parts
                    // == -1, plus the large checkbox drawable.
                    if (integer == -1) {
                        img_start.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        tv_progress.setVisibility(View.VISIBLE);
                        tv_progress.setText("传输失败");
                        helper.setText(R.id.tv_sudu, "源文件不存在");
                        helper.setTextColor(R.id.tv_sudu, Color.RED);
                        tv_progress.setTextColor(Color.RED);
                        checkBox.setButtonDrawable(R.drawable.cb_file_selected_big);
                        return;
                    }
                    if (item.state == 1)
                        img_start.setImageResource(R.mipmap.star_btn);
                    else img_start.setImageResource(R.mipmap.suspend_btn);

                    if ((Integer) tv_progress.getTag() == item.taskid) {
                        // State 4 shows "正在加密中" (encrypting) instead of the size text.
                        if (item.state == 4) {
                            helper.setText(R.id.tv_sudu, "正在加密中");
                        } else
                            helper.setText(R.id.tv_sudu, NumUtils.getNetFileSizeDescription(item.postion) + "/" + NumUtils.getNetFileSizeDescription(item.size));
                        tv_progress.setVisibility(!item.isInPlaying ? View.VISIBLE : View.INVISIBLE);
                        view.setVisibility(!item.isInPlaying ? View.GONE : View.VISIBLE);
                        progressBar.setProgress(integer);
                    }
                    // Completion fires when progress equals getSum. For example, a sum of 20 and a
                    // progress of 20 call taskCompelete with this adapter's list and the row's
                    // current layout position.
                    if (integer == item.getSum() && taskProgressListener != null)
                        taskProgressListener.taskCompelete(data, item, helper.getLayoutPosition());
                }
            });
            isSelect_ob.observe(FileDownLoadActivity.this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    // Rows whose task has already left the list, finished or deleted, ignore
                    // selection changes.
                    if (!data.contains(item)) {
                        return;
                    }
                    Logger.d("isSelect_ob-observe");
                    // True hides the play button and progress bar and enlarges the checkbox. False
                    // brings them back. A failed task (parts -1) keeps its controls hidden in both
                    // modes.
                    if (aBoolean) {
                        img_start.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        checkBox.setButtonDrawable(R.drawable.cb_file_selected_big);
                    } else {
                        img_start.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        Logger.d("setButtonDrawable");
                        checkBox.setButtonDrawable(R.drawable.cb_file_selected);
                    }
                    if (item.parts == -1) {
                        img_start.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        tv_progress.setVisibility(View.VISIBLE);
                        tv_progress.setText("传输失败");
                        helper.setText(R.id.tv_sudu, "源文件不存在");
                        helper.setTextColor(R.id.tv_sudu, Color.RED);
                        tv_progress.setTextColor(Color.RED);
                    } else if (!aBoolean) {
                        img_start.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    // The checkbox listener is installed again after the state is restored without
                    // it, so toggling a row keeps checks and the counters up to date.
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(item.isCheck);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            item.isCheck = b;
                            if (b) {
                                if (!checks.contains(item))
                                    addCheck(item, "uporlaod");

                            } else {
                                if (checks.contains(item))
                                    removeCheck(item, "uporlaod");
                            }
                        }
                    });
                }
            });

            taskStart.observe(FileDownLoadActivity.this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    // Only rows whose task type matches the current tab respond. True sets state 3
                    // and queues the TaskManager task with the same reply, and false sets state 1.
                    if (type == 0 && item.type == 0) {
                        if (aBoolean) {
                            img_start.setImageResource(R.mipmap.suspend_btn);
                            item.state = 3;
                            DownOrUploadTask task = TaskManager.getInstance().getTaskByReply(item.reply);
                            TaskManager.getInstance().addDownloadTask(task);
                        } else {
                            item.state = 1;
                            img_start.setImageResource(R.mipmap.star_btn);
                        }
                    }
                    if (type == 1 && item.type == 1) {
                        if (aBoolean) {
                            img_start.setImageResource(R.mipmap.suspend_btn);
                            item.state = 3;
                            DownOrUploadTask task = TaskManager.getInstance().getTaskByReply(item.reply);
                            TaskManager.getInstance().addDownloadTask(task);
                        } else {
                            item.state = 1;
                            img_start.setImageResource(R.mipmap.star_btn);
                        }
                    }
                    // The database update is queued for every bound row that receives the value,
                    // whether or not its state changed.
                    PNUtils.cacheThread(new Runnable() {
                        @Override
                        public void run() {
                            DbHelp.getFilesDao().updateTask(item);
                        }
                    });

                }
            });
            helper.setText(R.id.tv_name, item.getName());
            RoundedCornersTransform transform = new RoundedCornersTransform(mContext, DisplayUtil.dp2px(mContext, 6));
            transform.setNeedCorner(true, true, true, true);
            RequestOptions myOptions = new RequestOptions().override(fileImg.getWidth(), fileImg.getHeight()).transform(transform);
            // Upload thumbnails: documents and music get an icon by MIME type. Video loads from
            // its local file, and other types load from img_url.
            if (item.type == 0) {
                if (item.imageBean.getFile_type().equals("doc") || item.imageBean.getFile_type().equals("music"))
                    FileDataUtils.setFileImgByFileType(fileImg, FileDataUtils.getFileTypeByMimeType(item.imageBean.getMime_type()));
                else Glide
                        .with(FileDownLoadActivity.this)
                        .asBitmap()
                        .load(item.imageBean.getFile_type().equals("video") ? Uri.fromFile(new File(item.imageBean.get_data())) : item.img_url)
                        .placeholder(R.mipmap.zanwutupian)
                        .error(R.mipmap.zanwutupian)
                        .into(fileImg);
            } else {
                SelectableRoundedImageView img = fileImg;
                // Download rows with documents or music get an icon by suffix and return early.
                // That also skips the checkbox listener installed at the end of this method.
                if (item.sqlFileBean.getFile_type().equals("doc") || item.sqlFileBean.getFile_type().equals("music")) {
                    FileDataUtils.setFileImgByFileType(fileImg, item.sqlFileBean.getSuffix());
                    return;
                } else {
                    // A cached thumbnail lives at USER_EXT_CACHE_DIR/compress/<md5>.jpeg and is
                    // loaded through Glide.
                    if (ImgLruCacheUtils.getInstance().isEx(item.sqlFileBean.getMd5())) {
                        String mFileName = item.sqlFileBean.getMd5() + ".jpeg";
                        String filePath = Constant.USER_EXT_CACHE_DIR + "/compress" + File.separator + mFileName;
                        Glide.with(FileDownLoadActivity.this).asBitmap()
                                .load(filePath)
                                .error(R.mipmap.zanwutupian)
                                .placeholder(R.mipmap.zanwutupian)
                                .into(fileImg);
                        Logger.d("加载本地图片:" + filePath);
                    } else {
                        // Without a cached thumbnail, the small image is requested on a background
                        // thread, and the reply arrives on the subscriber key "<reply>small".
                        PNUtils.cacheThread(new Runnable() {
                            @Override
                            public void run() {
                                List<SqlFileBean> fileBeanList = new ArrayList<>();
                                fileBeanList.add(item.sqlFileBean);
                                mViewModel.getSmallImg(fileBeanList);
                            }
                        });
                        registerSubscriber(item.sqlFileBean.getReply() + "small", RequestBean.class).observe(FileDownLoadActivity.this, new Observer<RequestBean>() {
                            @Override
                            public void onChanged(RequestBean requestBean) {
                                try {
                                    // The small image arrives as base64 and goes through
                                    // ImgLruCacheUtils into the view. Any exception is ignored, so
                                    // the view keeps whatever it already shows.
                                    if (!TextUtils.isEmpty(requestBean.getFileBeans().get(0).getSmall_img())) {
                                        ImgLruCacheUtils.getInstance().loadImg(FileDownLoadActivity.this, requestBean.getFileBeans().get(0).getMd5(), img,
                                                ImgCompressUtils.base64ToBytes(requestBean.getFileBeans().get(0).getSmall_img()));
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                }
            }
            // The final listener mirrors the checkbox state into isCheck and checks. The contains
            // checks keep checks free of duplicates.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    item.isCheck = b;
                    if (b) {
                        if (!checks.contains(item)) addCheck(item, "uporlaod");

                    } else {
                        if (checks.contains(item)) removeCheck(item, "uporlaod");
                    }

                }
            });
        }
    }

    /**
     * Called by UpOrDownAdapter when a task's progress reaches its sum, with the adapter's list,
     * the task and the row position.
     */
    interface TaskProgressListener {
        void taskCompelete(List<DownOrUploadTask> data, DownOrUploadTask task, int position);
    }

    /**
     * Adapter for finished tasks, showing name, finish time and size. Its checkboxes feed the same
     * checks list as the unfinished rows, under the "done" section label.
     */
    class DoneAdapter extends BaseQuickAdapter<DownOrUploadTask, BaseViewHolder> {
        public DoneAdapter(@Nullable List<DownOrUploadTask> data) {
            super(R.layout.item_task_done, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DownOrUploadTask item) {
            CheckBox checkBox = helper.getView(R.id.rb_select);
            // The checkbox is tagged with the item. The async thumbnail callback checks this tag,
            // so a recycled view does not get another task's image.
            checkBox.setTag(item);
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isCheck);
            // Selection mode only swaps the checkbox drawable here, because finished rows have no
            // play controls. The state is restored with the listener removed, then the listener is
            // installed again.
            isSelect_ob.observe(FileDownLoadActivity.this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    if (aBoolean) checkBox.setButtonDrawable(R.drawable.cb_file_selected_big);
                    else checkBox.setButtonDrawable(R.drawable.cb_file_selected);
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(item.isCheck);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            item.isCheck = b;
                            if (b) {
                                if (!checks.contains(item))
                                    addCheck(item, "done");
                            } else {
                                if (checks.contains(item))
                                    removeCheck(item, "done");
                            }
                        }
                    });
                }
            });
            helper.setText(R.id.tv_name, item.getName());
            // The finish time comes from doneTime, formatted with DateUtils.Y_M_D_m_s_.
            helper.setText(R.id.tv_date, DateUtils.getDateToString(item.doneTime, DateUtils.Y_M_D_m_s_));
            helper.setText(R.id.tv_size, NumUtils.getNetFileSizeDescription(item.size));
            SelectableRoundedImageView img = helper.getView(R.id.img_file);
            if (item.type == 0) {
                if (item.imageBean.getFile_type().equals("doc") || item.imageBean.getFile_type().equals("music"))
                    FileDataUtils.setFileImgByFileType(img, FileDataUtils.getFileTypeByMimeType(item.imageBean.getMime_type()));
                else {
                    // Finished uploads look for a cached thumbnail under the bucket display name.
                    // When none is cached, nothing is loaded into the view.
                    if (ImgLruCacheUtils.getInstance().isEx(item.imageBean.getBucket_display_name())) {
                        String mFileName = item.imageBean.getBucket_display_name() + ".jpeg";
                        String filePath = Constant.USER_EXT_CACHE_DIR + "/compress" + File.separator + mFileName;
                        Glide.with(FileDownLoadActivity.this).asBitmap()
                                .load(filePath)
                                .error(R.mipmap.zanwutupian)
                                .placeholder(R.mipmap.zanwutupian)
                                .into(img);
                        Logger.d("加载本地图片:" + filePath);
                    }
                }

            } else {
                if (item.sqlFileBean.getFile_type().equals("doc") || item.sqlFileBean.getFile_type().equals("music")) {
                    FileDataUtils.setFileImgByFileType(img, item.sqlFileBean.getSuffix());
                    return;
                } else {
                    // The placeholder is loaded first, so a recycled view does not keep showing an
                    // earlier task's image while the thumbnail is found or fetched.
                    Glide.with(FileDownLoadActivity.this).asBitmap().error(R.mipmap.zanwutupian).placeholder(R.mipmap.zanwutupian).load(R.mipmap.zanwutupian).into(img);
                    if (ImgLruCacheUtils.getInstance().isEx(item.sqlFileBean.getMd5())) {
                        String mFileName = item.sqlFileBean.getMd5() + ".jpeg";
                        String filePath = Constant.USER_EXT_CACHE_DIR + "/compress" + File.separator + mFileName;
                        Glide.with(FileDownLoadActivity.this).asBitmap().error(R.mipmap.zanwutupian).placeholder(R.mipmap.zanwutupian).load(filePath).into(img);
                        Logger.d("加载本地图片:" + filePath);
                    } else {
                        PNUtils.cacheThread(new Runnable() {
                            @Override
                            public void run() {
                                List<SqlFileBean> fileBeanList = new ArrayList<>();
                                fileBeanList.add(item.sqlFileBean);
                                mViewModel.getSmallImg(fileBeanList);
                            }
                        });
                        registerSubscriber(item.sqlFileBean.getReply() + "small", RequestBean.class).observe(FileDownLoadActivity.this, new Observer<RequestBean>() {
                            @Override
                            public void onChanged(RequestBean requestBean) {
                                // Drops the reply if this view has since been bound to another
                                // task.
                                if (checkBox.getTag() != item) return;
                                try {
                                    if (!TextUtils.isEmpty(requestBean.getFileBeans().get(0).getSmall_img())) {
                                        ImgLruCacheUtils.getInstance().loadImg(FileDownLoadActivity.this, requestBean.getFileBeans().get(0).getMd5(), img,
                                                ImgCompressUtils.base64ToBytes(requestBean.getFileBeans().get(0).getSmall_img()));
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                }
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    item.isCheck = b;
                    if (b) {
                        if (!checks.contains(item))
                            addCheck(item, "done");
                    } else {
                        if (checks.contains(item))
                            removeCheck(item, "done");
                    }
                }
            });
        }
    }

    /**
     * Seeds checks_ob with setValue when it has no value yet, then adds the task once. The section
     * counter is chosen by task.type and the label "done". For example, a finished download
     * increments check_downDoneCount.
     */
    public void addCheck(DownOrUploadTask task, String type) {
        if (checks_ob.getValue() == null) checks_ob.setValue(checks);
        if (!checks.contains(task)) {
            checks.add(task);
            checks_ob.postValue(checks);

            Logger.d("checks_ob-post:1294");
            if (task.type == 0) {
                if (type.equals("done")) check_upDoneCount++;
                else check_upCount++;
            } else {
                if (type.equals("done")) check_downDoneCount++;
                else check_downloadCount++;
            }
        }
    }

    /**
     * The reverse of addCheck: it removes the task only if present and decrements the counter of
     * the same section, so the counters stay in step with checks.
     */
    public void removeCheck(DownOrUploadTask task, String type) {
        if (checks_ob.getValue() == null) checks_ob.setValue(checks);
        if (checks.contains(task)) {
            checks.remove(task);

            Logger.d("checks_ob-post:1324");
            checks_ob.postValue(checks);
            if (task.type == 0) {
                if (type.equals("done")) check_upDoneCount--;
                else check_upCount--;
            } else {
                if (type.equals("done")) check_downDoneCount--;
                else check_downloadCount--;
            }
        }
    }

    public void checksObsever() {
        // RxBus network events: "refersh" redraws the backup row, and "net" sets
        // TaskManagerThread.netIsOk to whether NetWorkUtils.getNetWorkStatus() is 1, then redraws
        // the row.
        RxBus.getInstance().toObservable(this, NetworkChangeEvent.class).subscribe(rxBus -> {
            if (rxBus.action.equals("refersh"))
                initPreItem();
            if (rxBus.action.equals("net")) {
                TaskManagerThread.netIsOk = NetWorkUtils.getNetWorkStatus() == 1;
                initPreItem();
            }
        });
        checks_ob.observe(this, new Observer<List>() {
            @Override
            public void onChanged(List farlist) {
                // A section label reads "全不选" when its counter equals its size. The main label
                // does the same with the total. For example, 2 unfinished plus 3 finished uploads
                // with 5 selected give "全不选".
                if (type == 0) {
                    updoneAllselect.setText(check_upDoneCount == upDoneAdapter.getData().size() ? "全不选" : "全选");
                    upAllselect.setText(check_upCount == upAdapter.getData().size() ? "全不选" : "全选");
                    selctAll.setText(farlist.size() == upDoneAdapter.getData().size() + upAdapter.getData().size() ? "全不选" : "全选");
                }
                if (type == 1) {
                    downdoneAllselect.setText(check_downDoneCount == downFileDoneAdapter.getData().size() ? "全不选" : "全选");
                    downAllselect.setText(check_downloadCount == downAdapter.getData().size() ? "全不选" : "全选");
                    selctAll.setText(farlist.size() == downFileDoneAdapter.getData().size() + downAdapter.getData().size() ? "全不选" : "全选");
                }
                // Any selection enters selection mode: search is hidden, isSelected is set and
                // posted, and the selection bar replaces the title bar.
                if (farlist.size() > 0) {
                    isEdit = true;
                    lr_search.setVisibility(View.GONE);
                    isSelected = true;
                    Logger.d("isSelect_ob-post:1378");
                    isSelect_ob.postValue(isSelected);
                    setSelectVisiable(true);
                }
                choice.setText("已选择" + farlist.size() + "项");
                // An empty selection ends selection mode only when isClosed is set. The delete bar
                // is grey and not clickable while nothing is selected, and blue and clickable
                // otherwise.
                if (farlist.size() == 0) {
                    if (isClosed) refershUi();
                    delete.setBackgroundResource(R.color.Gray_pb);
                    lrDel.setClickable(false);
                } else {
                    delete.setBackgroundResource(R.color.blue_pb);
                    lrDel.setClickable(true);
                }
            }
        });
        // Selection mode swaps the current tab's pause-all button for its two section select-all
        // buttons.
        isSelect_ob.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (type == 0) {
                    upAllpause.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
                    upAllselect.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                    updoneAllselect.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                }
                if (type == 1) {
                    downAllpause.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
                    downAllselect.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                    downdoneAllselect.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Ends selection mode. It clears every task's isCheck flag and checks, resets all labels and
     * counters, and posts false so the rows get their controls back. isClosed is set again for the
     * next empty post.
     */
    private void refershUi() {
        for (DownOrUploadTask task : TaskManager.getInstance().getAlltasks()) {
            task.isCheck = false;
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

    /**
     * The selection bar and the delete bar replace the title bar while selecting.
     */
    public void setSelectVisiable(boolean b) {
        rl_select.setVisibility(b ? View.VISIBLE : View.GONE);
        lr_del.setVisibility(b ? View.VISIBLE : View.GONE);//删除
        title_bar.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // On every return the backup row is redrawn and the current tab's adapters are notified. A
        // new taskStart instance drops the observers from earlier binds, and the rebound rows
        // observe the new one.
        super.onResume();
        initPreItem();

        if (type == 0) {
            upDoneAdapter.notifyDataSetChanged();
            upAdapter.notifyDataSetChanged();
            upAdapter.taskStart = new MutableLiveData<>();
        } else {
            downFileDoneAdapter.notifyDataSetChanged();
            downAdapter.notifyDataSetChanged();
            downAdapter.taskStart = new MutableLiveData<>();
        }
        // Pause labels and section visibility are recomputed after the notify calls, from the
        // current task lists.
        setPauseState(type);
        setVisiableByData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
