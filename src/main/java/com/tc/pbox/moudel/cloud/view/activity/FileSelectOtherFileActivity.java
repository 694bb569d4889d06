/*
 * Lists local files of one category (doc, music or other) with checkboxes and queues the checked
 * ones for upload or move into a chosen destination directory. The file list loads on a new thread
 * and is handed to the adapter on the main thread. Each checkbox change goes through addCheck or
 * removeCheck, which keep the checks list and each bean's check flag in step and post the list to
 * checks_ob, whose observer updates the header and select-all labels. Select-all toggles every
 * bean, then posts notifyCheckState_ob so each bound row reapplies its bean's flag. Uploading
 * stamps the destination and mode onto each selected bean, may show a Wi-Fi dialog first, then
 * filters and queues the beans on a worker thread and returns to MainActivity.
 */
package com.tc.pbox.moudel.cloud.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.upload.filemanager.DownLoadFileHelp;
import com.tc.pbox.utils.DateUtils;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.WrapContentLinearLayoutManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.linphone.core.connection.utils.PNUtils;

public class FileSelectOtherFileActivity extends BaseActivity {

    /**
     * Starts as an empty list given to the adapter, then is replaced by the background load and
     * passed to setNewData, so from then on the adapter and this field share one list object.
     */
    List<AblumImageBean> datas = new ArrayList<>();
    FileListAdapter fileListAdapter;

    ImageView cancel;
    TextView choice;
    TextView selectAll;
    RelativeLayout rlSelect;

    RecyclerView docList;

    String fileType;
    TextView tv1;

    /**
     * Upload destination, defaulting to "/"; it is replaced by the "dir" extra and by the picker
     * result, and every upload writes it into the selected beans.
     */
    String select_dir = "/";
    TextView tvCloudDisk;
    TextView tvUpload;
    LinearLayout lrUpload;
    /**
     * Selected beans, with membership tested by contains; addCheck and removeCheck keep this list
     * in step with each bean's check flag.
     */
    List<AblumImageBean> checks = new ArrayList<>();
    /**
     * Always posts this same checks list object; the observer only reads its size.
     */
    MutableLiveData<List> checks_ob = new MutableLiveData<>();
    /**
     * The posted value is ignored; any post makes every observing row re-read item.isCheck() into
     * its checkbox.
     */
    MutableLiveData<Boolean> notifyCheckState_ob = new MutableLiveData<>();
    TextView tvMove;
    boolean isClick=false;
    String dir;
    String diskPath = FileUtils.selectedCurDiskpath;

