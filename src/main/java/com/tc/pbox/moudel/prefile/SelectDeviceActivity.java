/*
 * Lets the user pick which device receives backups and remembers the choice for each user.
 * onCreate binds the views and the back button, and initViews then fills them, so initViews
 * depends on onCreate having run first. The stored choice lives in AppSpUtils under the current
 * customer id followed by "preDeviceId". The adapter reads and writes the shared checkDeviceBean
 * field to show one checked row and to save a new pick.
 */
package com.tc.pbox.moudel.prefile;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;

import java.util.List;

public class SelectDeviceActivity extends BaseActivity {
    TextView tvLeft;
    TextView title;
    ImageView back;
    TextView tvRight;
    RecyclerView recyclerview;

    /**
     * Device list from UserUtils.getDeviceList, filled in initViews and given to the adapter.
     */
    List<MyDeviceBean> deviceBeans = null ;
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_select_device);
        back = ((ImageView) findViewById(R.id.back));
        tvLeft = ((TextView) findViewById(R.id.tvLeft));
        title = ((TextView) findViewById(R.id.title));
        tvRight = ((TextView) findViewById(R.id.tvRight));
        recyclerview = ((RecyclerView) findViewById(R.id.recyclerview));
        // The back view is looked up a second time only to attach the listener; the click goes
        // through onViewClicked.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_device;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Sets the screen title text.
        title.setText("选择备份设备");
        // Restores the saved device by looking up the stored id for the current customer.
        checkDeviceBean = UserUtils.getDeviceBeanById(AppSpUtils.getInstance().getSP(UserUtils.getCurrentUser().getCustomer_id()+"preDeviceId"));
        deviceBeans = UserUtils.getDeviceList();
        deviceAdapter = new DeviceAdapter(deviceBeans);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(deviceAdapter);
    }


    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * The device whose row shows as checked. The adapter compares rows against it by device id and
     * replaces it when a row is checked.
     */
    MyDeviceBean checkDeviceBean = null;
    DeviceAdapter deviceAdapter = null;
    class DeviceAdapter extends BaseQuickAdapter<MyDeviceBean, BaseViewHolder>{

        public DeviceAdapter(@Nullable List<MyDeviceBean> data) {
            super(R.layout.item_pre_device, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyDeviceBean item) {
            helper.setText(R.id.tvDeviceName, UserUtils.getDeviceName(item));
            RelativeLayout rlChecked = (RelativeLayout) helper.getView(R.id.rlChecked);
            RadioButton checkBox = (RadioButton) helper.getView(R.id.cbSelect);
            // The listener is cleared before setChecked so that binding a recycled row cannot fire
            // the previous row's listener, which would save and announce a selection the user
            // never made.
            checkBox.setOnCheckedChangeListener(null);
            if(checkDeviceBean != null){
                // The comparison uses equals on device ids, so a row is checked only when its id
                // matches the stored device's id.
                checkBox.setChecked(checkDeviceBean.getDevice_id().equals(item.getDevice_id()));
            }
            // Tapping anywhere on the row checks its radio only if it is not already checked.
            // Tapping the selected row does nothing.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!checkBox.isChecked()){
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                }
            });

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking is ignored. A check saves the device id under the same key
                    // initViews reads, then notifyDataSetChanged rebinds every row so the earlier
                    // pick shows unchecked.
                    if(isChecked){
                        checkDeviceBean = item;
                        AppSpUtils.getInstance().putSP(UserUtils.getCurrentUser().getCustomer_id()+"preDeviceId",item.getDevice_id());
                        notifyDataSetChanged();
                        ToastUtils.showToast("切换成功");
                    }
                }
            });
        }
    }
}
