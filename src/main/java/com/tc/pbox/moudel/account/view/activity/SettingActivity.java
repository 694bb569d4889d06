/*
 * Settings screen that binds its rows and switches in onCreate, fills them from stored preferences
 * in initViews, and routes every tap through onViewClicked. initViews uses the views found in
 * onCreate, so it relies on that hook having run first. The upload target is held in three places
 * at once: FileConstant.UPLOAD_TYPE, the "upload_type" preference and the two switch states. Each
 * switch tap updates all three and then calls TaskManager.switchUploadType. A path picked in
 * ChangePathActivity returns through onActivityResult, which stores it under "storagePath" and
 * shows it.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.velnelix.ouyu.URLConfig;

import com.mvvm.base.BaseActivity;
import com.tc.lib_com.utils.NumUtils;
import com.tc.pbox.BuildConfig;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.moudel.prefile.PreAblumActivity;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.upload.filemanager.FileConstant;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.utils.VersionSpUtils;
import com.tc.pbox.view.dialog.DeletePop;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.SendBean;

public class SettingActivity extends BaseActivity implements ClientPerson.MsgCallBack {
    ImageView ivBack;
    TextView tvTitle;
    TextView tvNewTip;
    Switch swOnlyWifi;
    Switch swToBox;
    Switch swToCloud;
    RelativeLayout tv_clear_cache;
    TextView tvSize;
    TextView tv_logout;
    TextView tvDownloadLocalPath;

    TextView tvChangePath;
    TextView tvChangePsw;
    DeletePop deletePop;
    /**
     * Request code sent with the ChangePathActivity launch and matched again in onActivityResult.
     */
    private static final int RESULT_CODE_CHANGE_PATH = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Path shown until initViews finds a non-empty "storagePath" preference, which then replaces
     * it.
     */
    String defaultPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    @Override
    protected void onCreate() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title_1);
        tvNewTip = (TextView) findViewById(R.id.tv_new_tip);
        swOnlyWifi = (Switch) findViewById(R.id.sw_only_wifi);
        swToBox = (Switch) findViewById(R.id.sw_box);
        swToCloud = (Switch) findViewById(R.id.sw_cloud);
        tv_clear_cache = (RelativeLayout) findViewById(R.id.tv_clear_cache);
        tvSize = (TextView) findViewById(R.id.tvSize);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        tvDownloadLocalPath = (TextView) findViewById(R.id.tv_download_local_path);
        tvChangePath = (TextView) findViewById(R.id.tv_change_path);
        tvChangePsw = (TextView) findViewById(R.id.tv_change_psw);

        // The two upload switches get click listeners rather than checked-change listeners, so the
        // setChecked calls in onViewClicked and initViews do not re-enter the handler.
        tv_clear_cache.setOnClickListener(this::onViewClicked);
        findViewById(R.id.sw_box).setOnClickListener(this::onViewClicked);
        findViewById(R.id.sw_cloud).setOnClickListener(this::onViewClicked);
        findViewById(R.id.lrPreAblum).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_logout).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_change_psw).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_change_path).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_new_tip).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_back).setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // A tap is dropped when AntiShake.check reports true for this view id.
        if (AntiShake.check(id)) {
            return;
        }
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.tv_new_tip) {
            startActivity(NewMessageActivity.class);

        } else if (id == R.id.tv_change_path) {
            startActivityForResult(new Intent(this, ChangePathActivity.class), RESULT_CODE_CHANGE_PATH);

        } else if (id == R.id.tv_change_psw) {
            startActivity(ChangePswActivity.class);
        }  else if (id == R.id.lrPreAblum) {
            startActivity(PreAblumActivity.class);

        } else if (id == R.id.tv_logout) {
            // A new popup is built on each logout tap; the field keeps the latest one so onDestroy
            // can dismiss it.
            deletePop = new DeletePop(this);
            deletePop.setOnFileDelListener(new DeletePop.onFileDelListener() {
                @Override
                public void cancle() {
                    deletePop.cancel();
                }

                @Override
                public void sure() {
                    deletePop.cancel();
                    AppSpUtils.getInstance(PboxApplication.instance()).removeUserTest();
                    UserUtils.loginOut(false);

                    //清除所有界面
                    for (Activity activity : BaseActivity.activities) {
                        if (!(activity instanceof SettingActivity)) {
                            activity.finish();
                        }
                    }

                    startActivity(new Intent(SettingActivity.this, RegisterOneActivity.class));
                    finish();
                }
            });
            deletePop.setTitle("确定退出当前账户?");
            deletePop.showAtLocation(Gravity.BOTTOM, -1, -1);

        } else if (id == R.id.sw_cloud) {
            // A tap on the cloud switch sets UPLOAD_TYPE to 1, unchecks the box switch and stores
            // "1"; the box branch mirrors this with 0 and "0".
            FileConstant.UPLOAD_TYPE = 1;
            // Both states are set explicitly because a tap on an already checked switch toggles it
            // off, which would leave neither switch on.
            swToBox.setChecked(false);
            swToCloud.setChecked(true);

            AppSpUtils.getInstance().putSP("upload_type","1");
            TaskManager.getInstance().switchUploadType();

        } else if (id == R.id.sw_box) {
            FileConstant.UPLOAD_TYPE = 0;
            swToBox.setChecked(true);
            swToCloud.setChecked(false);
            AppSpUtils.getInstance().putSP("upload_type","0");
            TaskManager.getInstance().switchUploadType();

        } else if (id == R.id.tv_clear_cache) {
            // The toast and the size refresh happen only when deleteDir returns 1; any other
            // result leaves the old size text on screen.
            if (FileUtils.deleteDir(getExternalFilesDir("pbox").getPath()) == 1) {
                ToastUtils.showShortToast(SettingActivity.this, "清除缓存成功");
                tvSize.setText(NumUtils.getNetFileSizeDescription(FileUtils.getDirSizeByDir(getExternalFilesDir("pbox").getPath())));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_CODE_CHANGE_PATH) {
                // When no Intent comes back, storagePath stays null and that null is both stored
                // and displayed.
                String storagePath = null;
                if (data != null) {
                    storagePath = data.getStringExtra("choice_path");
                }
                AppSpUtils.getInstance().putSP("storagePath",storagePath);
                tvDownloadLocalPath.setText(storagePath);
            }
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        tvTitle.setText(getResources().getString(R.string.setting));
        int curVersion = VersionSpUtils.readInt(URLConfig.KEY_URL, URLConfig.DEFAULT_VERSION);
        if (curVersion == 1) {
            tv_logout.setVisibility(View.VISIBLE);
        } else {
            tv_logout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(AppSpUtils.getInstance().getSP("storagePath"))) {
            defaultPath = AppSpUtils.getInstance().getSP("storagePath");
        }
        tvDownloadLocalPath.setText(defaultPath);
        // p 渠道的 release 包隐藏退出按钮
        if (BuildConfig.FLAVOR.equals("p") && BuildConfig.BUILD_TYPE.equals("release")) {
            tv_logout.setVisibility(View.GONE);
        } else {
            tv_logout.setVisibility(View.VISIBLE);
        }
        // The preference is inverted: an empty value means Wi-Fi-only is on. Checking the switch
        // stores "" and unchecking it stores "true", so a fresh install starts with the switch
        // checked.
        swOnlyWifi.setChecked(TextUtils.isEmpty(AppSpUtils.getInstance().getSP("isDownLoadOnWIFI")));
        // The listener is attached after the initial setChecked, so loading the screen does not
        // write the preference back.
        swOnlyWifi.setOnCheckedChangeListener((buttonView, isChecked) -> AppSpUtils.getInstance().putSP("isDownLoadOnWIFI", isChecked ? "" : "true"));

        // Shows the current size of the app's "pbox" external files directory, the same directory
        // the clear-cache row deletes.
        tvSize.setText(NumUtils.getNetFileSizeDescription(FileUtils.getDirSizeByDir(getExternalFilesDir("pbox").getPath())));

        // The switches follow FileUtils.getUploadType: 0 checks box, 1 checks cloud, and any other
        // value leaves both unchecked.
        swToBox.setChecked(FileUtils.getUploadType()==0);
        swToCloud.setChecked(FileUtils.getUploadType() == 1);
    }


    @Override
    public void msgBack(SendBean bean) {

    }

    @Override
    protected void onDestroy() {
        // deletePop exists only after a logout tap, so it can be null. Dismissing it keeps the
        // popup from outliving this activity's window.
        if (deletePop != null) {
            deletePop.dismiss();
        }
        super.onDestroy();
    }

}