    /**
     * Binds the views and sends every click to onViewClicked, which dispatches on the view id.
     */
    @Override
    protected void onCreate() {
        cancel = findViewById(R.id.cancel);
        choice = findViewById(R.id.choice);
        selectAll = findViewById(R.id.select_all);
        rlSelect = findViewById(R.id.rl_select);
        docList = findViewById(R.id.doc_list);
        tv1 = findViewById(R.id.tv1);
        tvCloudDisk = findViewById(R.id.tv_cloud_disk);
        tvUpload = findViewById(R.id.tv_upload);
        lrUpload = findViewById(R.id.lr_upload);
        tvMove = findViewById(R.id.move);
        findViewById(R.id.move).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.lr_upload).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.tv_upload).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.tv_cloud_disk).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.select_all).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.choice).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.cancel).setOnClickListener(view -> onViewClicked(view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_other_file;
    }


    /**
     * The "fileType" extra must be present, because it is dereferenced without a null check here
     * and inside the loader.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        fileType = getIntent().getStringExtra("fileType");
        dir = getIntent().getStringExtra("dir");
        // The destination is overridden only when a non-empty "dir" extra is given; a root dir
        // shows its storage name, and any other dir shows its path under its storage.
        if (!TextUtils.isEmpty(dir)) {
            tvCloudDisk.setText(dir);
            select_dir = dir;
            if (FileUtils.isRootDir(select_dir)) {
                tvCloudDisk.setText("/" + FileUtils.getNameByStoragePath(select_dir));
            }else {
                tvCloudDisk.setText("/" + FileUtils.getNamePathByStoragePath(FileUtils.getAbsoluteStoragePath(FileUtils.getStoragePathByDir(select_dir)), select_dir));
            }
        }
        if (fileType.equals("doc")) {
            choice.setText("请选择文件");
        }
        if (fileType.equals("music")) {
            choice.setText("请选择文件");
        }
        fileListAdapter = new FileListAdapter(datas);
        // Music rows open in the player helper with position -1; every other type opens
        // X5WebViewActivity with the file path, title and suffix.
        fileListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(datas.get(position).getFile_type().equals("music")){
                FileUtils.openVideoOrMusic(FileSelectOtherFileActivity.this, datas.get(position).getFile_type(), datas.get(position).get_data(), datas.get(position).getTitle(),-1);
            }else{
                Intent intent = new Intent(FileSelectOtherFileActivity.this, X5WebViewActivity.class);
                intent.putExtra("FileUrl", datas.get(position).get_data());
                intent.putExtra("title", datas.get(position).getTitle());
                intent.putExtra("FileName", datas.get(position).getSuffix());
                startActivity(intent);
            }
        });
        docList.setLayoutManager(new WrapContentLinearLayoutManager(this));
        fileListAdapter.setEmptyView(R.layout.empty_view1, docList);
        docList.setAdapter(fileListAdapter);
        // Emits once after loading; the main-thread subscriber hides the progress bar and shows
        // the list. A fileType other than the three handled values leaves datas as the initial
        // empty list.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            showProgressBar();
            if (fileType.equals("other")) {
                datas = FileDataUtils.getLocalFileOtherData(FileSelectOtherFileActivity.this);
            }
            if (fileType.equals("doc")) {
                datas = FileDataUtils.getLocalFileDocData(FileSelectOtherFileActivity.this);
            }
            if (fileType.equals("music")) {
                datas = FileDataUtils.getLocalMusic(FileSelectOtherFileActivity.this);
            }
            emitter.onNext(1);
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {

            hideProgressBar();
            fileListAdapter.setNewData(datas);
        });
        dataObeser();
    }

    /**
     * Registered with observeForever, so it is not tied to the activity lifecycle. For example,
     * with 3 files and 2 checked the label becomes "全选" and the header "已选择2项". With 0 checked out
     * of a non-empty list, the label is left unchanged and refershUi resets the header.
     */
    public void dataObeser() {
        checks_ob.observeForever(new Observer<List>() {
            @Override
            public void onChanged(@Nullable List strings) {
                if (strings.size() < (datas.size()) && strings.size() > 0) {
                    selectAll.setText("全选");
                } else if (strings.size() == datas.size()) {
                    selectAll.setText("全不选");
                }
                choice.setText("已选择" + strings.size() + "项");
                if (strings.size() == 0) {
                    refershUi();
                }
            }
        });
    }

    /**
     * Restores the prompt header for doc and music (other keeps the count text) and rebinds every
     * row from the beans' flags.
     */
    private void refershUi() {
        if (fileType.equals("doc")) {
            choice.setText("请选择文件");
        }
        if (fileType.equals("music")) {
            choice.setText("请选择文件");
        }
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Changes only the beans' flags; callers must update checks and the checkbox views themselves.
     */
    public void setAllCheckSelected(boolean is_selected) {
        for (AblumImageBean ablumImageBean : datas) {
            ablumImageBean.setCheck(is_selected);
        }

    }

    class FileListAdapter extends BaseQuickAdapter<AblumImageBean, BaseViewHolder> {
        public FileListAdapter(@Nullable List<AblumImageBean> datas) {
            super(R.layout.item_file, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, AblumImageBean item) {
            ImageView iv = helper.getView(R.id.img);
            CheckBox checkBox = helper.getView(R.id.checkbox);
            // The listener is cleared before setChecked so a recycled view's previous listener
            // cannot add or remove the wrong item.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isCheck());
            FileDataUtils.setFileImgByFileType(iv, FileUtils.getSuffixByName(item.getTitle()));
            helper.setText(R.id.tv_name, item.getTitle());
            // createTime is parsed as a long, so a non-numeric value throws NumberFormatException
            // during binding.
            helper.setText(R.id.tv_date, DateUtils.getDateToString(Long.parseLong(item.getCreateTime()), DateUtils.Y_M_D_m_s_));
            helper.setText(R.id.tv_size, NumUtils.getNetFileSizeDescription(item.getSize()));
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (!checks.contains(item)) {
                        addCheck(item);
                    }
                } else {
                    if (checks.contains(item)) {
                        removeCheck(item);
                    }
                }
            });

            // Re-sync the checkbox whenever a select-all/none toggles every item
            Observer<Boolean> oldObserver = (Observer<Boolean>) checkBox.getTag(R.id.checkbox);
            if (oldObserver != null) {
                notifyCheckState_ob.removeObserver(oldObserver);
            }
            // Repeats the bind-time logic: the listener is detached while the flag is applied,
            // then the same add/remove listener is reattached.
            Observer<Boolean> checkStateObserver = o -> {
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isCheck());
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        if (!checks.contains(item)) {
                            addCheck(item);
                        }
                    } else {
                        if (checks.contains(item)) {
                            removeCheck(item);
                        }
                    }
                });
            };
            checkBox.setTag(R.id.checkbox, checkStateObserver);
            notifyCheckState_ob.observeForever(checkStateObserver);


        }
    }


    /**
     * The contains guard prevents duplicates. postValue delivers on the main thread later, so the
     * labels update asynchronously, and rapid posts can reach the observer as one.
     */
    public void addCheck(AblumImageBean item) {
        if (checks.contains(item)) {
            return;
        }
        item.setCheck(true);
        checks.add(item);
        checks_ob.postValue(checks);
    }

    /**
     * Takes an Object but casts it to AblumImageBean once it is found in checks.
     */
    public void removeCheck(Object item) {
        if (checks.contains(item)) {
            ((AblumImageBean) item).setCheck(false);
            checks.remove(item);
            checks_ob.postValue(checks);
        }
    }


    public void onViewClicked(View view) {
        // Returns early whenever AntiShake.check reports true for this view id.
        if (AntiShake.check(view.getId())) return;
        int id = view.getId();
        if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.choice) {

        } else if (id == R.id.select_all) {
            // checks is rebuilt from scratch. Example with 4 files and the label "全选": all 4 are
            // added and flagged, the label flips to "全不选", and the observer then sees 4 == 4 and
            // keeps it. Otherwise all flags are cleared, checks stays empty and the label flips
            // back to "全选".
            checks.clear();
            if (selectAll.getText().toString().equals("全选")) {
                checks.addAll(datas);
                setAllCheckSelected(true);
            } else {
                setAllCheckSelected(false);
                refershUi();
            }
            selectAll.setText((selectAll.getText().toString().equals("全选") ? "全不选" : "全选"));
            checks_ob.postValue(checks);
            // Posted after the flags change so each row's observer applies the new state to its
            // checkbox.
            notifyCheckState_ob.postValue(true);
        } else if (id == R.id.tv_cloud_disk) {
            // The chosen directory comes back through onActivityResult under request code 300.
            Intent intent = new Intent(FileSelectOtherFileActivity.this, NewFileOrDirSelectActivity.class);
            intent.putExtra("selectDir", select_dir);
            intent.putExtra("type", 4);
            startActivityForResult(intent, 300);
        } else if (id == R.id.move) {
            // Move passes 1 as the videoId stamped on each bean, and plain upload passes 0.
            upload(1);
        } else if (id == R.id.tv_upload) {
            upload(0);
        }
    }

    private void upload(int videoId) {
        // With nothing selected, a prompt is shown and no bean is changed.
        if (checks.size() == 0) {
            ToastUtils.showShortToast(FileSelectOtherFileActivity.this, "请选择文件");
            return;
        }
        for (AblumImageBean checkAlbum : checks) {
            checkAlbum.setDest_dir(select_dir);
            checkAlbum.setVideoId(videoId);
        }
        // When the Wi-Fi prompt applies, dialog result 1 uploads with type 0 and result 0 uploads
        // with type 6; any other result does nothing.
        if (NetWorkUtils.isShowUploadWifi()) {
            NetWorkUtils.showWifiUploadDailog(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    if (msg.what == 1) {
                        upGo(0);
                    }
                    if (msg.what == 0) {
                        upGo(6);
                    }
                    return false;
                }
            });

        } else {
            upGo(0);
        }
    }

    public void upGo(int uploadType) {
        // Copied on the UI thread so later selection changes cannot affect the list that the
        // worker thread filters and queues.
        List<AblumImageBean> uploadChecks = new ArrayList<>(checks);
        PNUtils.singleThread(() -> {
            // This works on a copy of checks taken on the UI thread. Removal goes through the
            // iterator because changing the list directly during the loop would throw
            // ConcurrentModificationException. An item is dropped only when both checks pass.
            for (Iterator<AblumImageBean> iterator = uploadChecks.iterator(); iterator.hasNext() ; ) {
                AblumImageBean checkAlbum = iterator.next();
                if (FileDataUtils.isFileUpLoad(checkAlbum, 0, select_dir)) {
                    if(FileDataUtils.isOnUplist(checkAlbum, 0, select_dir)){
                        iterator.remove();
                    }
                }
            }
            // Queues what survives the filter with the given upload type. After that it shows a
            // toast on the UI thread, posts the "NumberRefersh" event and starts MainActivity from
            // the worker thread.
            DownLoadFileHelp.addToTask(uploadChecks, uploadType);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast(FileSelectOtherFileActivity.this, "已添加至传输列表");
                }
            });
            postData("NumberRefersh","NumberRefersh");
            Intent intent = new Intent();
            intent.setClass(FileSelectOtherFileActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the picker's request code and only when data comes back. It updates the
        // destination and its storage path, then redraws the label with the same root and non-root
        // rules as initViews.
        if (requestCode == 300) {
            if (data != null) {
                select_dir = data.getStringExtra("select_dir");
                diskPath = FileUtils.getStoragePathByDir(select_dir);
                if (FileUtils.isRootDir(select_dir)) {
                    tvCloudDisk.setText("/" + FileUtils.getNameByStoragePath(select_dir));
                } else {
                    tvCloudDisk.setText("/" + FileUtils.getNamePathByStoragePath(FileUtils.getAbsolutePathByStoragePath(diskPath), select_dir));
                }
            }
        }
    }
}
