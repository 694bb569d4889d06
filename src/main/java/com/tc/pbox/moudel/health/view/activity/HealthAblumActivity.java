package com.tc.pbox.moudel.health.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velnelix.ouyu.URLConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.health.bean.PubHealthDeviceBean;
import com.tc.pbox.moudel.health.bean.SelectedMeasureDataBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.connection.ClientPerson;

/**
 * Health home (Home's health shortcut): the box's blood-pressure meters (10113). Picking one makes
 * it the meter of the measuring flow (SelectedMeasureDataBean) and opens its first step; the
 * measuring screens come back here when they are left.
 */
public class HealthAblumActivity extends BaseActivity implements ClientPerson.MsgCallBack1 {
    private static final String TAG = HealthAblumActivity.class.getSimpleName();

    TextView title;
    RecyclerView rvPubDevice;
    LinearLayout llNoData;

    List<PubHealthDeviceBean> pubDeviceList = new ArrayList<>();
    PubDeviceAdapter pubDeviceAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_ablum;
    }

    @Override
    protected void onCreate() {
        title = findViewById(R.id.tv_title_1);
        rvPubDevice = findViewById(R.id.rv_health_pub_device);
        llNoData = findViewById(R.id.ll_no_data);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("家庭健康");
        pubDeviceAdapter = new PubDeviceAdapter(pubDeviceList);
        rvPubDevice.setLayoutManager(new GridLayoutManager(this, 2));
        rvPubDevice.setAdapter(pubDeviceAdapter);
        pubDeviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            SelectedMeasureDataBean.pubHealthDevice = pubDeviceList.get(position);
            startActivity(HealthMeasureDataStepOneActivity.class);
        });
        showProgressBar();
        ClientPersonUtils.getInstance().queryPubHealthDeviceList(0, this);
    }

    @Override
    public void msgBack(int cmd, int code, String msg, String json) {
        Log.d(TAG, "code is: " + code + " ; cmd: " + cmd + " ; and msg is: " + msg + " ; and json is: " + json);
        hideProgressBar();
        if (cmd != 10113) {
            return;
        }
        if (code != 0) {
            runOnUiThread(() -> ToastUtils.showToast(msg));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            List<PubHealthDeviceBean> list = new Gson().fromJson(jsonObject.getJSONArray("items").toString(),
                    new TypeToken<List<PubHealthDeviceBean>>() {
                    }.getType());
            runOnUiThread(() -> {
                pubDeviceList = list == null ? new ArrayList<>() : list;
                pubDeviceAdapter.setNewData(pubDeviceList);
                llNoData.setVisibility(pubDeviceList.isEmpty() ? View.VISIBLE : View.GONE);
                rvPubDevice.setVisibility(pubDeviceList.isEmpty() ? View.GONE : View.VISIBLE);
            });
        } catch (JSONException e) {
            Log.e(TAG, "Json Error: " + e.getLocalizedMessage());
        }
    }

    class PubDeviceAdapter extends BaseQuickAdapter<PubHealthDeviceBean, BaseViewHolder> {
        PubDeviceAdapter(@Nullable List<PubHealthDeviceBean> data) {
            super(R.layout.item_health_pub_device, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PubHealthDeviceBean item) {
            helper.setText(R.id.tv_pub_device_title, item.getName());
            helper.setText(R.id.tv_device_name, item.getModel());
            helper.setVisible(R.id.tv_device_model, false);
            helper.setImageResource(R.id.iv_device_img, R.mipmap.xueyaji_ico);
            GlideUtils.loadImg(HealthAblumActivity.this, URLConfig.BASE_URL + "/device/image?name=" + Uri.encode(item.getName()) + "&model=" + Uri.encode(item.getModel()), (ImageView) helper.getView(R.id.iv_device_img), R.mipmap.xueyaji_ico);
        }
    }
}
