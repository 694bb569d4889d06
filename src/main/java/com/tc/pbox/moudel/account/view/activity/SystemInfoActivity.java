/*
 * Shows the box's current system version and whether a newer one exists. initData asks
 * FileSystemServer for the box system info. When the result is 0, it reads hardware_version, shows
 * it, and sends it with 9 to the Retrofit update check. A non-empty package_url reveals the
 * new-version section with its version and summary; otherwise the "up to date" text is shown. A
 * non-zero result is shown as a toast unless its message is "无可更新版本".
 */
package com.tc.pbox.moudel.account.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.MainActivity;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.network.http.CustomException;
import com.tc.pbox.network.http.RetrofitClient;
import com.tc.pbox.network.http.RxScheduler;
import com.tc.pbox.upload.filemanager.FileSystemServer;
import com.tc.pbox.utils.ToastUtils;
import com.xuhao.didi.socket.common.interfaces.utils.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfoActivity extends BaseActivity implements View.OnClickListener {
    ImageView back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewByIdAndListener();
        title.setText("系统信息");

        setView();
        initData();

    }

    public void setView() {
        MainActivity mainActivity = null;
        for (Activity activity : activities) {
            if (mainActivity instanceof MainActivity)
                mainActivity = ((MainActivity) activity);
        }
    }

    /**
     * Bound in findViewByIdAndListener, which initViews calls before setting the title.
     */
    TextView title;
    TextView tvisVersionOk, tvNewVersion, tvContent, tvVersionNam;
    LinearLayout lrNewVersion;

    public void initData() {
        showProgressBar();
        SystemInfoActivity activity = this;
        FileSystemServer.getBoxSystemInfo(new FileSystemServer.CallBack2() {
            @Override
            public void callBack(int what, int result, String msg, String data) {
                try {

                    // The progress bar is hidden before parsing, so it goes away even when the
                    // JSON turns out to be bad.
                    activity.hideProgressBar();
                    if (result == 0) {
                        JSONObject jsonObject = new JSONObject(data);
                        // getString throws JSONException when hardware_version is missing; the
                        // catch below only prints it, so no version or update state is shown.
                        String hardware_version = jsonObject.getString("hardware_version");
                        activity.runOnUiThread(() -> activity.tvVersionNam.setText("当前版本:V" + hardware_version));
                        RetrofitClient.getInstance().getApi().checkUpdateAppByVersionName(9, hardware_version).compose(RxScheduler.Flo_io_main()).subscribe(bean -> {
                            // parseData is called before code, package_url, version and summary
                            // are read.
                            bean.parseData();
                            if (bean.code == 0) {
                                if (!TextUtils.isEmpty(bean.package_url)) {
                                    activity.lrNewVersion.setVisibility(View.VISIBLE);
                                    activity.tvisVersionOk.setVisibility(View.GONE);
                                    activity.tvNewVersion.setText("v" + bean.version);
                                    activity.tvContent.setText(bean.summary);
                                } else {
                                    activity.tvisVersionOk.setVisibility(View.VISIBLE);
                                    activity.lrNewVersion.setVisibility(View.GONE);
                                }
                            } else {
                                activity.lrNewVersion.setVisibility(View.GONE);
                                if (bean.code == 1) ToastUtils.showToast(bean.msg);
                            }
                        }, throwable -> {
                            activity.lrNewVersion.setVisibility(View.GONE);
                            ToastUtils.showToast(CustomException.handleException(throwable));
                        });
                    } else {
                        if (!msg.equals("无可更新版本"))
                            ToastUtils.showShortToast(PboxApplication.instance(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void findViewByIdAndListener() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        tvisVersionOk = (TextView) findViewById(R.id.tvisVersionOk);
        tvNewVersion = (TextView) findViewById(R.id.tvNewVersion);
        tvContent = (TextView) findViewById(R.id.tvContent);
        // The field is named tvVersionNam but is bound to R.id.tvVersionName.
        tvVersionNam = (TextView) findViewById(R.id.tvVersionName);
        lrNewVersion = (LinearLayout) findViewById(R.id.lrNewVersion);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is given this listener, and it closes the screen.
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
