/*
 * Searches the app's transfer tasks held by TaskManager by file name, and lets the user select,
 * pause, start and delete the matches. The intent extra loadType picks uploads (0) or downloads
 * (1). search() filters TaskManager's in-progress and finished lists into two adapters per
 * direction. The in-progress RecyclerView has a header with a count and bulk buttons, and a footer
 * that holds the finished list. Selection state lives in the checks list, four per-section
 * counters and two LiveData: checks_ob drives the selected-count text, the delete button and the
 * select-all labels, and isSelect_ob toggles the header buttons and the checkbox style of bound
 * rows. Deleting removes tasks from the database on a background thread, then from the adapters
 * and TaskManager on the UI thread, and refershUi() resets the selection afterwards.
 */
package com.tc.pbox.moudel.cloud.view.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.AbsLifecycleActivity;
import com.orhanobut.logger.Logger;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.common.Constant;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.glide.RoundedCornersTransform;
import com.tc.pbox.moudel.cloud.vm.FileModel;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.DateUtils;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.OnMultiClickListener;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.ViewUtils;
import com.tc.pbox.view.WrapContentLinearLayoutManager;
import com.tc.pbox.view.dialog.DeletePop;
import com.tc.pbox.view.dialog.PhotoShowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.utils.PNUtils;

/**
 * Hosts the search screen. As a View.OnClickListener it handles the four section select-all
 * buttons in the list headers and footers; the bulk start/pause buttons use onMultiClickListener,
 * and the bar buttons go through onViewClicked.
 */
public class FileDownLoadSearchActivity extends AbsLifecycleActivity<FileModel> implements View.OnClickListener {
    TextView tvCount;
    RecyclerView upfile_list;
    TextView tv_down, tv_up;
    TextView title;
    LinearLayout lr_search;
    //    上传下载的类型
    int type = -1;
    LinearLayout lr_del;
    LinearLayout rlDowningFile;
    LinearLayout rlDownDoneFile;
    LinearLayout rlUpDonefile;
    LinearLayout rlUpingfile;
    RelativeLayout lrUpfile;
    TextView tvUpCount;
    TextView upAllpause;
    TextView upAllselect;
    RecyclerView upfile_downlist;
    TextView tvUpDoneCount;
    TextView updoneAllselect;
    TextView tvDownCount;
    TextView downAllpause;
    TextView downAllselect;
    TextView tvDownDoneCount;
    TextView downdoneAllselect;
    RecyclerView downfile_downinglist;
    RecyclerView downfile_donelist;
    RecyclerView downfileDowninglist;
    RecyclerView downfileDonelist;
    RelativeLayout lrDownfile;
    LinearLayout emptyView;
    TextView cancel;
    LinearLayout lrDel;
    TextView delete;
    UpOrDownAdapter upAdapter;
    DoneAdapter upDoneAdapter;
    RelativeLayout title_bar;
    RelativeLayout lr_upfile;
    RelativeLayout lr_downfile;
    UpOrDownAdapter downAdapter;
    RelativeLayout rl_select;
    TextView selctAll;
    TextView choice;
    DoneAdapter downFileDoneAdapter;
    /**
     * Direction being searched, read once from the intent in initViews: 0 for uploads, 1 for
     * downloads, and 0 when the extra is absent. search() filters by this value, while type
     * records which tab is currently styled and counted.
     */
    int loadType = -1;
    EditText edSearch;
    EditText ed_search;
    ImageButton delText;

    /**
     * Binds the activity-layout views that initViews and the text watcher use (title, lr_search,
     * edSearch, delText, tvCount), so it has to run before initViews. lrDel here and lr_del in
     * initViews end up bound to the same view.
     */
    public void findViewById() {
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
        title = findViewById(R.id.title);
        tvCount = findViewById(R.id.tv_count);
        edSearch = findViewById(R.id.ed_search);
        delText = findViewById(R.id.delText);
    }

    /**
     * True while no header select-all button has been used since the last reset. The checks_ob
     * observer calls refershUi() on an empty selection only when this is true. Emptying the
     * selection through a header button therefore keeps select mode open instead of leaving it.
     */
    boolean isClosed = true;

    @Override
    protected void onCreate() {
        findViewById();
        MatcherUtils.setEditNameRule(edSearch, -1);
        // The three bar buttons share onViewClicked, which uses AntiShake to drop repeated taps
        // before acting.
        findViewById(R.id.selct_all).setOnClickListener(v -> onViewClicked(v));
        findViewById(R.id.cancel).setOnClickListener(v -> onViewClicked(v));
        findViewById(R.id.delText).setOnClickListener(v -> onViewClicked(v));
    }

