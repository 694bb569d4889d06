/*
 * Collects the owner and report rate for a new location device, whose type data arrives as the
 * "data_map_device_info" extra, and submits it. Confirm starts disabled and grey until the family
 * picker returns a person, which sets the avatar, name and mFamilyId and enables it. The rate
 * popup sets mRate, which defaults to 10. On confirm, device type 8 goes through ClientPersonUtils
 * with this activity as the msgBack callback, while other types go through the view model, whose
 * reply arrives on "data_map_add_device". Both routes end in onBindState, which closes the screen
 * 800 ms after a code-0 reply.
 */
package com.tc.pbox.moudel.location.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.mvvm.base.AbsLifecycleActivity;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.R;
import com.tc.pbox.common.Constant;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.family.bean.FamilyPersonInfoBean;
import com.tc.pbox.moudel.health.bean.SelfHealthDeviceBean;
import com.tc.pbox.moudel.health.view.activity.HealthDeviceSeleteFamilyPerson;
import com.tc.pbox.moudel.live.bean.SimpleResultBean;
import com.tc.pbox.moudel.location.bean.DeviceTypeBean;
import com.tc.pbox.moudel.location.vm.MapModel;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.LocationRatePopWindow;

import org.linphone.core.connection.ClientPerson;

/**
 * Describe:定位设备信息确认界面
 */
public class InputDeviceInfoActivity extends AbsLifecycleActivity<MapModel> implements ClientPerson.MsgCallBack1 {
    ImageView ivBack;
    TextView tvTitle1;
    TextView tvRight;
    ImageView ivRight;
    TextView tvUserName;
    TextView tvRate;
    TextView tvConfirm;
    LinearLayout llParent;
    ImageView ivAvatar;

    /**
     * Person returned by the picker; the type 8 branch reads its family user id directly.
     */
    FamilyPersonInfoBean selectFamilyPerson;
    int mFamilyId;
    int mRate = 10;
    DeviceTypeBean bean;
    Handler handler = new Handler();
    /**
     * Posted with a delay after a successful submit so the success toast is visible before the
     * screen closes.
     */
    Runnable run = this::finish;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_input_device_info);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle1 = (TextView) findViewById(R.id.tv_title_1);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvRate = (TextView) findViewById(R.id.tv_rate);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        llParent = (LinearLayout) findViewById(R.id.ll_parent);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar_up);

        findViewById(R.id.iv_avatar_up).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputDeviceInfoActivity.this.onViewClicked(view);
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputDeviceInfoActivity.this.onViewClicked(view);
            }
        });
        findViewById(R.id.tv_rate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputDeviceInfoActivity.this.onViewClicked(view);
            }
        });
        findViewById(R.id.tv_user_name).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputDeviceInfoActivity.this.onViewClicked(view);
            }
        });
        findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputDeviceInfoActivity.this.onViewClicked(view);
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputDeviceInfoActivity.this.onViewClicked(view);
            }
        });
        findViewById(R.id.tv_title_1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputDeviceInfoActivity.this.onViewClicked(view);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputDeviceInfoActivity.this.onViewClicked(view);
            }
        });

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tvTitle1.setText("填写定位设备信息");
        bean = (DeviceTypeBean) getIntent().getSerializableExtra("data_map_device_info");
        // The view-model route delivers its reply as a JSON string here, the same format msgBack
        // receives.
        registerSubscriber("data_map_add_device", String.class).observeForever(new Observer<String>() {
            @Override
            public void onChanged(String s) {
                onBindState(s);
            }
        });
        // The name field is empty on a fresh screen, so confirm begins disabled and only
        // onActivityResult enables it.
        if (TextUtils.isEmpty(tvUserName.getText().toString())) {
            tvConfirm.setEnabled(false);
            tvConfirm.setBackgroundResource(R.drawable.bg_radius_7_gray);
        }

    }

    private void onBindState(String s) {
        // Called on every reply, so the progress bar shown on confirm is hidden whether or not the
        // submit worked.
        hideProgressBar();
        SimpleResultBean simpleResultBean = pars(s, SimpleResultBean.class);
        if (simpleResultBean.getCode() == 0) {
            setResult(Constant.FINISH_ACTIVITY);
            LiveBus.getDefault().postEvent("location_device_refresh", "refresh");
            ToastUtils.showToast("提交成功");
            handler.postDelayed(run, 800);
        } else {
            ToastUtils.showToast("提交失败：" + simpleResultBean.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearEvent();
        Glide.with(getApplicationContext()).pauseRequests();
    }


    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_avatar_up) {

        } else if (viewId == R.id.tv_title_1 || viewId == R.id.tv_right || viewId == R.id.iv_right) {

        } else if (viewId == R.id.tv_user_name) {
            Bundle bundle = new Bundle();
            // A preselection is passed only after a person has been chosen; with the initial 0 the
            // picker opens with none.
            if (mFamilyId > 0) {
                bundle.putInt("select_family_id", mFamilyId);
            }
            startActivity(HealthDeviceSeleteFamilyPerson.class, bundle);

        } else if (viewId == R.id.tv_rate) {
            LocationRatePopWindow completePop = new LocationRatePopWindow(this, tvRate.getText().toString());
            completePop.setListener(new LocationRatePopWindow.SelectDateListener() {
                @Override
                public void callBack(String time, int rate, int categoryId) {
                    mRate = rate;
                    tvRate.setText(time);
                }
            });
            completePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        } else if (viewId == R.id.tv_confirm) {
            // This check repeats the disabled state as a guard, since the name text is set only
            // together with a picked person.
            if (TextUtils.isEmpty(tvUserName.getText().toString())) {
                ToastUtils.showToast("请选择家人");
                return;
            }
            showProgressBar();
            // Type 8 devices are sent as a SelfHealthDeviceBean copied from the type bean,
            // including sequence and address info, plus the chosen rate.
            if (bean.getDevice_type() == 8) {
                SelfHealthDeviceBean deviceBean = new SelfHealthDeviceBean();
                deviceBean.setFamilyUserId(selectFamilyPerson.getFamilyUserId());
                deviceBean.setSequence(bean.getSequence());
                deviceBean.setName(bean.getName());
                deviceBean.setModel(bean.getModel());
                deviceBean.setAddrInfo(bean.getAddr_info());
                deviceBean.setReportRate(mRate);
                ClientPersonUtils.getInstance().addLocationHealthDevice(deviceBean, this);
            } else {
                // All other types send the device id, product name, product type, family id and
                // rate.
                mViewModel.addDevice(bean.getDevice_id(), bean.getDevice_prod_name(), bean.getDevice_prod_type(), mFamilyId, mRate);
            }

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_input_device_info;
    }

    /**
     * Only the body is used: code, category and reason are ignored, and the body is parsed like
     * the bus reply.
     */
    @Override
    public void msgBack(int code, int category, String reason, String body) {
        onBindState(body);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 300 with a non-null "select_family" person updates the avatar, name and
        // id and enables confirm; other results leave the screen unchanged.
        if (resultCode == 300) {
            if (data != null && data.getExtras() != null) {
                selectFamilyPerson = (FamilyPersonInfoBean) data.getExtras().getSerializable("select_family");
                if (selectFamilyPerson != null) {
                    GlideUtils.loadOvalImage(this, selectFamilyPerson.getUserAvatar(), ivAvatar);
                    tvUserName.setText(selectFamilyPerson.getUserName());
                    mFamilyId = selectFamilyPerson.getFamilyUserId();
                    tvConfirm.setEnabled(true);
                    tvConfirm.setBackgroundResource(R.drawable.bg_radius_blue_6);
                }
            }
        }
    }
}
