/*
 * Edits an existing location device whose data arrives as the "device_info" extra, filling the
 * rate, model, name, IMEI, linked user and a device image built from the name and model. Tapping
 * the user row or the avatar opens the family picker, and a returned person replaces mFamilyId and
 * the bean's family user id. The rate row opens a popup that stores the chosen minutes in mRate.
 * Done checks for a linked user, shows a progress bar and sends the update after 500 ms, while
 * remove asks for confirmation and then sends a delete. Both replies come back as JSON strings on
 * bus keys, are parsed into SimpleResultBean, and on code 0 set a result and close the screen.
 */
package com.tc.pbox.moudel.location.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.velnelix.ouyu.URLConfig;

import com.mvvm.base.AbsLifecycleActivity;
import com.tc.bmaplib.util.LogCat;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.R;
import com.tc.pbox.common.Constant;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.moudel.family.bean.FamilyPersonInfoBean;
import com.tc.pbox.moudel.health.view.activity.HealthDeviceSeleteFamilyPerson;
import com.tc.pbox.moudel.live.bean.SimpleResultBean;
import com.tc.pbox.moudel.location.bean.MembersBean;
import com.tc.pbox.moudel.location.vm.MapModel;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.LocationRatePopWindow;
import com.tc.pbox.view.dialog.RemoveDevicePopupWindow;

import java.io.File;

/**
 * Describe:编辑定位设备信息界面
 */
