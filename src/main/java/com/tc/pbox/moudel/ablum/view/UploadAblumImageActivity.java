/*
 * Lets the user pick local images or videos, split into a not-uploaded tab and an uploaded tab,
 * and queue the picked ones for upload to a chosen cloud directory or to the family album.
 * initViews wires the views, then groups the items on a background thread and fills both tabs on
 * the main thread. The field state decides which tab the grid, the select-all button and the
 * per-tab counters act on. Checkbox changes go through addCheck and removeCheck into the shared
 * checks list and a LiveData whose observer refreshes the labels. upload stamps each checked bean
 * with its destination and mode, then upGo queues a filtered copy off the main thread and opens
 * the next screen.
 */
package com.tc.pbox.moudel.ablum.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.moudel.cloud.view.activity.NewFileOrDirSelectActivity;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.upload.filemanager.DownLoadFileHelp;
import com.tc.pbox.upload.filemanager.FileSystemServer;
import com.tc.pbox.utils.DateUtils;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.OnMultiClickListener;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.SpaceAblumItemDecoration;
import com.tc.pbox.view.dialog.PhotoShowLocalDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.linphone.core.connection.utils.PNUtils;

public class UploadAblumImageActivity extends BaseActivity {
    public SelectAdapter selectAdapter;
    RecyclerView ablum_list;
    ImageView cancel;
    ImageView back;
    TextView title;
    TextView choice;
    TextView tvMove;
    TextView tv_no_upload;
    TextView tv_has_upload;
    TextView select_all;
    TextView tv_cloud_disk;
    TextView tv_upload;
    RelativeLayout rl_select;
    /**
     * Filled once, after grouping; the adapter is handed one of these list objects directly, so
     * setNewData only swaps which list the grid shows.
     */
    List<AblumImageBean> hasUploads = new ArrayList<>();
    List<AblumImageBean> noUploads = new ArrayList<>();
    List<AblumImageBean> datas;
    /**
     * Always carries the checks list itself; each post runs the observer in initViews, which
     * rebuilds the "selected N items" and select-all labels.
     */
    MutableLiveData<List<AblumImageBean>> check_obsever = new MutableLiveData<>();
    /**
     * Value 1 shows images; any other value makes the background task replace datas with all
     * videos and makes tiles show a duration.
     */
    int type = 1;
    int isShare = 0;
    /**
     * 1 is the not-uploaded tab and 2 the uploaded tab; it stays 0 only until switchUpload(1) runs
     * in initViews.
     */
    int state = 0;
    String dir;
    /**
     * Set to true in upGo when a checked bean is dropped from the queue because it is already
     * uploaded.
     */
    boolean isEx = false;
    /**
     * Checked beans from both tabs together; the two counters below split that tally by tab.
     */
    public List<AblumImageBean> checks = new ArrayList<>();
    String select_dir = "/";
    String diskPath = FileUtils.selectedCurDiskpath;
    /**
     * Checked-bean counts per tab, changed by addCheck and removeCheck according to the current
     * state. They are zeroed by select-all and by the observer when checks empties, and compared
     * with the tab's list size to choose the select-all label.
     */
    int hasUpCount = 0;
    int noUpCount = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_ablum;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Seeds the LiveData with the same checks object before anything observes it, so every
        // later post delivers that list.
        check_obsever.setValue(checks);
        // The beans come from the static map under the key passed in the "datas" extra; a missing
        // key gives null, handled below.
        this.datas = FileDataUtils.map.get(getIntent().getStringExtra("datas"));
        // The storage-list callback ignores its results here.
        FileSystemServer.getStrogeList((driverList, onlineDriverList, downloaPath, downloadTvPath) -> {
        });
        if (datas == null) {
            datas = new ArrayList<>();
        } else {
            // The beans are shared through the static map, so check flags left from an earlier
            // screen are cleared before they are shown.
            for (AblumImageBean imageInfo : datas) {
                imageInfo.setCheck(false);
            }
        }
        dir = getIntent().getStringExtra("dir");
        title = findViewById(R.id.title);
        this.type = getIntent().getIntExtra("type", 1);
        this.isShare = getIntent().getIntExtra("isShare", 0);
        ablum_list = findViewById(R.id.ablum_list);
        choice = findViewById(R.id.choice);
        choice.setText("请选择文件");
        rl_select = findViewById(R.id.rl_select);
        back = findViewById(R.id.back);
        tvMove = findViewById(R.id.move);
        tv_no_upload = findViewById(R.id.tv_no_upload);
        tv_has_upload = findViewById(R.id.tv_has_upload);
        cancel = findViewById(R.id.cancel);
        tv_cloud_disk = findViewById(R.id.tv_cloud_disk);
        tv_upload = findViewById(R.id.tv_upload);
        select_all = findViewById(R.id.select_all);
        // A non-empty dir extra becomes the upload target; the label shows the storage name for a
        // root, otherwise the path below that storage.
        if (!TextUtils.isEmpty(dir)) {
            tv_cloud_disk.setText(dir);
            select_dir = dir;
            if (FileUtils.isRootDir(select_dir)) {
                tv_cloud_disk.setText("/" + FileUtils.getNameByStoragePath(dir));
            } else {
                tv_cloud_disk.setText("/" + FileUtils.getNamePathByStoragePath(FileUtils.getAbsoluteStoragePath(FileUtils.getStoragePathByDir(dir)), select_dir));
            }
        }
        // Family-album mode overrides the label, and the click handler below ignores taps on it in
        // that mode.
        if (isShare == 1) {
            tv_cloud_disk.setText("家庭相册");
        }
        selectAdapter = new SelectAdapter(datas);
        ablum_list.setLayoutManager(new GridLayoutManager(this, 4));
        ablum_list.addItemDecoration(new SpaceAblumItemDecoration(DisplayUtil.dp2px(this, 3.0f), false));
        ablum_list.setAdapter(selectAdapter);

