/*
 * Shows the server-side recycle bin as a list, lets the user select entries and restore or
 * permanently delete them, and reloads the list after each operation. initViews starts loading
 * with loadData(0). msgBack receives each page from queryRecycleData, appends it to
 * recycleDataBeanList and at once asks for the next page; the adapter gets the list only when an
 * empty page or a parse error arrives. Selection state lives in selectRecycleDataList, isSelectAll
 * and currentState, which the title-bar button, the row checkboxes and cancelSelect update
 * together. Bulk operations go through recyle and the view model's progress LiveData, while
 * single-row restores go through ClientPersonUtils and come back to msgBack.
 */
package com.tc.pbox.moudel.recycle.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.AbsLifecycleActivity;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.account.bean.StorageBean;
import com.tc.pbox.moudel.cloud.data.AutoBackupFile;
import com.tc.pbox.moudel.recycle.bean.RecycleDataBean;
import com.tc.pbox.moudel.recycle.bean.RecycleRequestBean;
import com.tc.pbox.upload.filemanager.FileSystemServer;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.DialogUtils;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.WrapContentLinearLayoutManager;
import com.tc.pbox.view.dialog.CustomProgressBarDialog;
import com.tc.pbox.view.dialog.FileProgressBarDialog;
import com.tc.pbox.view.dialog.TextDialog;
import com.xuhao.didi.socket.common.interfaces.utils.TextUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.linphone.core.connection.ClientPerson;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the MsgCallBack1 passed to queryRecycleData and to the single-row
 * restore, so both paging replies and restore replies arrive in msgBack.
 */
public class RecycleBinActivity extends AbsLifecycleActivity<RecycleBinModel> implements View.OnClickListener, ClientPerson.MsgCallBack1 {
    ImageView ivBack;
    TextView tvLeft;
    TextView tvTitle;
    TextView tvRight;
    RecyclerView rvRecycle;
    RecycleDataAdapter adapter;
    LinearLayout llData;
    LinearLayout llNoData;
    LinearLayout llOperate;
    TextView tvRevert;
    TextView tvDelete;
    TextView tvTotal;
    View footerView;
    FileProgressBarDialog progressBarDialog;
    private boolean deleteflag = false;

    private final String TAG = RecycleBinActivity.class.getSimpleName();
    /**
     * Seconds in one day (86400), used to turn an entry's remaining time into whole days in the
     * adapter.
     */
    private final float FINAL_DAY_SECOND = 60 * 60 * 24;

    private final int UPLOAD_TYPE_CLOUD = 0x0;
    private final int UPLOAD_TYPE_PRIVATE = 0x01;

    /**
     * currentState says what the title-bar right button does on its next tap: STATE_CLEAR_ALL
     * empties the bin ("清空"), STATE_SELECT_ALL selects every entry ("全选"), and STATE_SELECT_NULL
     * clears the selection ("全不选").
     */
    private final int STATE_SELECT_ALL=0;
    private final int STATE_SELECT_NULL=1;
    private final int STATE_CLEAR_ALL=2;
    private int currentState=STATE_CLEAR_ALL;

    DecimalFormat decimalFormat = new DecimalFormat("");

    int totalCount = 0; //文件总数
    int curentPage = 0; //当前页

    /**
     * Maps a storage uuid to its display name. getStrogeList fills it after it replies. While it
     * is empty, restore is refused and the original location shows as unknown.
     */
    Map<String, String> storageMap = null; //存储设备map
    private List<StorageBean> storageBeans;
    /**
     * Directory and file counts from the num_file and num_dir fields of the last query reply,
     * shown in the footer.
     */
    int fileCount = 0;
    int dirCount = 0;