    /**
     * Handles the bulk start/pause buttons in the two list headers. The button label doubles as
     * state and is read before it is flipped. A label of "全部暂停" (pause all) pauses every task of
     * that direction and becomes "全部开始"; any other label starts them. The boolean passed to
     * TaskManager is false for uploads and true for downloads, as in setPauseState.
     */
    public OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            if (view.getId() == R.id.up_allpause) {
                String upDown = upAllpause.getText().toString();
                // When uploads are started while NetWorkUtils asks for a Wi-Fi reminder, a dialog
                // is shown instead and the method returns with the label unchanged. Only a reply
                // with what == 1 starts all uploads.
                if (upDown.equals("全部开始") && NetWorkUtils.isShowReminderWifi()){
                    NetWorkUtils.showWifiUploadDailog(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
                            if (msg.what == 1){
                                TaskManager.getInstance().startAllTask(false,0);
                            }
                        return false;
                        }
                    });
                    return ;
                }
                upAllpause.setText(upDown.equals("全部暂停") ? "全部开始":"全部暂停");
                Logger.d("isSelect_ob-post:672");
                // Reposting the unchanged isSelected makes the isSelect_ob observers run again, so
                // the header buttons and the bound rows re-render their task state after the bulk
                // action.
                isSelect_ob.postValue(isSelected);
                if (upDown.equals("全部暂停")) {
                    TaskManager.getInstance().pauseAllTask(false, 0);
                } else {
                    TaskManager.getInstance().startAllTask(false,0);
                }
            } else if (view.getId() == R.id.down_allpause) {
                String upDown = downAllpause.getText().toString();
                downAllpause.setText(upDown.equals("全部暂停") ? "全部开始":"全部暂停");
                Logger.d("isSelect_ob-post:726");
                isSelect_ob.postValue(isSelected);
                if (upDown.equals("全部暂停")) {
                    TaskManager.getInstance().pauseAllTask(true,0);
                } else {
                    TaskManager.getInstance().startAllTask(true,0);

                }
            }

        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra gives 0, so the screen then searches uploads. The title reads "上传搜索" for
        // 0 and "下载搜索" for any other value.
        loadType = getIntent().getIntExtra("loadType",0);
        title.setText(loadType == 0 ?"上传搜索":"下载搜索");

        rl_select = findViewById(R.id.rl_select);
        lr_del = findViewById(R.id.lr_del);

        title_bar = findViewById(R.id.title_bar);
        tv_up = findViewById(R.id.tv_up);
        tv_down = findViewById(R.id.tv_down);
        lr_upfile = findViewById(R.id.lr_upfile);
        lr_downfile = findViewById(R.id.lr_downfile);
        tvCount = findViewById(R.id.tv_count);

        // Tab taps restyle and recount the chosen direction through setDownListOrUpListByType. The
        // adapters keep whatever search() last put in them, and search() follows loadType.
        tv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDownListOrUpListByType(1);
            }
        });
        tv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDownListOrUpListByType(0);
            }
        });
        // Asks for confirmation in a bottom DeletePop. sure() runs delete() and then dismisses the
        // popup through cancle(); delete() finishes its database work in the background.
        lr_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeletePop deletePop = new DeletePop(FileDownLoadSearchActivity.this);
                deletePop.setTitle("是否确认删除文件");
                deletePop.setOnFileDelListener(new DeletePop.onFileDelListener() {
                    @Override
                    public void cancle() {
                        deletePop.cancel();
                    }

                    @Override
                    public void sure() {
                        delete();
                        cancle();
                    }
                });
                deletePop.showAtLocation(Gravity.BOTTOM, -1, -1);

            }
        });
        lr_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The header (in-progress count, pause-all, select-all) and footer (finished count,
        // select-all and its own RecyclerView) are inflated without a parent because the adapter
        // attaches them. Each direction is thus one scrolling list with the finished list nested
        // in its footer.
        rlUpingfile = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_up_head, null);
        rlUpDonefile = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_up_footer, null);
        tvUpCount = rlUpingfile.findViewById(R.id.tv_upCount);
        upAllpause = rlUpingfile.findViewById(R.id.up_allpause);
        upAllselect = rlUpingfile.findViewById(R.id.up_allselect);
        tvUpCount.setOnClickListener(this);
        upAllselect.setOnClickListener(this);
        upAllpause.setOnClickListener(onMultiClickListener);
        tvUpDoneCount = rlUpDonefile.findViewById(R.id.tv_upDoneCount);
        updoneAllselect = rlUpDonefile.findViewById(R.id.updone_allselect);
        updoneAllselect.setOnClickListener(this);

        rlDowningFile = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_down_head, null);
        rlDownDoneFile = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_down_footer, null);
        tvDownCount = rlDowningFile.findViewById(R.id.tv_downCount);
        downAllpause = rlDowningFile.findViewById(R.id.down_allpause);
        downAllselect = rlDowningFile.findViewById(R.id.down_allselect);
        downAllpause.setOnClickListener(onMultiClickListener);
        downAllselect.setOnClickListener(this);
        tvDownDoneCount = rlDownDoneFile.findViewById(R.id.tv_downDoneCount);
        downdoneAllselect = rlDownDoneFile.findViewById(R.id.downdone_allselect);
        downdoneAllselect.setOnClickListener(this);

        // 上传文件列表
        upfile_list = findViewById(R.id.down_list);
        upfile_downlist = rlUpDonefile.findViewById(R.id.done_list);
        // Adapters start empty and only search() fills them, so nothing is listed until text is
        // typed.
        upAdapter = new UpOrDownAdapter(new ArrayList<>());
        upAdapter.addHeaderView(rlUpingfile);

        upAdapter.addFooterView(rlUpDonefile);
        upAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        upfile_list.setLayoutManager(new WrapContentLinearLayoutManager(this));
        upfile_list.setAdapter(upAdapter);

        upDoneAdapter = new DoneAdapter(new ArrayList<>());
        upDoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // While select mode is on, a tap on a finished row does nothing here and the
                // checkbox changes the selection instead.
                if (isSelected)
                    return;
                // Images open in PhotoShowDialog with a one-element list starting at index 0, and
                // every other file type goes to FileUtils.openFile. Finished uploads are
                // classified by imageBean's file type; finished downloads further down are
                // classified by sqlFileBean's.
                if (upDoneAdapter.getData().get(position).imageBean.getFile_type().equals("image")) {
                    List<SqlFileBean> sqlFileBeans = new ArrayList<>();
                    sqlFileBeans.add(upDoneAdapter.getData().get(position).sqlFileBean);
                    PhotoShowDialog photoShowDialog = new PhotoShowDialog(FileDownLoadSearchActivity.this, sqlFileBeans, 0);
                    photoShowDialog.isNeedOpen = false;
                    photoShowDialog.show();
                } else {
                    FileUtils.openFile(FileDownLoadSearchActivity.this, upDoneAdapter.getData().get(position).sqlFileBean);
                }
            }
        });
        upfile_downlist.setLayoutManager(new WrapContentLinearLayoutManager(this));
        upfile_downlist.setAdapter(upDoneAdapter);

        // 下载文件列表
        downfile_downinglist = findViewById(R.id.downfile_downinglist);
        downfile_donelist = rlDownDoneFile.findViewById(R.id.downfile_donelist);
        downAdapter = new UpOrDownAdapter(new ArrayList<>());

        downAdapter.addHeaderView(rlDowningFile);
        downAdapter.addFooterView(rlDownDoneFile);

        downfile_downinglist.setLayoutManager(new WrapContentLinearLayoutManager(this));
        downfile_downinglist.setAdapter(downAdapter);

        downFileDoneAdapter = new DoneAdapter(new ArrayList<>());
        downFileDoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isSelected)
                    return;
                if (downFileDoneAdapter.getData().get(position).sqlFileBean.file_type.equals("image")) {
                    List<SqlFileBean> sqlFileBeans = new ArrayList<>();
                    sqlFileBeans.add(downFileDoneAdapter.getData().get(position).sqlFileBean);
                    PhotoShowDialog photoShowDialog = new PhotoShowDialog(FileDownLoadSearchActivity.this, sqlFileBeans, 0);
                    photoShowDialog.isNeedOpen = false;
                    photoShowDialog.show();
                } else {
                    FileUtils.openFile(FileDownLoadSearchActivity.this, downFileDoneAdapter.getData().get(position).sqlFileBean);
                }
            }
        });
        downfile_donelist.setLayoutManager(new WrapContentLinearLayoutManager(this));
        downfile_donelist.setAdapter(downFileDoneAdapter);


        // Each edit re-runs the search. Clearing the box empties the results, hides the count and
        // the delete-text button, and calls refershUi() to drop any selection. Any other text
        // shows the delete-text button and filters with search().
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    search("");
                    edSearch.setSelection(0);
                    delText.setVisibility(View.GONE);
                    tvCount.setVisibility(View.INVISIBLE);
                    refershUi();
                } else {
                    delText.setVisibility(View.VISIBLE);
                    search(s.toString());
                }
            }
        });
        // The tab shown is the one searched (loadType, as the transfer list passes it).
        setDownListOrUpListByType(loadType);
        // Registers the two LiveData observers after the adapters and the header and footer views
        // exist, since both observers read those views on every change.
        checksObsever();

    }

    /**
     * Deletes the selected tasks of the current direction (type); with nothing selected it only
     * shows a toast. The snapshot delChecks is taken first, so later changes to checks on the UI
     * thread, such as a reset, do not affect the background delete. Selected tasks are split by
     * state: state 2 goes with the finished list, and any other state is treated as in progress
     * and set to 1 before removal.
     */
    private void delete() {
        if (checks.size() == 0) {
            ToastUtils.showShortToast(this, "未选择文件");
            return;
        }
        List<DownOrUploadTask> delChecks = new ArrayList<>(checks);

        if (type == 0) {
            List<DownOrUploadTask> upDones = new ArrayList<>();
            List<DownOrUploadTask> upings = new ArrayList<>();
            for (DownOrUploadTask check : checks) {
                if (check.state == 2) {
                    upDones.add(check);
                } else {
                    upings.add(check);
                    check.state = 1;
                }
            }
            // The database delete runs on PNUtils.cacheThread. The toast, adapter and TaskManager
            // updates are posted back with runOnUiThread because adapters must be changed on the
            // main thread.
            PNUtils.cacheThread(new Runnable() {
                @Override
                public void run() { 
                    DbHelp.getFilesDao().deleteTask(delChecks);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(FileDownLoadSearchActivity.this, "删除成功");
                            for (DownOrUploadTask check : upDones) {
                                upDoneAdapter.getData().remove(check);
                                TaskManager.getInstance().getDone_uploadTasks().remove(check);
                            }
                            // Only in-progress removals go through TaskManager.removeTask and post
                            // the "NumberRefersh" event. Finished ones are just dropped from
                            // TaskManager's finished-upload list.
                            if (upings.size() > 0) {
                                for (DownOrUploadTask check : upings) {
                                    upAdapter.getData().remove(check);
                                }
                                TaskManager.getInstance().removeTask(upings);
                                postData("NumberRefersh","11111");

                            }
                            upDoneAdapter.notifyDataSetChanged();
                            upAdapter.notifyDataSetChanged();
                            // refershUi() then leaves select mode and recounts the sections, since
                            // checks still holds the deleted tasks at this point.
                            refershUi();
                        }
                    });

                }
            });

        }

        // Downloads also lose their cached local copy, whose path is USER_EXT_CACHE_DIR/md5.suffix
        // built from the task's SqlFileBean. This file removal happens on the UI thread, before
        // the database delete starts.
        if (type == 1) {
            List<DownOrUploadTask> list = new ArrayList<>();
            List<DownOrUploadTask> list1 = new ArrayList<>();

            for (DownOrUploadTask check : checks) {
                File file = new File(Constant.USER_EXT_CACHE_DIR + File.separator + check.sqlFileBean.getMd5() + "." + check.sqlFileBean.getSuffix());
                if (file.exists()) {
                    boolean delete = file.delete();
                    if (delete)
                        Logger.d("本地文件删除成功:" + check.name);
                }
                if (check.state == 2) {
                    list.add(check);
                } else {
                    list1.add(check);
                    check.state = 1;
                }
            }

            // Here the lists change only if deleteTask reports as many rows as were selected. For
            // example, with 3 selected and 2 rows deleted, no toast appears and all 3 rows stay
            // listed, though their local files were already removed above.
            PNUtils.cacheThread(() -> {
                int delSize = DbHelp.getFilesDao().deleteTask(delChecks);
                if (delSize == delChecks.size()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(FileDownLoadSearchActivity.this, "删除成功");
                            for (DownOrUploadTask check : list) {
                                downFileDoneAdapter.getData().remove(check);
                                TaskManager.getInstance().getDone_downloadTasks().remove(check);
                            }
                            if (list1.size() > 0) {
                                for (DownOrUploadTask check : list1) {
                                    downAdapter.getData().remove(check);
                                }
                                TaskManager.getInstance().removeTask(list1);
                                postData("NumberRefersh","11111");
                            }
                            downFileDoneAdapter.notifyDataSetChanged();
                            downAdapter.notifyDataSetChanged();
                            refershUi();
                        }
                    });
                }
            });
        }
    }

    /**
     * Recounts the visible direction from the adapter sizes. A header or footer is hidden when its
     * list is empty, and the whole section when both are. For example, 2 in-progress and 3
     * finished uploads give "正在上传(2)", "上传完成(3)", the tab label "上传列表(5)" and "共查询到5个文件". With 0
     * matches the tab shows just "上传列表", and a type of -1 changes nothing.
     */
    public void setVisiableByData() {
        if (type == 0) {
            rlUpDonefile.setVisibility(upDoneAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
            tvUpDoneCount.setText("上传完成(" + upDoneAdapter.getData().size() + ")");
            rlUpingfile.setVisibility(upAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
            tvUpCount.setText("正在上传(" + upAdapter.getData().size() + ")");

            lr_upfile.setVisibility(rlUpDonefile.getVisibility() == View.GONE && rlUpingfile.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
            int count = upAdapter.getData().size() + upDoneAdapter.getData().size();
            tv_up.setText(count == 0 ? "上传列表" : "上传列表(" + count + ")");
            tvCount.setText("共查询到" + count + "个文件");

        }
        if (type == 1) {
            rlDowningFile.setVisibility(downAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
            tvDownCount.setText("正在下载(" + downAdapter.getData().size() + ")");
            rlDownDoneFile.setVisibility(downFileDoneAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
            tvDownDoneCount.setText("下载完成(" + downFileDoneAdapter.getData().size() + ")");
            lr_downfile.setVisibility(rlDowningFile.getVisibility() == View.GONE && rlDownDoneFile.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
            int count = downAdapter.getData().size() + downFileDoneAdapter.getData().size();
            tv_down.setText(count == 0 ? "下载列表" : "下载列表(" + count + ")");
            tvCount.setText("共查询到" + count + "个文件");
        }
    }

    /**
     * Replaces the in-progress upload data. While the RecyclerView is in a layout pass it retries
     * every 100 ms, because RecyclerView rejects adapter changes made during layout computation.
     */
    public void notifyData(List<DownOrUploadTask> data) {
        if (upfile_list.isComputingLayout()) {
            upfile_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyData(data);
                }
            }, 100);
        } else {
            upAdapter.setNewData(data);
        }
    }

    /**
     * Same retry pattern for the in-progress download list.
     */
    public void notifyDownData(List<DownOrUploadTask> data) {
        if (downfile_downinglist.isComputingLayout()) {
            downfile_downinglist.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDownData(data);
                }
            }, 100);
        } else {
            downAdapter.setNewData(data);
        }
    }


    /**
     * Leaves select mode. Posting false to isSelect_ob restores the pause buttons and the small
     * checkboxes. Every selected task is unchecked, checks is emptied, and isClosed is set so the
     * checks_ob observer runs refershUi() when it sees the empty list. Both values are posted, so
     * the observers run later on the main thread, not within this call.
     */
    public void cancel() {
        isSelect_ob.postValue(false);
        for (DownOrUploadTask check : checks) {
            check.isCheck = false;
        }
        checks.clear();
        isClosed = true;
        checks_ob.postValue(checks);
    }

    /**
     * Recounts with setVisiableByData() before anything else, using the type in force before this
     * call. Calling it with the current type, as search() and refershUi() do, is therefore just a
     * recount. Only a real switch restyles the tabs, resets the select-all labels, syncs the pause
     * label and leaves select mode. On the first call type is -1, so that recount does nothing.
     */
    public void setDownListOrUpListByType(int type) {
        setVisiableByData();
        if (this.type == type)
            return;
         this.type = type;

        if (this.type == 0) {
            updoneAllselect.setText("全选");
            upAllselect.setText("全选");
            lr_upfile.setVisibility(View.VISIBLE);
            lr_downfile.setVisibility(View.GONE);

            tv_up.setTextColor(Color.parseColor("#23B9FF"));
            tv_down.setTextColor(Color.parseColor("#898989"));

            tv_up.setBackgroundResource(R.drawable.bg_up_list_selected);
            tv_down.setBackgroundResource(R.drawable.bg_up_list);
            // The chosen tab is drawn 42 dp tall and the other 33 dp, both bottom-aligned, so the
            // active tab stands higher.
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
     * Casts to LinearLayout.LayoutParams, so the TextView must sit directly in a LinearLayout or
     * this throws ClassCastException.
     */
    public void setTextViewHight(TextView textView, int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = height;
        textView.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_searchfile_down_load;
    }

    public void onViewClicked(View view) {
        // Ignores the click when AntiShake.check flags it for this view id.
        if (AntiShake.check(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.delText) {
            // setText("") also fires afterTextChanged, so search("") and refershUi() run a second
            // time from the text watcher.
            edSearch.setText("");
            edSearch.setSelection(0);
            tvCount.setVisibility(View.INVISIBLE);
            refershUi();
            search("");
        }else if (id == R.id.cancel) {
            cancel();
        } else if (id == R.id.selct_all) {
            // The top select-all label doubles as state. "全选" selects every row of both lists in
            // the current direction, and anything else clears the selection; the label is flipped
            // at the end either way.
            String s = selctAll.getText().toString();
            if (s.equals("全选")) {
                // Counters are set to the list sizes and checks is rebuilt from both lists. With 2
                // in-progress rows and 1 finished row, checks holds 3; the observer sees 3 == 2 +
                // 1 and leaves this label on "全不选".
                if (type == 0) {
                    check_upCount = upAdapter.getData().size();
                    check_upDoneCount = upDoneAdapter.getData().size();
                    for (DownOrUploadTask datum : upAdapter.getData()) {
                        datum.isCheck = true;
                    }
                    for (DownOrUploadTask datum : upDoneAdapter.getData()) {
                        datum.isCheck = true;
                    }

                    checks.clear();
                    checks.addAll(upAdapter.getData());
                    checks.addAll(upDoneAdapter.getData());

                }
                if (type == 1) {
                    check_downDoneCount = downFileDoneAdapter.getData().size();
                    check_downloadCount = downAdapter.getData().size();
                    for (DownOrUploadTask datum : downAdapter.getData()) {
                        datum.isCheck = true;
                    }
                    for (DownOrUploadTask datum : downFileDoneAdapter.getData()) {
                        datum.isCheck = true;
                    }
                    checks.clear();
                    checks.addAll(downAdapter.getData());
                    checks.addAll(downFileDoneAdapter.getData());

                }
                checks_ob.postValue(checks);


            } else {
                // Clearing zeroes every counter, so the header labels that follow read "全不选" only
                // for empty sections (0 equals the size) and "全选" for the rest. checks_ob is not
                // posted here, so the count text and the greyed delete button are set directly.
                // Posting true to isSelect_ob keeps select mode open with nothing selected.
                checks.clear();
                check_downDoneCount = 0;
                check_downloadCount = 0;
                check_upCount = 0;
                check_upDoneCount = 0;
                updoneAllselect.setText(check_upDoneCount == upDoneAdapter.getData().size() ? "全不选" : "全选");
                upAllselect.setText(check_upCount == upAdapter.getData().size() ? "全不选" : "全选");
                downdoneAllselect.setText(check_downDoneCount == downFileDoneAdapter.getData().size() ? "全不选" : "全选");
                downAllselect.setText(check_downloadCount == downAdapter.getData().size() ? "全不选" : "全选");
                for (DownOrUploadTask datum : upAdapter.getData()) {
                    datum.isCheck = false;
                }
                for (DownOrUploadTask datum : upDoneAdapter.getData()) {
                    datum.isCheck = false;
                }
                for (DownOrUploadTask datum : downAdapter.getData()) {
                    datum.isCheck = false;
                }
                for (DownOrUploadTask datum : downFileDoneAdapter.getData()) {
                    datum.isCheck = false;
                }
                isSelect_ob.postValue(true);
                choice.setText("已选择0项");
                delete.setBackgroundResource(R.color.Gray_pb);
                lrDel.setClickable(false);
            }
            selctAll.setText(s.equals("全选") ? "全不选" : "全选");

        }

    }

    /*
    根据任务是否全部暂停，刷新列表头部的全部开始/全部暂停按钮
   */
    public synchronized void setPauseState(int downUpType) {
        // Only 0 (uploads) and 1 (downloads) are handled; any other value, such as the initial -1,
        // leaves both labels unchanged. A label shows "全部开始" while TaskManager reports every task
        // of that direction as paused.
        if (downUpType == 0) {
            if (TaskManager.getInstance().isTaskAllPause(false,0)) {
                upAllpause.setText("全部开始");
            } else {
                upAllpause.setText("全部暂停");
            }
        }
        if (downUpType == 1) {
            if (TaskManager.getInstance().isTaskAllPause(true,0)) {
                downAllpause.setText("全部开始");
            } else {
                downAllpause.setText("全部暂停");
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Section select-all buttons. Each reads its own label ("全选" selects, anything else
        // deselects), updates item.isCheck, checks and the section counter, and flips the label.
        // It sets isClosed false so an emptied selection keeps select mode, then posts checks_ob.
        if (v.getId() == R.id.up_allselect) {
            String allString = upAllselect.getText().toString();
            // In this branch the counter is written on every pass: the list size when selecting, 0
            // when deselecting. With an empty list the counter keeps its value while the label
            // still flips.
            for (DownOrUploadTask datum : upAdapter.getData()) {
                datum.isCheck = allString.equals("全选");
                if (allString.equals("全选")) {
                    if (!checks.contains(datum))
                        checks.add(datum);
                    check_upCount = upAdapter.getData().size();
                } else {
                    if (checks.contains(datum))
                        checks.remove(datum);
                    check_upCount = 0;
                }
            }
            upAllselect.setText(allString.equals("全选") ? "全不选" : "全选");
            isClosed = false;
            checks_ob.postValue(checks);
            Logger.d("isSelect_ob-post:696");
            isSelect_ob.postValue(isSelected);

        } else if (v.getId() == R.id.updone_allselect) {
            String allString = updoneAllselect.getText().toString();
            for (DownOrUploadTask datum : upDoneAdapter.getData()) {
                datum.isCheck = allString.equals("全选");
                if (allString.equals("全选")) {
                    // Unlike the in-progress upload branch, this counter changes only when an item
                    // is actually added or removed. If every finished row was already in checks,
                    // the counter keeps its earlier value.
                    if (!checks.contains(datum)) {
                        checks.add(datum);
                        check_upDoneCount = upDoneAdapter.getData().size();
                    }

                } else {
                    if (checks.contains(datum)) {
                        checks.remove(datum);
                        check_upDoneCount = 0;
                    }
                }
            }
            updoneAllselect.setText(allString.equals("全选") ? "全不选" : "全选");
            isClosed = false;
            checks_ob.postValue(checks);
            Logger.d("isSelect_ob-post:720");
            // This button posts false after selecting and true after deselecting, while the other
            // three repost isSelected.
            isSelect_ob.postValue(!allString.equals("全选"));
        } else if (v.getId() == R.id.down_allselect) {
            String allString = downAllselect.getText().toString();
            for (DownOrUploadTask datum : downAdapter.getData()) {
                datum.isCheck = allString.equals("全选");
                if (allString.equals("全选")) {
                    if (!checks.contains(datum)) {
                        checks.add(datum);
                        check_downloadCount = downAdapter.getData().size();
                    }
                } else {
                    if (checks.contains(datum)) {
                        checks.remove(datum);
                        check_downloadCount = 0;
                    }
                }
            }
            downAllselect.setText(allString.equals("全选") ? "全不选" : "全选");
            isClosed = false;
            checks_ob.postValue(checks);
            Logger.d("isSelect_ob-post:752");
            isSelect_ob.postValue(isSelected);

        } else if (v.getId() == R.id.downdone_allselect) {
            String allString = downdoneAllselect.getText().toString();
            for (DownOrUploadTask datum : downFileDoneAdapter.getData()) {
                datum.isCheck = allString.equals("全选");
                if (allString.equals("全选")) {
                    if (!checks.contains(datum)) {
                        checks.add(datum);
                        check_downDoneCount = downFileDoneAdapter.getData().size();
                    }
                } else {
                    if (checks.contains(datum)) {
                        checks.remove(datum);
                        check_downDoneCount = 0;
                    }
                }
            }
            downdoneAllselect.setText(allString.equals("全选") ? "全不选" : "全选");
            isClosed = false;
            checks_ob.postValue(checks);
            Logger.d("isSelect_ob-post:777");
            isSelect_ob.postValue(isSelected);


        }
    }

    /**
     * Runs on the UI thread from a task's completion callback and takes the task out of the
     * in-progress list that showed it. The early return when tvCount is null skips the move while
     * the views are not bound.
     */
    public synchronized void deleteItem(UpOrDownAdapter adapter, DownOrUploadTask task, boolean isDown) {
        if (tvCount == null){
            return ;
        }
        adapter.getData().remove(task);
        adapter.notifyDataSetChanged();
        // A finished task always leaves the in-progress list. It joins the finished list only if
        // it still matches the current search text as search() matches it, ignoring case: downloads
        // by name, uploads by title. For example, with pattern "pic", a
        // finished "pic1.jpg" moves over and "doc.txt" disappears. With an empty pattern,
        // contains("") is true, so every finished task moves.
        boolean matches = isDown ? task.name.toLowerCase().contains(pattern.toLowerCase())
                : task.imageBean.getTitle() != null && task.imageBean.getTitle().toLowerCase().contains(pattern.toLowerCase());
        if (matches && isDown) {
            downFileDoneAdapter.getData().add(task);
            downFileDoneAdapter.notifyDataSetChanged();
        } else if (matches) {
            upDoneAdapter.getData().add(task);
            upDoneAdapter.notifyDataSetChanged();
        }
        // Recount the headers and refresh the pause label, since the in-progress list just shrank.
        setVisiableByData();
        setPauseState(type);
    }


    /**
     * In select mode the selection bar (rl_select) replaces the title bar and the delete bar is
     * shown.
     */
    public void setSelectVisiable(boolean isVisiable) {
        rl_select.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        lr_del.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        title_bar.setVisibility(isVisiable ? View.GONE : View.VISIBLE);
    }

    /**
     * True while select mode is active. The checks_ob observer sets it once a task is selected,
     * and refershUi() clears it; it is reposted to isSelect_ob to re-render rows.
     */
    boolean isSelected = false;

    //    选中的文件
    List<DownOrUploadTask> checks = new ArrayList<>();
    /**
     * Selected counts per section (in-progress and finished, for uploads and downloads). The
     * checks_ob observer compares each count with its list size to label that section's select-all
     * button.
     */
    int check_downloadCount = 0;
    int check_downDoneCount = 0;

    int check_upDoneCount = 0;

    int check_upCount = 0;
    //    false 未显示选择框  true 显示选择框
    MutableLiveData<Boolean> isSelect_ob = new MutableLiveData<>();
    /**
     * Carries the same list object as checks. LiveData notifies observers on every post even when
     * the reference is unchanged, so reposting checks after each change is what refreshes the
     * selection UI.
     */
    MutableLiveData<List> checks_ob = new MutableLiveData<>();
    MutableLiveData<Boolean> taskStart = new MutableLiveData<>();

    /**
     * Adds a task to the selection once; a duplicate is ignored so the counters do not count it
     * twice. The argument "done" counts it in the finished section, and any other text (the
     * adapters pass "uporlaod") in the in-progress one. task.type 0 picks the upload counters,
     * anything else the download ones.
     */
    public void addCheck(DownOrUploadTask task, String type) {

        // setValue seeds the LiveData synchronously on first use, so this must be called on the
        // main thread, as the checkbox listeners are.
        if (checks_ob.getValue() == null) {
            checks_ob.setValue(checks);
        }
        if (!checks.contains(task)) {
            checks.add(task);
            checks_ob.postValue(checks);
            if (task.type == 0) {
                if (type.equals("done"))
                    check_upDoneCount++;
                else
                    check_upCount++;
            } else {
                if (type.equals("done"))
                    check_downDoneCount++;
                else
                    check_downloadCount++;
            }
        }
    }

    /**
     * Mirror of addCheck. Only a task currently in checks is removed and has its section counter
     * decremented, so each task is counted down at most once per selection.
     */
    public void removeCheck(DownOrUploadTask task, String type) {
        if (checks_ob.getValue() == null) {
            checks_ob.setValue(checks);
        }
        if (checks.contains(task)) {
            checks.remove(task);
            checks_ob.postValue(checks);
            if (task.type == 0) {
                if (type.equals("done"))
                    check_upDoneCount--;
                else
                    check_upCount--;
            } else {
                if (type.equals("done"))
                    check_downDoneCount--;
                else
                    check_downloadCount--;
            }
        }
    }

    public void checksObsever() {
        // Registered against this activity's lifecycle, so updates stop when it is destroyed.
        checks_ob.observe(this, new Observer<List>() {
            @Override
            public void onChanged(List list) {
                // Each section label turns to "全不选" when its counter equals its list size, and the
                // top label does so when the whole selection equals both lists together. For
                // example, 0 selected of 0 finished rows counts as all selected.
                if (type == 0) {
                    updoneAllselect.setText(check_upDoneCount == upDoneAdapter.getData().size() ? "全不选" : "全选");
                    upAllselect.setText(check_upCount == upAdapter.getData().size() ? "全不选" : "全选");
                    selctAll.setText(list.size() == (upDoneAdapter.getData().size() + upAdapter.getData().size()) ? "全不选" : "全选");

                }

                if (type == 1) {
                    downdoneAllselect.setText(check_downDoneCount == downFileDoneAdapter.getData().size() ? "全不选" : "全选");
                    downAllselect.setText(check_downloadCount == downAdapter.getData().size() ? "全不选" : "全选");
                    selctAll.setText(list.size() == (downFileDoneAdapter.getData().size() + downAdapter.getData().size()) ? "全不选" : "全选");
                }


                // The first selected task enters select mode. The search bar and keyboard go away,
                // isSelected becomes true and is posted so rows switch to the large checkbox, and
                // the title bar is replaced.
                if (list.size() > 0) {
                    lr_search.setVisibility(View.GONE);
                    hideInput();
                    isSelected = true;
                    isSelect_ob.postValue(isSelected);
                    setSelectVisiable(true);
                }


                choice.setText("已选择" + list.size() + "项");

                // An empty selection greys out and disables delete. It also resets the screen
                // through refershUi() when isClosed is true, that is, when the emptying did not
                // come from a header select-all button.
                if (list.size() == 0) {
                    if (isClosed)
                        refershUi();
                    delete.setBackgroundResource(R.color.Gray_pb);
                    lrDel.setClickable(false);
                } else {
                    delete.setBackgroundResource(R.color.blue_pb);
                    lrDel.setClickable(true);
                }
            }
        });

        // Acts only on the current direction: true hides the bulk start/pause button and shows
        // both select-all buttons, and false does the reverse.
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
     * Last search text. deleteItem reuses it to decide whether a finished task still belongs in
     * the results.
     */
    String pattern = "";

    /**
     * An empty pattern empties both adapters of the searched direction and hides the count.
     * Otherwise matching is a case-insensitive substring test: downloads match on name in both
     * lists, finished uploads on imageBean's title and in-progress uploads on name, skipping null
     * values. For example, "IMG" matches "img_01.jpg". Finished and in-progress matches fill
     * separate adapters, and their sum goes into the count text.
     */
    public void search(String pattern) {
        this.pattern = pattern;
        if (this.pattern.equals("")) {
            tvCount.setVisibility(View.INVISIBLE);
            if (loadType == 1) {
                downFileDoneAdapter.setNewData(new ArrayList<>());
                downAdapter.setNewData(new ArrayList<>());
            } else {
                upAdapter.setNewData(new ArrayList<>());
                upDoneAdapter.setNewData(new ArrayList<>());
            }
        } else {

            tvCount.setVisibility(View.VISIBLE);
            if (loadType == 1) {
                List<DownOrUploadTask> downData = new ArrayList<>();
                if (!TextUtils.isEmpty(this.pattern)) {
                    for (DownOrUploadTask done_downloadTask : TaskManager.getInstance().getDone_downloadTasks()) {
                        if (done_downloadTask.name.toLowerCase().contains(this.pattern.toLowerCase())) {
                            downData.add(done_downloadTask);
                        }
                    }
                }
                downFileDoneAdapter.setNewData(downData);

                List<DownOrUploadTask> downingData = new ArrayList<>();
                if (!TextUtils.isEmpty(this.pattern)) {
                    for (DownOrUploadTask done_downloadTask : TaskManager.getInstance().getDownloadTasks()) {
                        if (done_downloadTask.name.toLowerCase().contains(this.pattern.toLowerCase())) {
                            downingData.add(done_downloadTask);
                        }
                    }
                }
                downAdapter.setNewData(downingData);
                int upFileCOunt = downingData.size() + downData.size();
                tvCount.setText("共查询到" + upFileCOunt + "个文件");


            } else {
                List<DownOrUploadTask> upDoneData = new ArrayList<>();
                if (!TextUtils.isEmpty(this.pattern)) {
                    for (DownOrUploadTask done_downloadTask : TaskManager.getInstance().getDone_uploadTasks()) {
                        if (done_downloadTask.imageBean.getTitle()!=null&&done_downloadTask.imageBean.getTitle().toLowerCase().contains(this.pattern.toLowerCase())) {
                            upDoneData.add(done_downloadTask);
                        }
                    }
                }
                upDoneAdapter.setNewData(upDoneData);

                List<DownOrUploadTask> upingData = new ArrayList<>();
                if (!TextUtils.isEmpty(this.pattern)) {
                    for (DownOrUploadTask done_downloadTask : TaskManager.getInstance().getUploadTasks()) {
                        if (done_downloadTask.name!=null&&done_downloadTask.name.toLowerCase().contains(this.pattern.toLowerCase())) {
                            upingData.add(done_downloadTask);
                        }
                    }
                }
                upAdapter.setNewData(upingData);

                int downFileCOunt = upDoneData.size() + upingData.size();
                tvCount.setText("共查询到" + downFileCOunt + "个文件");
            }

            // The pause label is synced for type. setDownListOrUpListByType(loadType) then
            // recounts the sections, or switches to the searched tab if a different one was
            // showing.
            setPauseState(type);
            setDownListOrUpListByType(loadType);

        }

    }


    /**
     * Resets the selection completely. It unchecks every task TaskManager knows about, not only
     * the listed ones, empties checks and the counters, leaves select mode, restores every
     * select-all label and the search bar, and sets isClosed. The final call with the unchanged
     * type only recounts the sections.
     */
    final void refershUi() {
        for (DownOrUploadTask task : TaskManager.getInstance().getAlltasks()) {
            task.isCheck = false;
        }
        selctAll.setText("全选");
        choice.setText("请选择文件");
        checks.clear();
        isSelected = false;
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
    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists, and in that case the
        // keyboard is left alone.
        View view = getWindow().peekDecorView();
        if (null != view) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Binds in-progress tasks to item_downlist rows. Each bind wires the row to the task's state
     * and progress callbacks, the start/pause button, the checkbox and the isSelect_ob observer.
     */
    class UpOrDownAdapter extends BaseQuickAdapter<DownOrUploadTask, BaseViewHolder> {
        List<DownOrUploadTask> data;

        public UpOrDownAdapter(@Nullable List<DownOrUploadTask> data) {
            super(R.layout.item_downlist, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, DownOrUploadTask item) {
            if (item == null) {
                return;
            }
            Logger.d("item");
            View rl = helper.getView(R.id.rl);

            ProgressBar progressBar = helper.getView(R.id.progress_bar);
            ImageView imgStart = helper.getView(R.id.img_start);

            TextView tvPogressInfo = helper.getView(R.id.tv_progress);
            // Rows are recycled, so the progress view is tagged with the task id. Each callback
            // compares the tag with its own task and returns if the row now shows another task.
            // For example, a row bound to task 7 and rebound to task 9 ignores later updates from
            // task 7.
            tvPogressInfo.setTag(item.taskid);
            CheckBox checkBox = helper.getView(R.id.rb_select);
            // The old listener is removed before setChecked, so restoring a recycled row's state
            // does not fire addCheck or removeCheck.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isCheck);


            if (item.state == 1 || item.state == 3) {
                imgStart.setImageResource(item.state == 3 ? R.mipmap.suspend_btn : R.mipmap.star_btn);
                // Shows item.postion over item.size as a transferred/total text; the bar runs from
                // 0 to item.sum with item.parts as its progress.
                helper.setText(R.id.tv_sudu, NumUtils.getNetFileSizeDescription(item.postion) + "/" + NumUtils.getNetFileSizeDescription(item.size));
                tvPogressInfo.setVisibility(View.INVISIBLE);
                rl.setVisibility(View.VISIBLE);
                progressBar.setMax(item.sum);
                progressBar.setProgress(item.parts);
            } else if (item.state == 4) {
                helper.setText(R.id.tv_sudu, "正在加密中");
                tvPogressInfo.setVisibility(View.VISIBLE);
                rl.setVisibility(View.GONE);
            } else if (item.state == 0) {
                rl.setVisibility(View.GONE);
                tvPogressInfo.setVisibility(View.VISIBLE);
                tvPogressInfo.setText("等待中");
            } else if (item.state == 5) {
                imgStart.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tvPogressInfo.setVisibility(View.VISIBLE);
                tvPogressInfo.setText(item.isDownload() ? "传输失败" : "传输失败");
                helper.setText(R.id.tv_sudu, item.erro);
                helper.setTextColor(R.id.tv_sudu, Color.RED);
                tvPogressInfo.setTextColor(Color.RED);
                checkBox.setButtonDrawable(R.drawable.cb_file_selected_big);
            }else if (item.state == 6){
                tvPogressInfo.setVisibility(View.INVISIBLE);
                rl.setVisibility(View.VISIBLE);
                progressBar.setMax(item.sum);
                progressBar.setProgress(item.parts);
                imgStart.setImageResource(R.mipmap.star_btn);
                helper.setText(R.id.tv_sudu, "等待wifi中");
            }

            // State changes may arrive on any thread, so they are applied with runOnUiThread;
            // after each one the header pause label is re-synced.
            item.setTaskStateListener(state -> {
                    runOnUiThread(() -> {

                        int tag = (int) tvPogressInfo.getTag();
                        if (tag != item.taskid)
                            return;
                        if (item.state == 1 || item.state == 3) {
                            imgStart.setImageResource(item.state == 3 ? R.mipmap.suspend_btn : R.mipmap.star_btn);
                            helper.setText(R.id.tv_sudu, NumUtils.getNetFileSizeDescription(item.postion) + "/" + NumUtils.getNetFileSizeDescription(item.size));
                            tvPogressInfo.setVisibility(View.INVISIBLE);
                            rl.setVisibility(View.VISIBLE);
                            progressBar.setMax(item.sum);
                            progressBar.setProgress(item.parts);
                        } else if (item.state == 4) {
                            helper.setText(R.id.tv_sudu, "正在加密中");
                            tvPogressInfo.setVisibility(View.VISIBLE);
                            rl.setVisibility(View.GONE);
                        } else if (item.state == 0) {
                            rl.setVisibility(View.GONE);
                            tvPogressInfo.setVisibility(View.VISIBLE);
                        } else if (item.state == 5) {
                            imgStart.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            tvPogressInfo.setVisibility(View.VISIBLE);
                            tvPogressInfo.setText(item.isDownload() ? "传输失败" : "传输失败");
                            helper.setText(R.id.tv_sudu, item.erro);
                            helper.setTextColor(R.id.tv_sudu, Color.RED);
                            tvPogressInfo.setTextColor(Color.RED);
                            checkBox.setButtonDrawable(R.drawable.cb_file_selected_big);
                        }else if (item.state == 6){
                            rl.setVisibility(View.VISIBLE);
                            progressBar.setMax(item.sum);
                            progressBar.setProgress(item.parts);
                            imgStart.setImageResource(R.mipmap.star_btn);
                            tvPogressInfo.setVisibility(View.GONE);
                            helper.setText(R.id.tv_sudu, "等待wifi中");
                        }


                        setPauseState(type);
                        Log.e("setPauseState", item.name);
                    });
            });
            // Handles the start/pause icon. A task waiting for Wi-Fi (state 6) with no
            // isDownLoadOnWIFI preference stored asks first, and starts only if the dialog replies
            // what == 1. Otherwise state 3 pauses the task, and every other state, 4 included,
            // calls startTask().
            imgStart.setOnClickListener(v -> {
                // 等待wifi且未设置仅wifi下载时，先弹窗让用户选择
                if (item.state == 6 && TextUtils.isEmpty(AppSpUtils.getInstance().getSP("isDownLoadOnWIFI"))){
                    NetWorkUtils.showWifiUploadDailog(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
                            if (msg.what == 1){
                                item.startTask();
                            }
                            return false;
                        }
                    });
                    return ;
                }
                if (item.state != 3) {
                    item.startTask();
                } else if (item.state == 3 || item.state == 4) {
                    item.pause(true);
                }
            });

            ImageView imageView = helper.getView(R.id.img_file);
            // Download rows tag the thumbnail view with the file's fd under tag_first, as finished
            // rows do.
            if (item.isDownload()) {
                imageView.setTag(R.id.tag_first, item.sqlFileBean.fd + "");
            }
            // Progress updates redraw the row with the reported parts, without resetting the bar's
            // max. Failures show the message in red, and completion calls deleteItem on the UI
            // thread to move the task to the finished list.
            item.setProgressCallBack(new DownOrUploadTask.OnProgressCallBack() {
                @Override
                public void onProgress(int parts, int sum) {
                    runOnUiThread(() -> {
                        int tag = (int) tvPogressInfo.getTag();
                        if (tag != item.taskid)
                            return;
                        if (item.state == 1 || item.state == 3) {
                            imgStart.setImageResource(item.state == 3 ? R.mipmap.suspend_btn : R.mipmap.star_btn);
                            helper.setText(R.id.tv_sudu, NumUtils.getNetFileSizeDescription(item.postion) + "/" + NumUtils.getNetFileSizeDescription(item.size));
                            tvPogressInfo.setVisibility(View.INVISIBLE);
                            rl.setVisibility(View.VISIBLE);
                            progressBar.setProgress(parts);
                        } else if (item.state == 4) {
                            helper.setText(R.id.tv_sudu, "正在加密中");
                            tvPogressInfo.setVisibility(View.VISIBLE);
                            rl.setVisibility(View.GONE);
                        } else if (item.state == 0) {
                            rl.setVisibility(View.GONE);
                            tvPogressInfo.setVisibility(View.VISIBLE);
                        } else if (item.state == 5) {
                            imgStart.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            tvPogressInfo.setVisibility(View.VISIBLE);
                            tvPogressInfo.setText(item.isDownload() ? "传输失败" : "传输失败");
                            helper.setText(R.id.tv_sudu, item.erro);
                            helper.setTextColor(R.id.tv_sudu, Color.RED);
                            tvPogressInfo.setTextColor(Color.RED);
                            checkBox.setButtonDrawable(R.drawable.cb_file_selected_big);
                        }else if (item.state == 6){
                            rl.setVisibility(View.VISIBLE);
                            progressBar.setMax(item.sum);
                            progressBar.setProgress(item.parts);
                            imgStart.setImageResource(R.mipmap.star_btn);
                            tvPogressInfo.setVisibility(View.GONE);
                            helper.setText(R.id.tv_sudu, "等待wifi中");
                        }
                    });

                }

                @Override
                public void onFail(String erro) {
                    runOnUiThread(() -> {
                        int tag = (int) tvPogressInfo.getTag();
                        if (tag != item.taskid)
                            return;
                        imgStart.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        tvPogressInfo.setVisibility(View.VISIBLE);
                        tvPogressInfo.setText(item.isDownload() ? "传输失败" : "传输失败");
                        helper.setText(R.id.tv_sudu, erro);
                        helper.setTextColor(R.id.tv_sudu, Color.RED);
                        tvPogressInfo.setTextColor(Color.RED);
                        checkBox.setButtonDrawable(R.drawable.cb_file_selected_big);
                    });
                }

                @Override
                public void onCompelete() {
                    runOnUiThread(() -> {
                        boolean download = item.isDownload();
                        // The row's own adapter is passed in, and download decides which finished
                        // list may receive the task.
                        deleteItem(UpOrDownAdapter.this, item, download);
                    });
                }
            });


            // Downloads are named from sqlFileBean, uploads from imageBean's title.
            helper.setText(R.id.tv_name, item.isDownload() ? item.sqlFileBean.name : item.imageBean.getTitle());
            int with = DisplayUtil.dp2px(mContext, 6);
            RoundedCornersTransform transform = new RoundedCornersTransform(mContext, with);
            transform.setNeedCorner(true, true, true, true);
            RequestOptions options = new RequestOptions()
                    .override(imageView.getWidth(), imageView.getHeight()).
                            transform(transform);

            // Uploads (type 0) use the local imageBean: documents and music get an icon by file
            // suffix, videos load a frame from the local file Uri, and other types load img_url.
            // Downloads use sqlFileBean, with FileUtils.getSmallImg for files that are not
            // documents or music.
            if (item.type == 0) {
                String file_type = item.imageBean.getFile_type();
                if (file_type.equals("doc") || file_type.equals("music")) {
                    FileDataUtils.setFileImgByFileType(imageView, FileUtils.getSuffixByName(item.imageBean.getTitle()));
                } else {
                    Glide.with(FileDownLoadSearchActivity.this).asBitmap()
                            .load(file_type.equals("video") ? (Object) Uri.fromFile(new File(item.imageBean.get_data())) : (Object) item.img_url)
                            .placeholder(R.mipmap.zanwutupian)
                            .error(R.mipmap.zanwutupian)
                            .into(imageView);
                }
            } else {
                String file_type = item.sqlFileBean.getFile_type();
                if (file_type.equals("doc") || file_type.equals("music")) {
                    FileDataUtils.setFileImgByFileType(imageView, FileUtils.getSuffixByName(item.sqlFileBean.name));
                } else {
                    FileUtils.getSmallImg(FileDownLoadSearchActivity.this, item.sqlFileBean, imageView);
                }
            }


            // Re-renders the row and switches between the large and small checkbox drawables
            // whenever isSelect_ob changes. It returns if the adapter no longer holds the task or
            // the row was rebound to another task. It reinstalls the checkbox listener after
            // restoring isCheck without triggering it.
            ViewUtils.observeForView(checkBox, R.id.tag_first, isSelect_ob, FileDownLoadSearchActivity.this, aBoolean -> {
                if (getData().contains(item) == false){
                    return ;
                }
                int tag = (int) tvPogressInfo.getTag();
                if (tag != item.taskid)
                    return;

                if (item.state == 1 || item.state == 3) {
                    imgStart.setImageResource(item.state == 3 ? R.mipmap.suspend_btn : R.mipmap.star_btn);
                    helper.setText(R.id.tv_sudu, NumUtils.getNetFileSizeDescription(item.postion) + "/" + NumUtils.getNetFileSizeDescription(item.size));
                    tvPogressInfo.setVisibility(View.INVISIBLE);
                    rl.setVisibility(View.VISIBLE);
                    progressBar.setMax(item.sum);
                    progressBar.setProgress(item.parts);
                } else if (item.state == 4) {
                    helper.setText(R.id.tv_sudu, "正在加密中");
                    tvPogressInfo.setVisibility(View.VISIBLE);
                    rl.setVisibility(View.GONE);
                } else if (item.state == 0) {
                    rl.setVisibility(View.GONE);
                    tvPogressInfo.setVisibility(View.VISIBLE);
                } else if (item.state == 5) {
                    imgStart.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    tvPogressInfo.setVisibility(View.VISIBLE);
                    tvPogressInfo.setText(item.isDownload() ? "传输失败" : "传输失败");
                    helper.setText(R.id.tv_sudu, item.erro);
                    helper.setTextColor(R.id.tv_sudu, Color.RED);
                    tvPogressInfo.setTextColor(Color.RED);
                    checkBox.setButtonDrawable(R.drawable.cb_file_selected_big);
                } else if (item.state == 6) {
                    rl.setVisibility(View.VISIBLE);
                    progressBar.setMax(item.sum);
                    progressBar.setProgress(item.parts);
                    imgStart.setImageResource(R.mipmap.star_btn);
                    tvPogressInfo.setVisibility(View.GONE);
                    helper.setText(R.id.tv_sudu, "等待wifi中");
                }


                checkBox.setButtonDrawable(aBoolean ? R.drawable.cb_file_selected_big : R.drawable.cb_file_selected);
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isCheck);
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    item.isCheck = isChecked;
                    if (isChecked) {
                        if (!checks.contains(item)) {
                            addCheck(item, "uporlaod");
                        }
                    } else {
                        if (checks.contains(item)) {
                            removeCheck(item, "uporlaod");
                        }
                    }
                });
            });
            // Also installed directly, so the checkbox updates the selection even before
            // isSelect_ob emits for this row.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                item.isCheck = isChecked;
                if (isChecked) {
                    if (!checks.contains(item)) {
                        addCheck(item, "uporlaod");
                    }
                } else {
                    if (checks.contains(item)) {
                        removeCheck(item, "uporlaod");
                    }
                }
            });


        }


    }

    /**
     * Binds finished tasks to item_task_done rows with name, completion time and size. The
     * checkbox wiring matches the in-progress rows, but selections are counted under "done".
     */
    class DoneAdapter extends BaseQuickAdapter<DownOrUploadTask, BaseViewHolder> {
        public DoneAdapter(@Nullable List<DownOrUploadTask> data) {
            super(R.layout.item_task_done, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DownOrUploadTask item) {
            CheckBox checkBox = helper.getView(R.id.rb_select);
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isCheck);

            ViewUtils.observeForView(checkBox, R.id.tag_first, isSelect_ob, FileDownLoadSearchActivity.this, aBoolean -> {
                checkBox.setButtonDrawable(aBoolean ? R.drawable.cb_file_selected_big : R.drawable.cb_file_selected);
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isCheck);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.isCheck = isChecked;
                        if (isChecked) {
                            if (!checks.contains(item)) {
                                addCheck(item, "done");
                            }
                        } else {
                            if (checks.contains(item))
                                removeCheck(item, "done");
                        }
                    }
                });
            });

            helper.setText(R.id.tv_name, item.isDownload() ? item.sqlFileBean.name : item.imageBean.getTitle());
            // doneTime is formatted with DateUtils.Y_M_D_m_s_, and size with the same NumUtils
            // formatter the in-progress rows use.
            helper.setText(R.id.tv_date, DateUtils.getDateToString(item.doneTime, DateUtils.Y_M_D_m_s_));
            helper.setText(R.id.tv_size, NumUtils.getNetFileSizeDescription(item.size));
            ImageView imageView = helper.getView(R.id.img_file);
            // Any exception while reading sqlFileBean here is swallowed, so for a task without one
            // a recycled row may keep its previous tag and thumbnail.
            try {
                imageView.setTag(R.id.tag_first, item.sqlFileBean.fd + "");

            } catch (Exception e) {
            }
            try {
                if (item.sqlFileBean.file_type.equals("image") || item.sqlFileBean.file_type.equals("video")) {
                    FileUtils.getSmallImg(FileDownLoadSearchActivity.this, item.sqlFileBean, imageView);
                } else {
                    FileDataUtils.setFileImgByFileType(imageView, FileUtils.getSuffixByName(item.sqlFileBean.name));
                }
            } catch (Exception e) {
            }

            // Installed directly as well, so the checkbox works before isSelect_ob first emits for
            // this row.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                item.isCheck = isChecked;
                if (isChecked) {
                    if (!checks.contains(item)) {
                        addCheck(item, "done");
                    }
                } else {
                    if (checks.contains(item))
                        removeCheck(item, "done");
                }
            });

        }
    }
}
