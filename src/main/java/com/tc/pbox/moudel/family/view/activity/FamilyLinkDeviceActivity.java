package com.tc.pbox.moudel.family.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velnelix.ouyu.URLConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.family.bean.FamilyPersonInfoBean;
import com.tc.pbox.moudel.health.bean.QuerySelfHealthDeviceBean;
import com.tc.pbox.moudel.health.view.activity.HealthDeviceEditActivity;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.connection.ClientPerson;

/**
 * A family member's linked devices ("familyObject"): the user's own health devices (10103, read
 * page by page) whose family member is this one; a device opens its edit screen.
 */
public class FamilyLinkDeviceActivity extends BaseActivity implements ClientPerson.MsgCallBack1 {
    private static final String TAG = FamilyLinkDeviceActivity.class.getSimpleName();

    TextView title;
    RecyclerView rvDevice;
    LinearLayout llNoData;

    FamilyPersonInfoBean mFamilyPerson;
    List<QuerySelfHealthDeviceBean> linkDevices = new ArrayList<>();
    BaseQuickAdapter<QuerySelfHealthDeviceBean, BaseViewHolder> adapter;
    /**
     * Page being read and the devices seen so far over all pages.
     */
    int currentPage = 0;
    int readCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_link_device;
    }

    @Override
    protected void onCreate() {
        title = findViewById(R.id.tv_title_1);
        rvDevice = findViewById(R.id.rv_link_device);
        llNoData = findViewById(R.id.ll_no_data);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("已连接的设备");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFamilyPerson = (FamilyPersonInfoBean) bundle.getSerializable("familyObject");
        }
        adapter = new BaseQuickAdapter<QuerySelfHealthDeviceBean, BaseViewHolder>(R.layout.item_health_self_device, linkDevices) {
            @Override
            protected void convert(BaseViewHolder helper, QuerySelfHealthDeviceBean item) {
                helper.setText(R.id.tv_self_device_title, item.getName());
                helper.setText(R.id.tv_self_device_name, item.getModel());
                helper.setText(R.id.iv_self_device_family_name, item.getFamilyUserName());
                GlideUtils.loadOvalImage(FamilyLinkDeviceActivity.this, item.getFamilyUserAvatar(), (ImageView) helper.getView(R.id.iv_self_device_family_avatar));
                GlideUtils.loadImg(FamilyLinkDeviceActivity.this, URLConfig.BASE_URL + "/device/image?name=" + Uri.encode(item.getName()) + "&model=" + Uri.encode(item.getModel()), (ImageView) helper.getView(R.id.iv_self_device_avatar), R.mipmap.ic_shoubiao);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            Bundle args = new Bundle();
            args.putSerializable("querySelfHealthDevice", linkDevices.get(position));
            startActivity(HealthDeviceEditActivity.class, args);
        });
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        rvDevice.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        linkDevices.clear();
        currentPage = 0;
        readCount = 0;
        showProgressBar();
        ClientPersonUtils.getInstance().querySelfHealthDeviceList(currentPage, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screen may have unlinked or deleted the device.
        loadData();
    }

    @Override
    public void msgBack(int cmd, int code, String msg, String json) {
        Log.d(TAG, "code is: " + code + " ; cmd: " + cmd + " ; and msg is: " + msg + " ; and json is: " + json);
        if (cmd != 10103) {
            return;
        }
        if (code != 0) {
            hideProgressBar();
            runOnUiThread(() -> ToastUtils.showToast(msg));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            int total = jsonObject.getInt("total");
            List<QuerySelfHealthDeviceBean> list = new Gson().fromJson(jsonObject.getJSONArray("items").toString(),
                    new TypeToken<List<QuerySelfHealthDeviceBean>>() {
                    }.getType());
            List<QuerySelfHealthDeviceBean> mine = new ArrayList<>();
            if (list != null) {
                readCount += list.size();
                for (QuerySelfHealthDeviceBean bean : list) {
                    if (mFamilyPerson != null && mFamilyPerson.getFamilyUserId() != null
                            && bean.getFamilyUserId() == mFamilyPerson.getFamilyUserId()) {
                        mine.add(bean);
                    }
                }
            }
            boolean more = list != null && !list.isEmpty() && readCount < total;
            runOnUiThread(() -> {
                linkDevices.addAll(mine);
                adapter.notifyDataSetChanged();
                if (!more) {
                    hideProgressBar();
                    llNoData.setVisibility(linkDevices.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
            if (more) {
                currentPage++;
                ClientPersonUtils.getInstance().querySelfHealthDeviceList(currentPage, this);
            }
        } catch (JSONException e) {
            hideProgressBar();
            Log.e(TAG, "Json Error: " + e.getLocalizedMessage());
        }
    }
}
