/*
 * Shows the account page: the masked user name, nickname, avatar, current device name and storage
 * use, app version, an unread-message dot and an update badge, and sends taps on its items to
 * other screens. initBoxInfo reads the current user and device from UserUtils and fills the views.
 * It runs when the view is set up, on each "switchBox" event, and after a device-list reply
 * reaches msgBack. The fragment sets itself as ClientPerson's message callback in initView and
 * onResume and clears it in onDestroy. A connect/pause button pair starts and stops a background
 * loop that calls initBox; the two sides coordinate through the volatile isStop flag.
 */
package com.tc.pbox.moudel.account.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.velnelix.ouyu.URLConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.BaseFragment;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.moudel.account.view.activity.AboutActivity;
import com.tc.pbox.moudel.account.view.activity.AppVerInfoActivity;
import com.tc.pbox.moudel.account.view.activity.DeviceDetailActivity;
import com.tc.pbox.moudel.account.view.activity.DeviceListActivity;
import com.tc.pbox.moudel.account.view.activity.DeviceManagerActivity;
import com.tc.pbox.moudel.account.view.activity.SettingActivity;
import com.tc.pbox.moudel.account.view.activity.UserInfoActivity;
import com.tc.pbox.moudel.account.view.activity.YongFanKuiActivity;
import com.tc.pbox.moudel.account.view.activity.YongHuGuanLiActivity;
import com.tc.pbox.moudel.family.view.activity.FamilyManagerActivity;
import com.tc.pbox.moudel.message.MessageActivity;
import com.tc.pbox.moudel.prefile.PreAndResuFileActivity;
import com.tc.pbox.moudel.recycle.activity.RecycleBinActivity;
import com.tc.pbox.network.http.CustomException;
import com.tc.pbox.network.http.RetrofitClient;
import com.tc.pbox.network.http.RxScheduler;
import com.tc.pbox.update.DownLoadManager;
import com.tc.pbox.upload.filemanager.FileSystemServer;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UpdateUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.custom.BubbleProgressView;

import java.util.List;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.SendBean;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONObject;

public class PersonalFragment extends BaseFragment implements ClientPerson.MsgCallBack {
    /**
     * View references are filled in onCreateView; the other methods use them without null checks,
     * so they must not run before it.
     */
    TextView tvName;
    TextView tvPhone;
    ImageView imgUpdate;
    TextView tvDeviceName;
    BubbleProgressView progressBar;
    TextView yonghu;
    TextView shebei;
    RelativeLayout fankui;
    ImageView img_xiaoxi;
    RelativeLayout guanyu;
    RelativeLayout gengxin;
    TextView deviceManager;
    RelativeLayout rlUserInfo;
    TextView rlFamily;

    ImageView imgHead;
    LinearLayout lrDeviceInfo;

    TextView tvTotalusage;
    TextView tvVersion;
    TextView tvCurrentUseage;

    ImageView recycle;
    RelativeLayout rlRecycle;
    View point;


    /**
     * Static, so it is shared by every instance and survives recreating the fragment within the
     * process; only the first setProgress call after start-up animates the bar.
     */
    public static boolean isVisit;