public class EditorLocationInfoActivity extends AbsLifecycleActivity<MapModel> {
    ImageView ivBack;
    TextView tvTitle1;
    TextView tvRight;
    ImageView ivRight;
    ImageView ivDeviceImg;
    ImageView ivAvatar;
    TextView tvRate;
    TextView tvUser;
    RelativeLayout rlUploadFrequency;
    LinearLayout llParent;
    TextView tvRemove;
    /**
     * Family user id sent with the update: it is taken from the bean in initViews and replaced by
     * the picker result in onActivityResult.
     */
    int mFamilyId;
    TextView tvImei;
    TextView tvModel;
    TextView tvDeviceName;
    /**
     * Report interval in minutes: it starts at 10, is overwritten by the bean's report rate and
     * then by the rate popup.
     */
    int mRate;
    MembersBean.ItemsBean itemsBean;
    /**
     * Shared by both runnables so that onDestroy can cancel whichever is still pending.
     */
    Handler handler = new Handler();
    Runnable run = this::finish;
    /**
     * Sends the update with the current id and rate; it is posted only after the Done check has
     * confirmed that itemsBean is non-null.
     */
    Runnable run2 = new Runnable() {
        @Override
        public void run() {
            mViewModel.updateDevice(itemsBean.getLocation_id(), mFamilyId, mRate);
        }
    };

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_editor_location_info);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle1 = (TextView) findViewById(R.id.tv_title_1);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivDeviceImg = (ImageView) findViewById(R.id.iv_device_img);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvRate = (TextView) findViewById(R.id.tv_rate);
        tvUser = (TextView) findViewById(R.id.et_user);
        rlUploadFrequency = (RelativeLayout) findViewById(R.id.rl_upload_frequency);
        llParent = (LinearLayout) findViewById(R.id.ll_parent);
        tvRemove = (TextView) findViewById(R.id.tv_remove);
        tvImei = (TextView) findViewById(R.id.tv_imei);
        tvModel = (TextView) findViewById(R.id.tv_model);
        tvDeviceName = (TextView) findViewById(R.id.tv_device_name);

        // Every listener forwards to onViewClicked, which picks the action by view id.
        findViewById(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditorLocationInfoActivity.this.onViewClicked(view);
            }
        });
        findViewById(R.id.rl_upload_frequency).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditorLocationInfoActivity.this.onViewClicked(view);
            }
        });
        findViewById(R.id.et_user).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditorLocationInfoActivity.this.onViewClicked(view);
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditorLocationInfoActivity.this.onViewClicked(view);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditorLocationInfoActivity.this.onViewClicked(view);
            }
        });
        findViewById(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditorLocationInfoActivity.this.onViewClicked(view);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tvTitle1.setText("编辑定位设备信息");
        tvRight.setText("完成");
        Intent intent = getIntent();
        // Fallback used when no bean is passed; otherwise the bean's rate replaces it, so a report
        // rate of 15 shows as "15分钟".
        mRate = 10;
        itemsBean = (MembersBean.ItemsBean) intent.getSerializableExtra("device_info");
        if (itemsBean != null) {
            mRate = itemsBean.getReport_rate();
            tvRate.setText(mRate + "分钟");
            tvModel.setText(itemsBean.getDevice_prod_type());
            tvDeviceName.setText(itemsBean.getDevice_prod_name());
            tvImei.setText(itemsBean.getImei());
            LogCat.d(itemsBean.getUser_avatar() + "--avatar");
            mFamilyId = itemsBean.getFamily_user_id();
            // The null test repeats the outer one; an empty user name shows the placeholder
            // "无关联人", which the Done check treats as no linked user.
            if (itemsBean != null && !TextUtils.isEmpty(itemsBean.getUser_name())) {
                tvUser.setText(itemsBean.getUser_name());
            } else {
                tvUser.setText("无关联人");
            }
            //定位设备图片
            GlideUtils.loadImg(this, URLConfig.BASE_URL + "/device/image?name=" + itemsBean.getDevice_prod_name() + "&model=" + itemsBean.getDevice_prod_type(), ivDeviceImg, R.mipmap.ic_shoubiao);
        }

        registerSubscriber();

    }

    void registerSubscriber() {
        // The delete reply sets FINISH_ACTIVITY_REMOVE as the result, while the update reply sets
        // FINISH_ACTIVITY.
        registerSubscriber("data_map_delete_device", String.class).observeForever(new Observer<String>() {
            @Override
            public void onChanged(String s) {
                SimpleResultBean simpleResultBean = pars(s, SimpleResultBean.class);
                if (simpleResultBean.getCode() == 0) {
                    ToastUtils.showToast("删除成功");
                    setResult(Constant.FINISH_ACTIVITY_REMOVE);
                    EditorLocationInfoActivity.this.finish();
                } else {
                    ToastUtils.showToast("删除失败：" + simpleResultBean.getMsg());
                }
            }
        });
        registerSubscriber("data_map_update_device", String.class).observeForever(new Observer<String>() {
            @Override
            public void onChanged(String s) {
                SimpleResultBean simpleResultBean = pars(s, SimpleResultBean.class);
                // On success it posts "location_device_refresh" on the bus, queues a delayed
                // finish, sets the result and finishes at once.
                if (simpleResultBean.getCode() == 0) {
                    ToastUtils.showToast("修改成功");
                    LiveBus.getDefault().postEvent("location_device_refresh", "refresh");
                    handler.postDelayed(run, 500);
                    setResult(Constant.FINISH_ACTIVITY);
                    EditorLocationInfoActivity.this.finish();
                } else {
                    ToastUtils.showToast("修改失败：" + simpleResultBean.getMsg());
                }
                // Runs for both outcomes because Done showed the progress bar before the request.
                hideProgressBar();
            }
        });

    }


    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.tv_right) {
            // Done is refused when there is no bean, a negative family user id, or the user text
            // is empty or still the placeholder.
            if (itemsBean == null || itemsBean.getFamily_user_id() < 0 || TextUtils.isEmpty(tvUser.getText()) || tvUser.getText().equals("无关联人")) {
                ToastUtils.showToast("请关联使用人");
                return;
            }
            showProgressBar(true, "请求中...");
            // The request goes out 500 ms later through run2 rather than directly.
            handler.postDelayed(run2, 500);
        } else if (viewId == R.id.et_user) {
            Bundle bundle = new Bundle();
            bundle.putInt("select_family_id", mFamilyId);
            // The current family id is passed so the picker can mark the person already linked.
            startActivity(HealthDeviceSeleteFamilyPerson.class, bundle);
        } else if (viewId == R.id.rl_upload_frequency) {
            // The popup receives the current rate text and reports back both a display string and
            // the numeric rate, which are kept in step.
            LocationRatePopWindow completePop = new LocationRatePopWindow(this, tvRate.getText().toString());
            completePop.setListener(new LocationRatePopWindow.SelectDateListener() {
                @Override
                public void callBack(String time, int rate, int categoryId) {
                    mRate = rate;
                    tvRate.setText(time);
                }
            });
            completePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        } else if (viewId == R.id.tv_remove) {
            //调用删除dialog
            RemoveDevicePopupWindow removeDevicePopupWindow = new RemoveDevicePopupWindow(this);
            removeDevicePopupWindow.setListener(new RemoveDevicePopupWindow.OnSelectListener() {
                @Override
                public void onConfirmClick() {
                    // Only the location id is needed to delete; the reply arrives on
                    // "data_map_delete_device".
                    mViewModel.deleteDevice(itemsBean.getLocation_id());//发送删除请求
                }
            });
            removeDevicePopupWindow.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);

        } else if (viewId == R.id.iv_avatar) {
            Bundle bundle = new Bundle();
            bundle.putInt("select_family_id", mFamilyId);
            startActivity(HealthDeviceSeleteFamilyPerson.class, bundle);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearEvent from the base class runs after super.onDestroy.
        clearEvent();
        GlideUtils.destroy(getApplicationContext());
        // Removing both runnables keeps a pending finish or update from firing after the screen is
        // gone.
        handler.removeCallbacks(run);
        handler.removeCallbacks(run2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_editor_location_info;
    }

    File file;
    Uri uri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code 300 is checked, not the request code; the chosen person comes in
        // the "select_family" extra.
        if (resultCode == 300) {
            if (data != null && data.getExtras() != null) {
                FamilyPersonInfoBean fam = (FamilyPersonInfoBean) data.getExtras().getSerializable("select_family");
                if (fam != null) {
                    tvUser.setText(fam.getUserName());
                    mFamilyId = fam.getFamilyUserId();
                    // itemsBean is updated as well because the Done check reads its family user
                    // id.
                    if (itemsBean != null) itemsBean.setFamily_user_id(fam.getFamilyUserId());
                }
            }
        }
    }

    private boolean isAvatarModify;
    AblumImageBean ablumImageBean;
    String path = "";

    /**
     * 拍照上传头像
     */
    private void uploadAvatarFromPhotoRequest() {
        //创建File对象，用于存储拍照后的图片
        file = new File(getExternalCacheDir().getPath(), "user-avatar.jpg");
        uri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 300);

    }

}
