/*
 * Screen for switching automatic album backup on or off, choosing which albums to back up and
 * picking the target device. Each album's choice is stored in AppSpUtils under
 * "customerId|deviceId|album" as "1" or "". The master switch is stored under the isAutoBack key
 * as "true" or "". The in-memory checks list holds the selected albums and decides whether backup
 * may start; each toggle tells TaskManager to start a backup list or remove an album from it.
 * Albums are scanned on a background thread before the adapter is built, and the chosen device
 * comes back from SelectDeviceActivity under request code 100.
 */
package com.tc.pbox.moudel.prefile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.utils.PNUtils;

public class PreAblumActivity extends BaseActivity {

    /**
     * Albums currently selected. It is first filled from the stored flags after the scan, and the
     * warning that at least one album must be chosen depends on it being empty.
     */
    List<String> checks = new ArrayList<>();

    Switch swAutoBackup;
    TextView tvDevice;
    TextView tvSelectAll;
    RecyclerView ablumList;
    ImageView back;
    TextView title;
    LinearLayout lrPreAblum;
    LinearLayout lrSelect;
    AblumAdapter ablumAdapter;

    /**
     * Preference key for the master switch, built in initViews; a non-empty stored value means
     * backup is on.
     */
    private String isAutoBack = "";
    int count = 0;