    @Override
    public View onCreateView() {
        connect = (Button) findViewById(R.id.btconnect);
        pause = (Button) findViewById(R.id.pause);

        findViewById(R.id.pause).setOnClickListener(this::onViewClicked);
        findViewById(R.id.btconnect).setOnClickListener(this::onViewClicked);
        findViewById(R.id.btQueryFile).setOnClickListener(v -> {
            FileSystemServer.getFileList(false, 0, FileUtils.selectedCurDiskpath, null);
        });

        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        imgUpdate = (ImageView) findViewById(R.id.imgUpdate);
        tvDeviceName = (TextView) findViewById(R.id.tv_deviceName);
        progressBar = (BubbleProgressView) findViewById(R.id.progress_bar);
        yonghu = (TextView) findViewById(R.id.yonghu);
        shebei = (TextView) findViewById(R.id.shebei);
        fankui = (RelativeLayout) findViewById(R.id.fankui);
        img_xiaoxi = (ImageView) findViewById(R.id.img_xiaoxi);
        guanyu = (RelativeLayout) findViewById(R.id.guanyu);
        gengxin = (RelativeLayout) findViewById(R.id.gengxin);
        deviceManager = (TextView) findViewById(R.id.deviceManager);
        rlUserInfo = (RelativeLayout) findViewById(R.id.rlUserInfo);
        rlFamily = (TextView) findViewById(R.id.rlFamily);
        imgHead = (ImageView) findViewById(R.id.imgHead);
        lrDeviceInfo = (LinearLayout) findViewById(R.id.lrDeviceInfo);
        tvTotalusage = (TextView) findViewById(R.id.tvTotalusage);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        tvCurrentUseage = (TextView) findViewById(R.id.tv_current_useage);
        recycle = (ImageView) findViewById(R.id.recycle);
        rlRecycle = (RelativeLayout) findViewById(R.id.rlRecycle);
        point = findViewById(R.id.point);

        findViewById(R.id.rlRecycle).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rlFamily).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rlBeifen).setOnClickListener(this::onViewClicked);
        findViewById(R.id.img_xiaoxi).setOnClickListener(this::onViewClicked);
        findViewById(R.id.lrDeviceInfo).setOnClickListener(this::onViewClicked);
        findViewById(R.id.img_set).setOnClickListener(this::onViewClicked);
        findViewById(R.id.imgHead).setOnClickListener(this::onViewClicked);
        findViewById(R.id.gengxin).setOnClickListener(this::onViewClicked);
        findViewById(R.id.guanyu).setOnClickListener(this::onViewClicked);
        findViewById(R.id.fankui).setOnClickListener(this::onViewClicked);
        findViewById(R.id.shebei).setOnClickListener(this::onViewClicked);
        findViewById(R.id.deviceManager).setOnClickListener(this::onViewClicked);
        findViewById(R.id.yonghu).setOnClickListener(this::onViewClicked);

        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers before the first draw so that device-list replies update this page.
        ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(this);
        initBoxInfo();

        // Observed with this fragment as lifecycle owner, so the redraw for a switched box happens
        // only while the fragment is active.
        registerSubscriber("switchBox", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String key) {
                initBoxInfo();
            }
        });
    }

    /**
     * Does nothing until a user is logged in. Device-specific views are hidden when no device is
     * selected, and the usage labels then show "0.0B".
     */
    public void initBoxInfo() {
        if (UserUtils.getCurrentUser() == null)
            return;
        tvVersion.setText("V" + DownLoadManager.getVersionName(getActivity()));

        String name = UserUtils.getCurrentUser().getUser_name();
        // Hides the middle of the user name; see transformNumber.
        String nameShow = transformNumber(name);
        tvPhone.setText(nameShow);

        tvName.setText(TextUtils.isEmpty(UserUtils.getCurrentUser().getNick_name()) ? "未设置昵称" : UserUtils.getCurrentUser().getNick_name());
        tvDeviceName.setText(UserUtils.getCurrentDevice() == null ? "未设置" : UserUtils.getDeviceName(UserUtils.getCurrentDevice()));

        // An avatar value containing "http" is used as it is; any other value is treated as a path
        // under URLConfig.BASE_URL. With no avatar the URL stays empty and gets only the token
        // query.
        String url = "";
        if (!TextUtils.isEmpty(UserUtils.getCurrentUser().getAvatar()))
            if (UserUtils.getCurrentUser().getAvatar().indexOf("http") >= 0)
                url = UserUtils.getCurrentUser().getAvatar();
            else {
                url = URLConfig.BASE_URL + UserUtils.getCurrentUser().getAvatar();
            }
        // The token is added as a query parameter unless the URL already contains "token". This
        // keeps a token from being added twice.
        if (!url.contains("token")) {
            url = url + "?" + "token=" + UserUtils.getCurrentUser().getToken();
        }

        GlideUtils.loadOvalImage(getActivity(), url, imgHead);

        yonghu.setVisibility(UserUtils.getCurrentDevice() == null ? View.GONE : View.VISIBLE);
        lrDeviceInfo.setVisibility(UserUtils.getCurrentDevice() == null ? View.GONE : View.VISIBLE);

        // The check for a non-zero total keeps the division below from failing. The value passed
        // to setProgress is the used share as a fraction: used 250 of total 1000 gives
        // 250*100/1000 = 25, then 25/100 = 0.25.
        if (UserUtils.getCurrentDevice() != null && UserUtils.getCurrentDevice().getTotal_memory() != 0) {
            try {
                setProgress(1f * (UserUtils.getCurrentDevice().getUsed_memory() * 100 / UserUtils.getCurrentDevice().getTotal_memory()) / 100, NumUtils.getNetFileSizeDescription(UserUtils.getCurrentDevice().getUsed_memory()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            tvCurrentUseage.setText("" + NumUtils.getNetFileSizeDescription(UserUtils.getCurrentDevice().getUsed_memory()));
            tvTotalusage.setText("" + NumUtils.getNetFileSizeDescription(UserUtils.getCurrentDevice().getTotal_memory()));
        } else {
            tvCurrentUseage.setText("0.0B");
            tvTotalusage.setText("0.0B");
        }
    }


    /**
     * Needs a name of at least 11 characters, or substring throws. It keeps characters 0–2 and
     * 7–10 and puts four asterisks between them. For example, "abcdefghijk" becomes "abc****hijk".
     */
    private String transformNumber(String name) {
        return name.substring(0, 3) + "****" + name.substring(7, 11);
    }

    /**
     * The first call animates the bar to the percentage without the usage text, then sets isVisit.
     * Later calls set the percentage and usage label directly.
     */
    private void setProgress(float percent, String usage) {
        if (isVisit) {
            progressBar.setProgress(percent, usage);
        } else {
            progressBar.setProgressWithAnim(percent);
            isVisit = true;
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // A click is dropped when AntiShake.check reports this view id.
        if (AntiShake.check(id)) {
            return;
        }
        if (id == R.id.rlBeifen) {
            //备份还原
            startActivity(new Intent(getActivity(), PreAndResuFileActivity.class));
        } else if (id == R.id.yonghu) {

            //用户管理
            Bundle bundle = new Bundle();
            // The "into" extra passes the title text that the opened screen receives. The same
            // holds for the other bundles below.
            bundle.putString("into", "账号管理");
            startActivity(YongHuGuanLiActivity.class, bundle);
        } else if (id == R.id.shebei) {
            //设备管理
            Bundle bundle = new Bundle();
            bundle.putString("into", "我的盒子");
            startActivity(DeviceListActivity.class, bundle);
        } else if (id == R.id.fankui) {
            //用户反馈
            startActivity(new Intent(getActivity(), YongFanKuiActivity.class));
        } else if (id == R.id.guanyu) {
            //关于
            startActivity(new Intent(getActivity(), AboutActivity.class));
        } else if (id == R.id.gengxin) {
            //更新
            checkUpdate();
        } else if (id == R.id.lrDeviceInfo) {
            //跳转设备详情
            startActivity(new Intent(getActivity(), DeviceDetailActivity.class));
        } else if (id == R.id.imgHead) {
            //跳转用户信息
            startActivity(new Intent(getActivity(), UserInfoActivity.class));
        } else if (id == R.id.img_set) {
            //设置
            startActivity(new Intent(getActivity(), SettingActivity.class));
        } else if (id == R.id.img_xiaoxi) {
            //消息
            startActivity(new Intent(getActivity(), MessageActivity.class));
        } else if (id == R.id.rlFamily) {
            //家庭成员
            Bundle bundle = new Bundle();
            bundle.putString("into", "家庭成员");
            startActivity(FamilyManagerActivity.class, bundle);
        } else if (id == R.id.deviceManager) {
            // Request code 100 is passed, but onActivityResult only forwards to the base class.
            startActivityForResult(new Intent(getContext(), DeviceManagerActivity.class), 100);
        } else if (id == R.id.rlRecycle) {
            //回收站
            startActivity(new Intent(getActivity(), RecycleBinActivity.class));
        }
        else if (id == R.id.btconnect) {
            // Only one polling thread can run: a second tap while one runs returns here because
            // isStop is already false.
            if (!isStop) {
                return;
            }
            isStop = false;
            // Calls initBox about once a second until the pause button or onDestroy sets isStop; the flag is
            // checked only once per loop, so one more call can happen after pausing.
            PNUtils.newThread(() -> {
                while (true) {
                    if (isStop) {
                        return;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The listener given to initBox always returns false.
                    ClientPersonUtils.getInstance().initBox(message -> {
                        return false;
                    });
                }
            });
        }
        else if (id == R.id.pause) {
            // Only sets the flag; the loop sees it on its next pass.
            isStop = true;
            ToastUtils.showToast("停止成功");
        }
    }

    /**
     * Asks the server whether a newer build exists for the installed version code and stores the
     * answer in UpdateUtils.versionBean, which onResume reads again for the badge.
     */
    public void checkUpdate() {
        RetrofitClient.getInstance().getApi().checkUpdateAppByVersionCode(1, DownLoadManager.getVersionCode(
                PboxApplication.instance()))
                .compose(RxScheduler.Flo_io_main())
                .subscribe(bean -> {
                    UpdateUtils.versionBean = bean.parseData();
                    // A response code other than 0 is reported to the user as "already the newest
                    // version", the same as an equal or lower version.
                    if (UpdateUtils.versionBean.code == 0) {
                        // The badge shows only when the server's version_code is greater than the
                        // installed one.
                        imgUpdate.setVisibility(UpdateUtils.versionBean.version_code > DownLoadManager.getVersionCode(getActivity()) ? View.VISIBLE : View.GONE);
                        //有更新，跳转升级页面
                        if (UpdateUtils.versionBean.version_code <= DownLoadManager.getVersionCode(getActivity())) {
                            ToastUtils.showToast("当前已经是最新版本");
                        } else {
                            startActivity(new Intent(getActivity(), AppVerInfoActivity.class));
                        }

                    } else {
                        ToastUtils.showToast("当前已经是最新版本");
                    }
                }, throwable -> {
                    // Request failures are turned into a message by
                    // CustomException.handleException and shown as a toast.
                    ToastUtils.showToast(CustomException.handleException(throwable));
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume so that msgBack receives device-list messages while the
        // page is shown.
        ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(this);
        ClientPersonUtils.getInstance().getBoxList();
        initMessage();

        // Uses the result of the last checkUpdate, if any, so the badge stays correct after
        // returning from another screen.
        if (UpdateUtils.versionBean != null)
            imgUpdate.setVisibility(UpdateUtils.versionBean.version_code > DownLoadManager.getVersionCode(getActivity()) ? View.VISIBLE : View.GONE);
    }

    public void initMessage() {
        // The unread check reports its result through a callback. The dot is shown when readstate
        // is 0, and the change is posted to the UI thread through PNUtils.runOnUI.
        ClientPersonUtils.getInstance().isHaveMessage((commandid, readstate, messageid, messageTitle) -> {
            PNUtils.runOnUI(0, () -> {
                point.setVisibility(readstate == 0 ? View.VISIBLE : View.GONE);
            });
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_personal;
    }


    @Override
    protected void onStateRefresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling loop and removes this fragment as message receiver, so no callbacks
        // reach views that are being destroyed.
        isStop = true;
        ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Volatile because the main thread writes it and the polling thread reads it. It starts true,
     * meaning no loop is running.
     */
    volatile boolean isStop = true;
    Button connect;
    Button pause;
    @Override
    public void msgBack(SendBean msg) {
        try {

            if (msg.msgBean.cmd == 10051) {

                JSONObject jsonObject = new JSONObject(msg.msgBean.json);
                List<MyDeviceBean> listAll = new Gson().fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<MyDeviceBean>>() {
                }.getType());

                if (listAll != null)
                    for (MyDeviceBean bean : listAll) {
                        // A list with several matching entries is applied in order, so the last
                        // match wins.
                        if (bean.getDevice_id().equals(UserUtils.getCurrentDevice().getDevice_id())) {
                            UserUtils.getCurrentDevice().setBind_num(bean.getBind_num());

                            UserUtils.getCurrentDevice().setTotal_memory(bean.total_memory);
                            UserUtils.getCurrentDevice().setUsed_memory(bean.used_memory);
                        }
                    }

                // msgBack is not run on the main thread in every case, so view updates go through
                // runOnUiThread.
                getActivity().runOnUiThread(() -> {
                    initBoxInfo();
                });


            }

        } catch (Exception e) {

        }

    }

}