    boolean isSelectAll = false; //是否全选
    /**
     * The same list instance is handed to the adapter, so clearing or appending here changes what
     * the adapter holds. selectRecycleDataList holds the chosen subset, matched with
     * contains/remove.
     */
    List<RecycleDataBean> recycleDataBeanList = new ArrayList<>();
    List<RecycleDataBean> selectRecycleDataList = new ArrayList<>();
    CustomProgressBarDialog barDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recycle_bin;
    }

    @Override
    public void findViewAndSetOnClickListener() {
        ivBack = findViewById(R.id.iv_left);
        tvLeft = findViewById(R.id.tv_left);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        rvRecycle = findViewById(R.id.rv_recycle);
        llData = findViewById(R.id.ll_data);
        llNoData = findViewById(R.id.ll_no_data);
        llOperate = findViewById(R.id.ll_operate);
        tvRevert = findViewById(R.id.tv_revert);
        tvDelete = findViewById(R.id.tv_delete);

        tvRevert.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap that AntiShake.check reports as a repeat for this view id is dropped before any
        // branch runs.
        if (AntiShake.check(v.getId())) return;
        if (v.getId() == R.id.iv_left) {
            finish();
        }

        if (v.getId() == R.id.tv_left) {
            cancelSelect();
        }

        if (v.getId() == R.id.tv_right) {
            if (currentState == STATE_CLEAR_ALL) {
                // Clearing sends the whole loaded list, not the selection, to recyle with the
                // delete type, and only after the user confirms.
                DialogUtils.showNormalDialog("确定清空回收站所有文件", "删除后将无法恢复", new TextDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        recyle(recycleDataBeanList, Constant.RECYCLE_DELETE);
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
            }  else if(currentState == STATE_SELECT_ALL){
                // Selecting all copies every loaded entry into the selection and sets isSelectAll,
                // so each rebound checkbox shows checked. The state flips so the next tap
                // deselects.
                currentState = STATE_SELECT_NULL;
                isSelectAll = true;
                selectRecycleDataList.clear();
                selectRecycleDataList.addAll(recycleDataBeanList);
                adapter.notifyDataSetChanged();
                tvRight.setText("全不选");
                tvTitle.setText("已选中" + selectRecycleDataList.size() + "个文件");
                llOperate.setVisibility(View.VISIBLE);
            } else if(currentState == STATE_SELECT_NULL){
                currentState=STATE_SELECT_ALL;
                tvRight.setText("全选");
                tvTitle.setText("请选择文件");
                isSelectAll = false;
                selectRecycleDataList.clear();
                adapter.notifyDataSetChanged();
            }
        }

        if (v.getId() == R.id.tv_revert) {
            if (selectRecycleDataList.size() <= 0) {
                ToastUtils.showToast("请选择文件");
                return;
            }

            // An empty storageMap means the storage list has not arrived or had no entries, so no
            // original location can be resolved and restore is refused.
            if (storageMap.size() == 0){
                    ToastUtils.showToast("还原失败，文件路径可能已不存在！");
                    return;
            }
            recyle(selectRecycleDataList, Constant.RECYCLE_REVERT);
        }

        if (v.getId() == R.id.tv_delete) {
            if (selectRecycleDataList.size() <= 0) {
                ToastUtils.showToast("请选择文件");
                return;
            }

            DialogUtils.showNormalDialog("确定删除所选文件", "删除后将无法恢复", new TextDialog.OnClickListener() {
                @Override
                public void onClickConfirm() {
                    recyle(selectRecycleDataList, Constant.RECYCLE_DELETE);
                }

                @Override
                public void onClickCancel() {

                }
            });
        }

    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tvTitle.setText("回收站");
        tvRight.setText("清空");
        tvLeft.setText("取消");
        tvLeft.setVisibility(View.GONE);
        showProgressBar1();

        adapter = new RecycleDataAdapter(recycleDataBeanList);
        rvRecycle.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rvRecycle.setAdapter(adapter);

        // Load-more stops once the list holds at least totalCount - 1 entries. For example, with
        // totalCount 50 and 49 loaded, loadMoreEnd is called. Otherwise the next page is
        // requested.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (recycleDataBeanList.size() >= totalCount - 1) {
                    adapter.loadMoreEnd(true);
                } else {
                    showProgressBar1();
                    curentPage += 1;
                    loadData(curentPage);
                }
            }
        }, rvRecycle);

        storageMap = new HashMap<>();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In selection mode, which is shown by the operate bar being visible, tapping a
                // row toggles its checkbox through performClick. This runs the checkbox listener
                // set in convert instead of opening the dialog.
                if (llOperate.getVisibility() == View.VISIBLE) {
                    CheckBox checkBox = view.findViewById(R.id.checkbox);
                    if (checkBox != null) {
                        checkBox.performClick();
                        return;
                    }
                }
                int isShare = recycleDataBeanList.get(position).getIsShare();
                String filePath = recycleDataBeanList.get(position).getDirName();
                String storageName = getStorageName(recycleDataBeanList.get(position).getUrl());
                // The location shows "未知硬盘" when no storage name resolves. For isShare 0 it shows
                // the storage name plus the dir name with a leading slash added; for example,
                // "Disk1" and "photos" give "Disk1/photos". Any other isShare shows "家庭相册".
                DialogUtils.showRevertDialog("回收站内无法打开该类型文件，\n请还原后再试","原位置：" + AutoBackupFile.replace(storageMap.size() == 0 || TextUtils.isEmpty(storageName) ? "未知硬盘" : isShare == 0 ? storageName + (filePath.startsWith("/") ? filePath : "/" + filePath) : "家庭相册"), new TextDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        if (storageMap.size() == 0 || TextUtils.isEmpty(storageName)){
                            ToastUtils.showToast("还原失败，文件路径可能已不存在！");
                        } else {
                            // The single-row restore sends only this entry's recId, and its reply
                            // is handled by this activity's msgBack.
                            List<Integer> fd = new ArrayList<>();
                            fd.add(recycleDataBeanList.get(position).getRecId());
                            ClientPersonUtils.getInstance().operateRecycleData(new RecycleRequestBean(fd), 0, Constant.RECYCLE_REVERT, RecycleBinActivity.this);
                        }
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
            }
        });

        // The footer sits under the list and shows the directory and file totals set in msgBack.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_recycle_bin, rvRecycle, false);
        adapter.setFooterView(footerView);
        tvTotal = footerView.findViewById(R.id.tv_total);

        //获取存储设备
        FileSystemServer.getStrogeList(new ClientPerson.MsgCallBack1() {
            @Override
            public void msgBack(int cmd, int retcode, String errinfo, String json) {
                // The map is filled from FileUtils.storageBeans rather than from the json
                // argument. On a non-zero retcode, errinfo is shown as a toast.
                if (retcode == 0) {
                    if (FileUtils.storageBeans != null && FileUtils.storageBeans.size() > 0) {
                        for (StorageBean bean: FileUtils.storageBeans) {
                            storageMap.put(bean.uuid, bean.name);
                        }
                    }
                } else {
                    ToastUtils.showToast(errinfo);
                }
            }
        });

        loadData(0);
    }

    /**
     * Records the page before querying, so the page reply in msgBack knows which page to ask for
     * next.
     */
    private void loadData(int page) {
        curentPage = page;
        ClientPersonUtils.getInstance().queryRecycleData(curentPage, 0, this);
    }

    /**
     * Returns the name of the first storage whose uuid occurs inside the entry's url, or "" when
     * none match or the map is empty. HashMap order decides which match wins when several uuids
     * match.
     */
    private String getStorageName(String recycleFilePath) {
        String storageName = "";
        for (Map.Entry<String, String> entry: storageMap.entrySet()) {
            if (recycleFilePath.contains(entry.getKey())) {
                storageName = entry.getValue();
                break;
            }
        }
        return storageName;
    }

    /**
     * The cancel action on the dialog calls mViewModel.cancelDeleteFile. The label reads "还原中..."
     * for restore and "删除中..." for anything else.
     */
    public void showFileProDialog(int type) {
        progressBarDialog = new FileProgressBarDialog(getActivity(), 0);
        progressBarDialog.setOnClickListener(()->mViewModel.cancelDeleteFile());
        if (progressBarDialog.isShowing()) {
            progressBarDialog.dismiss();
        }else{
            progressBarDialog.showAtLocation(Gravity.CENTER, -1, -1);
        }

        progressBarDialog.tvType.setText(type == Constant.RECYCLE_REVERT?"还原中...":"删除中...");
    }
    /**
     * Shows the progress dialog, starts the view-model operation on the given entries and observes
     * its progress to update the dialog. When the operation fails or finishes, the selection is
     * reset and the list reloads from page 0.
     */
    public void recyle(List<RecycleDataBean> recycleDataBeans, int type){
        showFileProDialog(type);
        mViewModel.recycleOrDelete(recycleDataBeans, type);
        mViewModel.getRecylefileProgress().observe(this, recyleProgress -> {
            // On failure the dialog is dropped and deleteflag is set, so the next query reply
            // resets the title bar. A failed restore also posts "rersh_cloud", since some entries
            // may have been restored.
            if (recyleProgress.isFail){
                progressBarDialog.dismiss();
                progressBarDialog = null;
                deleteflag = true;
                if (type == Constant.RECYCLE_REVERT) {
                    LiveBus.postData("rersh_cloud", null);
                    ToastUtils.showToast("部分还原失败, 文件路径可能已不存在!");
                }
                isSelectAll = false;
                selectRecycleDataList.clear();
                tvTitle.setText("回收站");
                tvRight.setText("清空");
                tvLeft.setVisibility(View.GONE);
                llOperate.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                decorateView(false);
                recycleDataBeanList.clear();
                adapter.notifyDataSetChanged();
                showProgressBar1();
                loadData(0);
            } else {
                progressBarDialog.progressBar.setMax(recyleProgress.total);
                // An update carrying text changes only the dialog title. Only updates without text
                // move the bar and the percentage.
                if (!android.text.TextUtils.isEmpty(recyleProgress.text)){
                    progressBarDialog.title.setText(recyleProgress.text);
                } else {
                    progressBarDialog.progressBar.setProgress(recyleProgress.current);
                    // Integer percentage, for example 3 of 8 gives 300 / 8 = 37%.
                    progressBarDialog.tvPro.setText(recyleProgress.current * 100 / recyleProgress.total + "%");
                }
                // Requiring current > 0 keeps a 0-of-0 update from counting as finished.
                if (recyleProgress.current > 0 && recyleProgress.current == recyleProgress.total) {
                    progressBarDialog.dismiss();
                    progressBarDialog = null;
                    deleteflag = true;
                    LiveBus.postData("rersh_cloud", null);
                    // A cancelled operation skips the success toast but still clears the lists and
                    // reloads.
                    if (!recyleProgress.isCancel){
                        if (type == Constant.RECYCLE_REVERT) {
                            ToastUtils.showToast("还原完成");
                        } else if (type == Constant.RECYCLE_DELETE) {
                            ToastUtils.showToast("删除成功");
                        }
                    }
                    isSelectAll = false;
                    selectRecycleDataList.clear();
                    recycleDataBeanList.clear();
                    adapter.notifyDataSetChanged();
                    showProgressBar1();
                    loadData(0);
                }
            }
        });

    }

    @Override
    public void msgBack(int cmd, int code, String msg, String json) {
        // code 0 means success and is dispatched on cmd. Any other code takes the error path,
        // which resets selection and reloads.
        Log.d(TAG, "code is: " + code + " ; cmd: " + cmd + " ; and msg is: " + msg + " ; and json is: " + json);
        if (code == 0) {
            if (cmd == Constant.RECYCLE_QUERY) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The reply carries the overall total, the file and directory counts and an
                    // items array, which Gson parses into RecycleDataBean objects.
                    totalCount = jsonObject.getInt("total");
                    fileCount = jsonObject.getInt("num_file");
                    dirCount = jsonObject.getInt("num_dir");
                    List<RecycleDataBean> list = new Gson().fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<RecycleDataBean>>(){}.getType());
                    // A non-empty page is appended and the next page is requested at once. The
                    // return skips the display code and the deleteflag reset below, so the adapter
                    // is refreshed only after an empty page arrives. For example, two full pages
                    // then an empty one means three queries before anything is shown.
                    if (list != null && list.size() > 0) {
                        recycleDataBeanList.addAll(list);
                        curentPage = curentPage + 1;
                        loadData(curentPage);
                        return;
                    } else {
                        // An empty page means every entry has been fetched. The accumulated list
                        // goes to the adapter, the footer counts are filled, and the data or empty
                        // layout is shown.
                        runOnUiThread(() -> {
                            adapter.setNewData(recycleDataBeanList);
                            adapter.loadMoreComplete();
                            tvTotal.setText(String.format(getString(R.string.recycle_file_total), dirCount, fileCount));
                            if (recycleDataBeanList.size() > 0) {
                                decorateView(true);
                            } else {
                                decorateView(false);
                            }
                            hideProgressBar();
                        });
                    }
                } catch (JSONException e) {
                    // A malformed reply is displayed the same way as the end of the data, with
                    // whatever entries were collected so far.
                    Log.e(TAG, "Json Error: " + e.getLocalizedMessage());
                        runOnUiThread(() -> {
                            hideProgressBar();
                            adapter.setNewData(recycleDataBeanList);
                            adapter.loadMoreComplete();
                            tvTotal.setText(String.format(getString(R.string.recycle_file_total), dirCount, fileCount));
                            if (recycleDataBeanList.size() > 0) {
                                decorateView(true);
                            } else {
                                decorateView(false);
                            }
                        });
                }

                // Runs only after the final page or a parse error. If a restore or delete set
                // deleteflag, the title bar goes back to its default state and the flag is
                // cleared.
                runOnUiThread(() -> {
                    if (deleteflag){
                        hideProgressBar();
                        currentState = STATE_CLEAR_ALL;
                        tvRight.setText("清空");
                        tvTitle.setText("回收站");
                        ivBack.setVisibility(View.VISIBLE);
                        tvLeft.setVisibility(View.GONE);
                        llOperate.setVisibility(View.GONE);
                        deleteflag = false;
                    }
                });
            }

            // Success for a restore or delete through ClientPersonUtils. deleteflag is set so the
            // reload that follows resets the title bar, and both lists are cleared before
            // reloading from page 0.
            if (cmd == Constant.RECYCLE_REVERT || cmd == Constant.RECYCLE_DELETE) {
                deleteflag = true;
                runOnUiThread(() -> {
                    if (cmd == Constant.RECYCLE_REVERT){
                        LiveBus.postData("rersh_cloud", null);
                        ToastUtils.showToast("还原完成");
                    }else if(cmd == Constant.RECYCLE_DELETE){
                        ToastUtils.showToast("删除成功");
                    }
                    if (barDialog != null && barDialog.isShowing()) barDialog.dismiss();
                    isSelectAll = false;
                    selectRecycleDataList.clear();
                    recycleDataBeanList.clear();
                    showProgressBar1();
                    loadData(0);
                });
            }
        } else {
            // On any failed reply the selection and list are cleared and a fresh load starts. A
            // failed restore posts "rersh_cloud" and shows a partial-failure toast; other failures
            // show the server's message.
            runOnUiThread(() -> {
                deleteflag = true;
                if (cmd == Constant.RECYCLE_REVERT){
                    LiveBus.postData("rersh_cloud", null);
                    ToastUtils.showToast("部分还原失败, 文件路径可能已不存在!");
                }else{
                    ToastUtils.showToast(msg);
                }
                if (barDialog != null && barDialog.isShowing()) barDialog.dismiss();
                isSelectAll = false;
                selectRecycleDataList.clear();
                tvTitle.setText("回收站");
                tvRight.setText("清空");
                tvLeft.setVisibility(View.GONE);
                llOperate.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                decorateView(false);
                recycleDataBeanList.clear();
                showProgressBar1();
                loadData(0);
            });

        }
    }

    /**
     * Leaves selection mode. It clears the selection, brings back the "清空" button and the back
     * arrow, and rebinds the rows so every checkbox shows unchecked.
     */
    public void cancelSelect(){
        isSelectAll = false;
        selectRecycleDataList.clear();
        tvRight.setText("清空");
        tvTitle.setText("回收站");
        currentState=STATE_CLEAR_ALL;
        llOperate.setVisibility(View.GONE);
        tvLeft.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }
    /**
     * Binds each entry's name, remaining days, size, checkbox and icon. Checkbox state is read
     * from the activity's selection fields on every bind.
     */
    public class RecycleDataAdapter extends BaseQuickAdapter<RecycleDataBean, BaseViewHolder> {

        public RecycleDataAdapter(@Nullable List<RecycleDataBean> data) {
            super(R.layout.item_recycle_bin, data);
        }

        @Override
        public void onViewRecycled(@NonNull BaseViewHolder holder) {
            if (holder != null){
                try {
                    Glide.with(RecycleBinActivity.this).clear((ImageView) holder.getView(R.id.iv_recycle_file));
                } catch (Exception e) {
                    Log.d(TAG, "error " + e.getLocalizedMessage());
                }
            }
            super.onViewRecycled(holder);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecycleDataBean item) {
            ImageView imageView = helper.getView(R.id.iv_recycle_file);
            helper.setText(R.id.tv_recycle_file_name, item.getName());
            // Remaining time is compared in seconds. Below one day the row shows "不足1天", and
            // directories never show a size.
            float remDays = item.getRemTime();
            if (remDays < FINAL_DAY_SECOND) {
                if (!item.getFileType().equals("dir")){
                    helper.setText(R.id.tv_recycle_file_tip, "不足1天  " + NumUtils.getNetFileSizeDescription(item.getSize()));
                }else{
                    helper.setText(R.id.tv_recycle_file_tip, "不足1天  ");
                }
            } else {
                if (!item.getFileType().equals("dir")) {
                    // Days are rounded down, for example 200000 seconds gives floor(200000 /
                    // 86400) = 2, shown as "剩余2天".
                    helper.setText(R.id.tv_recycle_file_tip, "剩余" + decimalFormat.format(Math.floor(remDays / FINAL_DAY_SECOND)) + "天  " + NumUtils.getNetFileSizeDescription(item.getSize()));
                }else{
                    helper.setText(R.id.tv_recycle_file_tip, "剩余" + decimalFormat.format(Math.floor(remDays / FINAL_DAY_SECOND)) + "天  ");
                }
            }
            // The fd tag lets the icon branch below check that this view still belongs to the same
            // entry.
            imageView.setTag(R.id.tag_first, item.getFd() + "");



            CheckBox checkBox = helper.getView(R.id.checkbox);
            // The listener is removed before setChecked, so restoring a reused row's checked state
            // does not run the selection logic below.
            checkBox.setOnCheckedChangeListener(null);
            if (isSelectAll){
                checkBox.setChecked(true);
            } else {
                if (selectRecycleDataList.contains(item)) {
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);
                }
            }
            // The contains check keeps an entry from being added twice. The title bar is then
            // updated from how many entries are selected.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked){
                    if (!selectRecycleDataList.contains(item)) {
                        selectRecycleDataList.add(item);
                    }
                } else {
                    selectRecycleDataList.remove(item);
                }
                // Runs only while no reload is pending, that is while deleteflag is false. When
                // every loaded entry is selected the button offers "全不选"; when only some are
                // selected it offers "全选". Both cases enter selection mode with the operate bar
                // visible.
                if (!deleteflag & (selectRecycleDataList.size()==recycleDataBeanList.size())){
                    tvRight.setText("全不选");
                    tvTitle.setText("已选中" + selectRecycleDataList.size() + "个文件");
                    currentState=STATE_SELECT_NULL;
                    ivBack.setVisibility(View.GONE);
                    tvLeft.setVisibility(View.VISIBLE);
                    llOperate.setVisibility(View.VISIBLE);
                }else if ((!deleteflag) && (!selectRecycleDataList.isEmpty())) {
                    tvTitle.setText("已选中" + selectRecycleDataList.size() + "个文件");
                    tvRight.setText("全选");
                    currentState=STATE_SELECT_ALL;
                    ivBack.setVisibility(View.GONE);
                    tvLeft.setVisibility(View.VISIBLE);
                    llOperate.setVisibility(View.VISIBLE);

                } else {
                    Log.d(TAG,"currentState "+ currentState);
                    // With nothing selected in selection mode, the button returns to "全选" and the
                    // title prompts for a choice. In every empty case the operate bar is hidden.
                    if ((!deleteflag) & (currentState!=STATE_CLEAR_ALL)){
                        currentState=STATE_SELECT_ALL;
                        isSelectAll = false;
                        tvRight.setText("全选");
                        tvTitle.setText("请选择文件");
                    }
                    llOperate.setVisibility(View.GONE);
                }
            });

            // Types outside doc, music, dir, apk and other, and not matched by
            // FileDataUtils.isExistSuffixImg, get a thumbnail through getSmallImg. The rest get a
            // type icon picked from the file name's suffix, but only when the view's tag still
            // matches this entry's fd.
            if (!item.getFileType().equals("doc") && !item.getFileType().equals("music") && !item.getFileType().equals("dir")
            && !item.getFileType().equals("apk") && !item.getFileType().equals("other") && !FileDataUtils.isExistSuffixImg(item.getFileType())) {
                FileUtils.getSmallImg(RecycleBinActivity.this, item.getSqlFileBean(), (ImageView) helper.getView(R.id.iv_recycle_file));
            } else {
                if (imageView.getTag(R.id.tag_first) != null) {
                    if ((imageView.getTag(R.id.tag_first)).equals(item.getFd() + "")) {
                        FileDataUtils.setFileImgByFileType(imageView, FileUtils.getSuffixByName(item.getName()));
                    }
                }else{
                    FileUtils.getSmallImg(RecycleBinActivity.this, item.getSqlFileBean(), (ImageView) helper.getView(R.id.iv_recycle_file));
                }

            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides any loading indicator before the activity closes.
        hideProgressBar();
        finish();
    }


    /**
     * Switches between the list and the empty-bin layout. The empty case also hides the right
     * button, so an empty bin offers no "清空", and resets the title bar to its default state.
     */
    private void decorateView(boolean isDataExist) {
        if (isDataExist) {
            if (null != llData) llData.setVisibility(View.VISIBLE);
            if (null != tvRight) tvRight.setVisibility(View.VISIBLE);
            if (null != llNoData) llNoData.setVisibility(View.GONE);
        } else {
            if (null != llData) llData.setVisibility(View.GONE);
            if (null != tvRight) tvRight.setVisibility(View.GONE);
            if (null != llNoData) llNoData.setVisibility(View.VISIBLE);
            tvTitle.setText("回收站");
            tvRight.setText("清空");
            tvLeft.setVisibility(View.GONE);
            llOperate.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        }

    }

}
