/*
 * Version info screen. It first decides whether to show the new-version panel, then asks the
 * server for an update and, on success, fills the panel from the shared UpdateUtils.versionBean.
 * initViews fixes the order: views are bound first, then setView sets the panel's visibility, then
 * initData starts the request, whose callback may show the panel again. The update button hands
 * off to UpdateUtils.goUpdate.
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
import com.tc.pbox.update.DownLoadManager;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UpdateUtils;
import com.xuhao.didi.socket.common.interfaces.utils.TextUtils;

public class AppVerInfoActivity extends BaseActivity implements View.OnClickListener {

    ImageView back;
    TextView title;
    TextView tvContent;
    TextView tvGoUpdate;
    LinearLayout lrNewVersion;
    TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_info;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // Must run first, because setView and initData both use the views bound here.
        findViewByIdAndListener();
        title.setText("版本信息");
        setView();
        initData();
    }

    /**
     * Shows the panel unless MainActivity is among the open activities and UpdateUtils.versionBean
     * exists. In that case the panel shows only when the server code is higher: a server code of
     * 12 against an installed 10 shows it, while 10 against 10 hides it.
     */
    public void setView() {
        MainActivity mainActivity = null;
        // Scans every entry, so if more than one MainActivity is open, the last one found is kept.
        for (Activity act : activities) {
            if (act instanceof MainActivity) {
                mainActivity = (MainActivity) act;
            }
        }
        if (mainActivity == null) {
            lrNewVersion.setVisibility(View.VISIBLE);
        } else if (mainActivity != null && UpdateUtils.versionBean != null) {
            if (UpdateUtils.versionBean.version_code>DownLoadManager.getVersionCode(this)){
                lrNewVersion.setVisibility(View.VISIBLE);
            }else {
                lrNewVersion.setVisibility(View.GONE);
            }
        } else {
            lrNewVersion.setVisibility(View.VISIBLE);
        }
    }

    public void initData() {
        // Sends the installed version code along with the request. Failures reach the second
        // lambda, which toasts the text CustomException.handleException produces.
        RetrofitClient.getInstance().getApi()
                .checkUpdateAppByVersionCode(1, DownLoadManager.getVersionCode(PboxApplication.instance()))
                .compose(RxScheduler.Flo_io_main()).subscribe(versionBeanApiResponse -> {
            // parseData fills this response's flat fields, but the display below reads
            // UpdateUtils.versionBean rather than this object.
            versionBeanApiResponse.parseData();
            if (versionBeanApiResponse.code==0){
                // Shows the panel only when the shared bean has a non-empty package URL. This
                // branch never hides the panel, so one made visible by setView stays visible.
                if (tvContent != null && !TextUtils.isEmpty(UpdateUtils.versionBean.package_url)) {
                    lrNewVersion.setVisibility(View.VISIBLE);
                    tvVersion.setText("v" + UpdateUtils.versionBean.version);
                    tvContent.setText(UpdateUtils.versionBean.summary);
                }
            }else {
                // A non-zero code is reported by toasting the server's msg.
                ToastUtils.showToast(versionBeanApiResponse.msg);
            }

        },throwable -> {
            ToastUtils.showToast(CustomException.handleException(throwable));
        });
    }


    public void findViewByIdAndListener() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        tvContent = findViewById(R.id.tvContent);
        tvGoUpdate = findViewById(R.id.tvGoUpdate);
        lrNewVersion = findViewById(R.id.lrNewVersion);
        tvVersion = findViewById(R.id.tvVersion);

        tvGoUpdate.setOnClickListener(this);
        back.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Two separate checks rather than else-if; a view matches at most one of the ids.
        if (view.getId() == R.id.back) {
            finish();
        }
        if (view.getId()== R.id.tvGoUpdate){
            UpdateUtils.goUpdate(this);
        }
    }
}