        // Both buttons upload the checked items; the 0 or 1 argument is stored on each bean by
        // upload.
        tv_upload.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                upload(0);
            }
        });
        tvMove.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                upload(1);
            }
        });
        tv_cloud_disk.setOnClickListener(v -> {
            if (isShare == 1) return;
            // Opens the directory picker at the current target; the choice comes back in
            // onActivityResult under request code 300.
            Intent intent = new Intent(this, NewFileOrDirSelectActivity.class);
            intent.putExtra("selectDir", select_dir);
            intent.putExtra("type", 4);
            startActivityForResult(intent, 300);
        });
        cancel.setOnClickListener(v -> finish());
        // Previews the tapped position within the current tab's list; any state other than 2 uses
        // noUploads.
        selectAdapter.setOnItemClickListener((adapter, view, position) -> new PhotoShowLocalDialog(UploadAblumImageActivity.this, state == 2 ? hasUploads : noUploads, position).show());
        // The label follows the current tab's counter against its size: with 5 not-uploaded items
        // and 3 checked it offers select all, and with all 5 checked it offers deselect all. An
        // empty list resets counters and labels and redraws the grid.
        check_obsever.observe(this, (list -> {
            if (list == null) return;
            if (state == 1 ? noUpCount < noUploads.size() : hasUpCount < hasUploads.size()) {
                select_all.setText("全选");
                rl_select.setVisibility(View.VISIBLE);
            } else if (state == 1 ? noUpCount == noUploads.size() : hasUpCount == hasUploads.size()) {
                select_all.setText("全不选");
            }
            choice.setText("已选择" + list.size() + "项");
            if (list.size() == 0) {
                checks.clear();
                hasUpCount = 0;
                noUpCount = 0;
                select_all.setText("全选");
                choice.setText("请选择文件");
                selectAdapter.notifyDataSetChanged();
            }
        }));
        back.setOnClickListener(v -> finish());
        tv_has_upload.setOnClickListener(view -> switchUpload(2));
        tv_no_upload.setOnClickListener(view -> switchUpload(1));
        // Runs before grouping finishes, so the tabs start empty; with a count of 0 the label
        // stays on select all.
        switchUpload(1);

        showProgressBar1(false);
        // Grouping writes into these local lists, so the lists the adapter shows are only changed
        // on the main thread.
        List<AblumImageBean> groupedHas = new ArrayList<>();
        List<AblumImageBean> groupedNo = new ArrayList<>();
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            // This runs on a new thread. For any type other than 1, datas is replaced by all
            // videos, and both groups are filled into local lists here before onNext hands control
            // back to the main thread, which copies them into the shown lists.
            datas = type == 1 ? datas : FileDataUtils.getAllVideoInfos(this);
            // 分组已上传和未上传列表
            FileDataUtils.setUploadOrNoUploadFiles(datas, groupedHas, groupedNo, isShare, select_dir);
            emitter.onNext(1);
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            // Back on the main thread: copy both groups, show their sizes in the tab titles and
            // display the current tab.
            hasUploads.addAll(groupedHas);
            noUploads.addAll(groupedNo);
            tv_no_upload.setText("未上传(" + noUploads.size() + ")");
            tv_has_upload.setText("已上传(" + hasUploads.size() + ")");
            selectAdapter.setNewData(state == 2 ? hasUploads : noUploads);

            hideProgressBar();
            // Installed only after grouping, so select-all taps before loading finishes do
            // nothing.
            select_all.setOnClickListener(view -> {
                // Select all is chosen while the current tab's counter is below its size. That
                // tab's beans are first removed from checks and its counter zeroed so addCheck
                // counts each bean once: with 4 items and 1 checked, the counter goes 1 to 0 to 4.
                // Otherwise, when the counter equals the size, including an empty tab, every item
                // is unchecked.
                List<AblumImageBean> files = state == 1 ? noUpCount < noUploads.size() ? noUploads : null : hasUpCount < hasUploads.size() ? hasUploads : null;
                if (files != null) {
                    checks.removeAll(state == 1 ? noUploads : hasUploads);
                    if (state == 1) noUpCount = 0;
                    else hasUpCount = 0;
                    for (AblumImageBean index : state == 1 ? noUploads : hasUploads) {
                        index.setCheck(true);
                        addCheck(index);
                    }
                    select_all.setText("全不选");
                } else {
                    files = state == 1 ? noUpCount == noUploads.size() ? noUploads : null : hasUpCount == hasUploads.size() ? hasUploads : null;
                    if (files != null) {
                        checks.removeAll(state == 1 ? noUploads : hasUploads);
                        setAllCheckSelected(false);
                        select_all.setText("全选");
                        choice.setText("请选择文件");
                    }
                }
                // Redraws so checkboxes match the new flags; convert detaches each listener before
                // setting the box, so this does not loop back into addCheck.
                selectAdapter.notifyDataSetChanged();
            });
        });
    }

    public void notifySelect() {
        selectAdapter.notifyDataSetChanged();
    }

    private void switchUpload(int state) {
        this.state = state;
        tv_has_upload.setSelected(state == 2);
        tv_no_upload.setSelected(state != 2);
        // Empty views differ by tab, and on the uploaded tab also by image or video mode.
        selectAdapter.setEmptyView(state == 2 ? (type == 1 ? R.layout.empty_view3 : R.layout.empty_view4) : R.layout.empty_view1, ablum_list);
        selectAdapter.setNewData(state == 2 ? hasUploads : noUploads);
        // A nonzero count is required, so an empty tab offers select all rather than deselect all.
        if (this.state == 1) select_all.setText((noUpCount == noUploads.size() && noUpCount != 0) ? "全不选" : "全选");
        else
            select_all.setText((hasUpCount == hasUploads.size() && hasUpCount != 0) ? "全不选" : "全选");
    }

    /**
     * Sets the flag on every bean in the current tab and posts checks so the observer refreshes;
     * unchecking also zeroes that tab's counter.
     */
    public void setAllCheckSelected(boolean checked) {
        if (!checked) {
            checks.remove(state == 1 ? noUploads : hasUploads);
            if (state == 1) noUpCount = 0;
            else hasUpCount = 0;
        }
        for (AblumImageBean bean : state == 1 ? noUploads : hasUploads) bean.setCheck(checked);
        check_obsever.postValue(checks);
    }

    /**
     * Nothing is done, apart from a toast, when no item is checked.
     */
    private void upload(int moveOrCopy) {
        if (checks.size() == 0) {
            ToastUtils.showShortToast(this, "请选择文件");
            return;
        }
        for (AblumImageBean index : checks) {
            index.setIsShare(isShare);
            // In family mode the destination folder is picked from the bean's current file type
            // before that type is overwritten below. A storage must also be assignable; if none
            // is, the loop stops with a toast, and beans already processed keep their changes.
            if (isShare == 1) {
                if (index.getFile_type().equals("image")) {
                    index.setDest_dir("/家庭相片");
                    if (!FileUtils.setAvaiableStorageByData(index)) {
                        ToastUtils.showShortToast(this, "无可用磁盘");
                        return;
                    }
                }
                if (index.getFile_type().equals("video")) {
                    index.setDest_dir("/家庭视频");
                    if (!FileUtils.setAvaiableStorageByData(index)) {
                        ToastUtils.showShortToast(this, "无可用磁盘");
                        return;
                    }
                }
            } else {
                index.setDest_dir(select_dir);
            }
            if (type == 1) {
                index.setFile_type("image");
            } else {
                index.setFile_type("video");
            }
            index.setIsShare(isShare);
            // The move-or-copy flag from the button is carried to the transfer queue in the
            // videoId field.
            index.setVideoId(moveOrCopy);
        }
        showProgressBar1(false);
        // When the Wi-Fi prompt is shown, reply 1 queues with mode 0 and reply 0 with mode 6; with
        // no prompt, mode 0 is used.
        if (NetWorkUtils.isShowUploadWifi()) NetWorkUtils.showWifiUploadDailog((msg -> {
            if (msg.what == 1) upGo(0);
            if (msg.what == 0) upGo(6);
            return false;
        }));
        else upGo(0);
    }

    public void upGo(int type) {
        // Works on a copy, so beans removed on the worker thread stay in the visible selection.
        List<AblumImageBean> toUpload = new ArrayList<>(checks);
        PNUtils.cacheThread(() -> {
            for (Iterator<AblumImageBean> it = toUpload.iterator(); it.hasNext(); ) {
                AblumImageBean fileBean = it.next();
                // Family uploads and directory uploads use different "already uploaded" checks. A
                // bean is skipped only when it is both uploaded and on the upload list.
                if (isShare == 1) {
                    // Beans already uploaded that are also on the upload list are removed from
                    // the copy of checks before queuing, and isEx records that this happened.
                    if (FileDataUtils.isFileUpLoadOnLine(fileBean, isShare) && FileDataUtils.isOnUplist(fileBean, isShare, select_dir)) {
                        it.remove();
                        isEx = true;
                    }
                } else {
                    if (FileDataUtils.isFileUpLoad(fileBean, isShare, select_dir) && FileDataUtils.isOnUplist(fileBean, isShare, select_dir)) {
                        it.remove();
                        isEx = true;
                    }
                }
            }
            DownLoadFileHelp.addToTask(toUpload, type);
            // Toast and progress bar are UI work, so they are posted to the main thread.
            runOnUiThread(() -> {
                hideProgressBar();
                ToastUtils.showShortToast(this, "添加至传输列表");
            });
            postData("NumberRefersh", "NumberRefersh");
            boolean isFamilyFlage = false;
            // If a family album screen is still in the activity list, control returns there;
            // otherwise it goes to the main screen.
            for (Activity activity : activities) {
                if (activity instanceof FamilyAblumActivity) {
                    isFamilyFlage = true;
                }
            }
            Intent intent = new Intent();
            intent.setClass(UploadAblumImageActivity.this, isFamilyFlage ? FamilyAblumActivity.class : MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request is handled; no data, or a "back" flag, leaves the target
        // unchanged.
        if (requestCode == 300) {
            if (data == null) return;
            boolean backResult = data.getBooleanExtra("back", false);
            if (backResult) return;
            select_dir = data.getStringExtra("select_dir");
            // Updates the target directory and its storage path, then relabels it the same way
            // initViews does.
            diskPath = FileUtils.getStoragePathByDir(select_dir);
            if (FileUtils.isRootDir(select_dir)) {
                tv_cloud_disk.setText("/" + FileUtils.getNameByStoragePath(select_dir));
            } else {
                tv_cloud_disk.setText("/" + FileUtils.getNamePathByStoragePath(FileUtils.getAbsolutePathByStoragePath(diskPath), select_dir));
            }
        }
    }

    /**
     * Adds only beans not yet in checks, so a repeated check does not inflate the current tab's
     * counter. postValue delivers to the observer later, on the main thread.
     */
    public void addCheck(AblumImageBean data) {
        if (check_obsever.getValue() == null) {
            check_obsever.setValue(checks);
        }
        if (!checks.contains(data)) {
            checks.add(data);
            if (state == 1) noUpCount++;
            else hasUpCount++;
            check_obsever.postValue(checks);
        }
    }

    /**
     * Mirrors addCheck: only a bean present in checks decrements the current tab's counter.
     */
    public void removeCheck(AblumImageBean data) {
        if (check_obsever.getValue() == null) {
            check_obsever.setValue(checks);
        }
        if (checks.contains(data)) {
            checks.remove(data);
            if (state == 1) noUpCount--;
            else hasUpCount--;
            check_obsever.postValue(checks);
        }
    }

    @Override
    protected void onCreate() {

    }

    /**
     * Binds each bean to a grid tile with a thumbnail and a checkbox that feeds the shared
     * selection.
     */
    class SelectAdapter extends BaseQuickAdapter<AblumImageBean, BaseViewHolder> {

        public SelectAdapter(@Nullable List<AblumImageBean> data) {
            super(R.layout.item_ablum_upload_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AblumImageBean item) {
            ImageView image = helper.getView(R.id.img);
            TextView durtion = helper.getView(R.id.tv_durtion);
            // Images load from the file path; videos show their duration and load the thumbnail
            // path, or the file's URI when no thumbnail is set.
            if (type == 1) {
                durtion.setVisibility(View.GONE);
                Glide.with(UploadAblumImageActivity.this).load(item.get_data()).error(R.mipmap.zanwutupian).into(image);
            } else {
                durtion.setVisibility(View.VISIBLE);
                durtion.setText(DateUtils.stringForTime(item.getDuration()));

                Glide.with(UploadAblumImageActivity.this)
                        .load(TextUtils.isEmpty(item.getThumbPath()) ? Uri.fromFile(new File(item.get_data())) : item.getThumbPath())
                        .placeholder(R.mipmap.zanwutupian)
                        .error(R.mipmap.zanwutupian)
                        .into(image);
            }
            CheckBox checkBox = helper.getView(R.id.checkbox);
            // Recycled views keep the previous item's listener, so it is cleared before setChecked
            // to avoid firing for the wrong bean.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isCheck());
            // Unchecking calls removeCheck only while checks is non-empty.
            checkBox.setOnCheckedChangeListener(((buttonView, isChecked) -> {
                item.setCheck(isChecked);
                if (isChecked) addCheck(item);
                else if (checks.size() > 0) removeCheck(item);
            }));
        }
    }
}