    @Override
    protected void onCreate() {

        setContentView(R.layout.activity_pre_ablum);
        // initViews, setDevice and the listeners all read these fields, so they depend on these
        // lookups having run.
        swAutoBackup = findViewById(R.id.sw_auto_backup);
        tvDevice = findViewById(R.id.tvDevice);
        tvSelectAll = findViewById(R.id.tvSelectAll);
        ablumList = findViewById(R.id.ablum_list);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        lrPreAblum = findViewById(R.id.lrPreAblum);
        lrSelect = findViewById(R.id.lrSelect);
        // the second listener on back replaces this one
        findViewById(R.id.back).setOnClickListener(v -> onViewClicked());
        findViewById(R.id.back).setOnClickListener(v -> onViewClicked(v));
        // Both the row and the device label open the same device picker, with request code 100.
        findViewById(R.id.lrPreAblum).setOnClickListener(v -> onViewClicked(v));
        findViewById(R.id.tvDevice).setOnClickListener(v -> onViewClicked(v));
        findViewById(R.id.tvSelectAll).setOnClickListener(v -> onViewClicked(v));
        findViewById(R.id.sw_auto_backup).setOnClickListener(v -> onViewClicked(v));

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("自动备份相册");
        // Example: device "d1" and customer "c9" give the key "d1-c9-isAutoBackUp".
        isAutoBack = UserUtils.getCurrentDevice().getDevice_id()+"-"+UserUtils.getCurrentUser().getCustomer_id()+"-isAutoBackUp";
        setDevice();

        // On the first visit no target device is stored yet, so the current device is saved as the
        // default before its name is shown.
        String device = AppSpUtils.getInstance().getSP(UserUtils.getCurrentUser().getCustomer_id()+"preDeviceId");
        if (TextUtils.isEmpty(device)){
            AppSpUtils.getInstance().putSP(UserUtils.getCurrentUser().getCustomer_id()+"preDeviceId",UserUtils.getCurrentDevice().getDevice_id());
            tvDevice.setText(UserUtils.getDeviceName(UserUtils.getCurrentDevice()));
        }else {
            tvDevice.setText(UserUtils.getDeviceName(UserUtils.getDeviceBeanById(device)));
        }
        // isChecked returns true when the album list is empty, so the label then reads "unselect
        // all".
        tvSelectAll.setText( isChecked()?"全不选":"全选");
        swAutoBackup.setChecked(!TextUtils.isEmpty(AppSpUtils.getInstance().getSP(isAutoBack)));

        // The album controls are shown only while the stored master flag is non-empty.
        lrSelect.setVisibility(TextUtils.isEmpty(AppSpUtils.getInstance().getSP(isAutoBack))?View.GONE:View.VISIBLE);
        ablumList.setVisibility(!TextUtils.isEmpty(AppSpUtils.getInstance().getSP(isAutoBack))?View.VISIBLE:View.GONE);
        swAutoBackup.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Stores "" rather than "false", so the emptiness tests above read the switch back
            // correctly.
            AppSpUtils.getInstance().putSP(isAutoBack, isChecked?"true":"");

                lrSelect.setVisibility(isChecked?View.VISIBLE:View.GONE);
            ablumList.setVisibility(isChecked?View.VISIBLE:View.GONE);
            if (isChecked){
                TaskManager.getInstance().createAblumDir();
                // Switching on with nothing selected creates the album directory but only warns,
                // without starting a backup.
                if (checks.size()==0){
                    ToastUtils.showToast("至少要选择一个相册备份");
                }else {
                    TaskManager.getInstance().startPreCameraList1();
                }

            } else{
                // Switching off removes each selected album from TaskManager. The per-album flags
                // and checks are kept, so switching on again reuses the same selection.
                for (String s : checks) {
                    TaskManager.getInstance().removePreCameraList(s);
                }
            }

        });

        // FileDataUtils.getAblumList(this, 1) runs the scan off the UI thread, and the no-argument
        // getter then reads its result on the UI thread. ablumAdapter stays null until this step
        // finishes.
        PNUtils.cacheThread(() -> {
            FileDataUtils.getAblumList(PreAblumActivity.this, 1);
            runOnUiThread(() -> {
                List<String> data = FileDataUtils.getAblumList();
                for (String s : data) {
                    // Example key: customer "c9", device "d1" and album "7&Camera" give
                    // "c9|d1|7&Camera"; a non-empty value marks the album as selected.
                    if (!TextUtils.isEmpty(AppSpUtils.getInstance().getSP(UserUtils.getCurrentUser().getCustomer_id() + "|" + UserUtils.getCurrentDevice().getDevice_id() + "|" + s))) {
                        checks.add(s);
                    }
                }
                if (checks.size()==0&!TextUtils.isEmpty(AppSpUtils.getInstance().getSP(isAutoBack))){
                    ToastUtils.showToast("至少要选择一个相册备份");
                }
                ablumAdapter = new AblumAdapter(data);
                ablumList.setLayoutManager(new LinearLayoutManager(PreAblumActivity.this));
                ablumList.setAdapter(ablumAdapter);
            });
        });

    }

    /**
     * When connected, no isDownLoadOnWIFI preference is stored and netWorkType is not 1, a dialog
     * is shown. A reply of 0 starts with argument 6 and a reply of 1 starts with argument 0. If
     * the preference is stored or the type is 1, nothing starts. When not connected, the list
     * starts with argument 0.
     */
    public void checkWifi(){

        if (NetWorkUtils.isConnected()){
            String isDownLoadOnWIFI = AppSpUtils.getInstance().getSP("isDownLoadOnWIFI");
            if (TextUtils.isEmpty(isDownLoadOnWIFI) && NetWorkUtils.netWorkType!=1){
                NetWorkUtils.showWifiUploadDailog(msg -> {
                    if (msg.what==0){
                 TaskManager.getInstance().startPreCameraList1(6);
                    }
                    if (msg.what == 1) {
                        TaskManager.getInstance().startPreCameraList1(0);
                    }
                    return false;
                });
            }
        }else {
            TaskManager.getInstance().startPreCameraList1(0);
        }



    }


    /**
     * Handles every view wired in onCreate, dispatching on its id.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
                finish();
        } else if (id == R.id.tvSelectAll) {
                // When AntiShake.check reports true for this id, the tap is ignored.
                if (AntiShake.check(view.getId())){return;}
                // Chooses the branch from the label text, so every path that changes the selection
                // must also reset this label.
                if (tvSelectAll.getText().toString().equals("全选")){
                    List<String> data = FileDataUtils.getAblumList();
                    for (String s : data) {
                        AppSpUtils.getInstance().putSP(UserUtils.getCurrentUser().getCustomer_id()+"|"+UserUtils.getCurrentDevice().getDevice_id()+"|"+s, "1");
                        // The contains check keeps albums that were already selected from being
                        // added twice.
                        if (!checks.contains(s)) {
                            checks.add(s);
                        }
                    }

                    if (ablumAdapter != null) {
                        // Refreshing makes each row's switch read back its newly stored flag.
                        ablumAdapter.notifyDataSetChanged();
                    }

                    TaskManager.getInstance().startPreCameraList();
                    tvSelectAll.setText("全不选");
                }else if (ablumAdapter != null) {
                    // Once the scan has made the list, clears the flag of every listed album, not
                    // just those in checks, so the stored state matches the empty checks.
                    for (String s : ablumAdapter.getData()) {
                        TaskManager.getInstance().removePreCameraList(s);
                        AppSpUtils.getInstance().putSP(UserUtils.getCurrentUser().getCustomer_id()+"|"+UserUtils.getCurrentDevice().getDevice_id()+"|"+s, "");

                    }
                    checks.clear();
                    ablumAdapter.notifyDataSetChanged();
                    tvSelectAll.setText("全选");
                    ToastUtils.showToast("至少要选择一个相册备份");

                }

        } else if (id == R.id.lrPreAblum) {

                startActivityForResult(new Intent(this, SelectDeviceActivity.class),100);

        } else if (id == R.id.tvDevice) {
                startActivityForResult(new Intent(this, SelectDeviceActivity.class),100);
        }
    }

    /**
     * Returns true only if every album's stored flag is exactly "1"; for an empty list the loop is
     * skipped and the result is true.
     */
    public boolean isChecked(){
        List<String> data = FileDataUtils.getAblumList();
        for (String s : data) {
          if (!AppSpUtils.getInstance().getSP(UserUtils.getCurrentUser().getCustomer_id()+"|"+UserUtils.getCurrentDevice().getDevice_id()+"|"+s).equals("1")){
              return false;
          }
        }
        return true;
    }

    /**
     * Shows one row per album string with its own backup switch, and writes each change straight
     * to that album's flag.
     */
    class AblumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public AblumAdapter(@Nullable List<String> data) {
            super(R.layout.item_ablum, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Each item must contain "&". The text after the first one is shown, so "7&Camera"
            // displays "Camera".
            helper.setText(R.id.tvAblum, item.split("&")[1]);
            Switch sw = helper.getView(R.id.sw_auto_backup);
            // Rows are reused, so the previous item's listener is detached first; otherwise
            // setChecked would write that item's key.
            sw.setOnCheckedChangeListener(null);
            sw.setChecked(!TextUtils.isEmpty(AppSpUtils.getInstance().getSP(UserUtils.getCurrentUser().getCustomer_id()+"|"+UserUtils.getCurrentDevice().getDevice_id()+"|"+item)));
            sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
                AppSpUtils.getInstance().putSP(UserUtils.getCurrentUser().getCustomer_id()+"|"+UserUtils.getCurrentDevice().getDevice_id()+"|"+item, isChecked?"1":"");
                // Evaluated after the flag is written, so the label reflects the new state.
                tvSelectAll.setText(isChecked()?"全不选":"全选");
                if (isChecked) {
                    checks.add(item);
                    TaskManager.getInstance().startPreCameraList();
                }else {
                    checks.remove(item);
                    TaskManager.getInstance().removePreCameraList(item);
                    // Unchecking the last selected album leaves backup with nothing to do, and the
                    // user is warned.
                    if (checks.size()==0){
                        ToastUtils.showToast("至少要选择一个相册备份");
                    }
                }

            });




        }
    }

    /**
     * Only the first back-button listener called this method, and onCreate replaces that listener.
     */
    public void onViewClicked() {
        finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_ablum;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the device label on each return to the screen.
        setDevice();
    }

    /**
     * Shows the stored target device, or the current device when none is stored.
     */
    public void setDevice(){
        String device = AppSpUtils.getInstance().getSP(UserUtils.getCurrentUser().getCustomer_id()+"preDeviceId");
        if (!TextUtils.isEmpty(device)){
            tvDevice.setText(UserUtils.getDeviceName(UserUtils.getDeviceBeanById(device)));
        }else {
            tvDevice.setText(UserUtils.getDeviceName(UserUtils.getCurrentDevice()));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, and the stored device is then left unchanged.
        if (requestCode==100 &&data!=null){
            MyDeviceBean deviceBean = (MyDeviceBean) data.getSerializableExtra("deviceBean");
            if (deviceBean!=null) {
                AppSpUtils.getInstance().putSP(UserUtils.getCurrentUser().getCustomer_id()+"preDeviceId",deviceBean.getDevice_id());
                tvDevice.setText(UserUtils.getDeviceName(deviceBean));
            }
        }
    }
}
