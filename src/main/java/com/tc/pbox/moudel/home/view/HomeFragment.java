/*
 * Drives the home screen for the currently selected box, covering the connection banner, the
 * recent-files strip, a looping health-data card list and shortcuts into albums, transfers,
 * scanning and calling. initView wires the views and fires the first queries, and onResume repeats
 * the refreshes: box state, last-ten files, health data and unread messages. Results arrive on
 * callback threads and are moved to the UI thread before any view is touched. Box replies come
 * through msgCallBack, which is registered in initView, onResume and bindingBoxSuccess and cleared
 * in onPause. Bus events registered in dataObserver trigger the same refreshes after uploads, box
 * switches, binding and login changes.
 */
package com.tc.pbox.moudel.home.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import com.tc.bmaplib.util.LogCat;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demon.rxbus.RxBus;
import com.example.d_base_log.DPNUtils;
import com.example.d_base_log.LogInit;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.AbsLifecycleFragment;
import com.tc.pbox.MainActivity;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.base.RequestBean;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.event.MsgEvent;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.ablum.view.AblumSelectActivity;
import com.tc.pbox.moudel.ablum.view.FamilyAblumActivity;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.moudel.cloud.view.activity.NewFileDownLoadActivity;
import com.tc.pbox.moudel.cloud.vm.FileModel;
import com.tc.pbox.moudel.health.bean.FamilyHealthDataBean;
import com.tc.pbox.moudel.health.view.activity.HealthAblumActivity;
import com.tc.pbox.moudel.health.view.activity.HealthFamilyMeasureDataDetailActivity;
import com.tc.pbox.moudel.location.view.activity.ScanAllDeviceActivity;
import com.tc.pbox.moudel.message.MessageActivity;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.update.DownLoadManager;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.upload.filemanager.FileSystemServer;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.DateUtils;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.NoDoubleClickUtil;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.OuYuStartUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UpdateUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.AutoScrollRecyclerView;
import com.tc.pbox.view.SlideRecyleView;
import com.tc.pbox.view.SpacesItemDecoration;
import com.tc.pbox.view.WrapContentLinearLayoutManager;
import com.tc.pbox.view.custom.CustomClickListener;
import com.tc.pbox.view.dialog.ConnectedDevicePopupWindow;
import com.tc.pbox.view.dialog.TextDialog;
import com.tc.qrscanlib.zbar.QrManager;
import com.tc.qrscanlib.zbar.utils.PermissionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.linphone.core.LinphoneCore;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.SendBean;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class HomeFragment extends AbsLifecycleFragment<FileModel> implements View.OnClickListener {


    /**
     * Unread-message dot; initMessage shows it when the message query returns errCode 0.
     */
    View point;
    ImageView img_message,
            img_saomiao;
    TextView tv_family_album, tv_health_album;
    ImageView imgNoDynamics;
    TextView tvNoDynamics;
    TextView tvDynamicsUpload;
    SlideRecyleView recyclerView;
    TextView tvReConnect;
    ImageView imgLoading;
    LinearLayout rlBinding, lrConnectSuccess, lrConnectFail, lrUpload;
    RelativeLayout lrConnectLoading;
    TextView tv_photo, tv_video, tv_document, tv_music, tv_swich;
    TextView tvLoginOutBox;
    TextView tv_count_up;
    TextView tv_count_down;
    FrameLayout flUpcount;
    FrameLayout flUpDown;
    TextView tv_ouyu;
    /**
     * Backs the horizontal recent-files strip; its data list is replaced on each successful
     * upDateLastTenImg.
     */
    ImgAdpter adapter;
    heathAdpter heathAdpter;
    RelativeLayout rl_titlebar;
    /**
     * Vertical health list that startAuto scrolls one row at a time, with heathAdpter making it
     * look endless.
     */
    AutoScrollRecyclerView rvHeatlh;
    CardView cardViewFailed;
    MyDeviceBean isConnectDevice;
    boolean lastOnlineIsTick = true;

    String code = "eyJ0eXBlIjoiNSIsInJlcV9jb2RlIjoiYjEzYWQ1NmM4ZDVmMzRmNWQzYjJiNTM4Y2ViZGQyNjUiLCJzZXJ2ZV9tYXJrIjoiMTcyLjE3LjEwMC4xNCJ9";

    public HomeFragment() {
    }

    /**
     * Looks up every view before any listener or query uses it, then wires the listeners and
     * starts the first loads; the calls at the end depend on the adapters and views assigned
     * above.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        rvHeatlh = rootView.findViewById(R.id.rvHeatlh);
        cardViewFailed = rootView.findViewById(R.id.cardView_failed);
        tvReConnect = rootView.findViewById(R.id.tvReConnect);
        rlBinding = rootView.findViewById(R.id.rlBinding);
        point = findViewById(R.id.point);
        lrConnectSuccess = rootView.findViewById(R.id.lrConnectSuccess);
        lrConnectFail = rootView.findViewById(R.id.lrConnectFail);
        lrConnectLoading = rootView.findViewById(R.id.lrConnectLoading);
        lrUpload = rootView.findViewById(R.id.lrUpload);
        img_message = rootView.findViewById(R.id.img_message);
        tv_family_album = rootView.findViewById(R.id.tv_family_album);
        tv_health_album = rootView.findViewById(R.id.tv_health_album);
        img_saomiao = rootView.findViewById(R.id.img_saomiao);
        recyclerView = rootView.findViewById(R.id.imglist);
        tvGoBinding = rootView.findViewById(R.id.tvGoBinding);
        upload = rootView.findViewById(R.id.upload);
        imgLoading = rootView.findViewById(R.id.imgLoading);
        tv_swich = rootView.findViewById(R.id.tv_swich);
        rl_titlebar = rootView.findViewById(R.id.rl_titlebar);
        tv_music = rootView.findViewById(R.id.tv_music);
        tv_video = rootView.findViewById(R.id.tv_video);
        tv_document = rootView.findViewById(R.id.tv_document);
        tv_photo = rootView.findViewById(R.id.tv_photo);
        tvLoginOutBox = rootView.findViewById(R.id.tvLoginOutBox);
        tv_count_up = rootView.findViewById(R.id.tv_count_uploading);
        tv_count_down = rootView.findViewById(R.id.tv_count_downloading);
        flUpDown = rootView.findViewById(R.id.fl_down_up);
        flUpcount = rootView.findViewById(R.id.flUpcount);
        tv_ouyu = rootView.findViewById(R.id.tv_ouyu);
        imgNoDynamics = rootView.findViewById(R.id.img_no_dynamics);
        tvNoDynamics = rootView.findViewById(R.id.tv_no_dynamics);
        tvDynamicsUpload = rootView.findViewById(R.id.tv_dynamics_upload);

        // Acts only when AntiShake.check returns false for this view id, so repeated taps are
        // dropped.
        tvDynamicsUpload.setOnClickListener(v -> {
            if (!AntiShake.check(v.getId())) {
                Intent intent = new Intent(getActivity(), FamilyAblumActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });


        // Horizontal strip with 4dp gaps; dp2px converts the spacing for the screen density.
        LinearLayoutManager manager = new WrapContentLinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtil.dp2px(getActivity(), 4)));
        recyclerView.setLayoutManager(manager);

        // Starts with an empty list so the adapter is valid before the first query result replaces
        // its data.
        sqlFileBeans = new ArrayList<>();
        adapter = new ImgAdpter(sqlFileBeans);
        recyclerView.setAdapter(adapter);


        flUpcount.setOnClickListener(this);
        flUpDown.setOnClickListener(this);
        // The tapped index is ignored; every item opens the same family album (type 3) as the
        // empty-state button, and there is no isCanOpreate check here.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            if (NoDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent(getActivity(), FamilyAblumActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        });

        // onFastClick is left empty, so rapid taps do nothing; onSingleClick still checks
        // NoDoubleClickUtil as a second guard before opening album selection with type 2 and
        // isShare 1.
        upload.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onFastClick() {

            }

            @Override
            protected void onSingleClick() {

                if (NoDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), AblumSelectActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("isShare", 1);
                startActivity(intent);
            }
        });


        // Same action as the upload icon, so both entry points open album selection with identical
        // extras.
        lrUpload.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onFastClick() {

            }

            @Override
            protected void onSingleClick() {
                if (NoDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), AblumSelectActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("isShare", 1);
                startActivity(intent);
            }
        });


        // Debounced, then hands QR scanning to QrManager with ScanAllDeviceActivity as the target.
        img_saomiao.setOnClickListener(view -> {
            if (NoDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            QrManager.getInstance().startScanRegister(getActivity(), ScanAllDeviceActivity.class, 9999);
        });

        // Both album shortcuts return silently when UserUtils.isCanOpreate rejects the current
        // state.
        tv_family_album.setOnClickListener(v -> {
            if (!UserUtils.isCanOpreate(getActivity())) {
                return;
            }
            Intent intent = new Intent(getActivity(), FamilyAblumActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        });

        tv_health_album.setOnClickListener(v -> {
            if (!UserUtils.isCanOpreate(getActivity())) {
                return;
            }
            startActivity(new Intent(getActivity(), HealthAblumActivity.class));
        });


        // Unlike the other shortcuts, this one has no double-click guard.
        img_message.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), MessageActivity.class));
        });

        // A new popup is built on every tap and kept in devicePopup, so setBoxstate,
        // bindingBoxSuccess and onDestroyView act on the most recent one.
        tv_swich.setOnClickListener(v -> {
            devicePopup = new ConnectedDevicePopupWindow(getActivity(), true);
            devicePopup.setAnimationStyle(R.style.mypopwindow_anim_style);
            devicePopup.showAtLocation(getView(),Gravity.BOTTOM,0,0);
        });

        tv_ouyu.setOnClickListener(view -> {
            // Calling requires RECORD_AUDIO; the rationale asks again, and only a grant continues
            // into intoOuyu.
            PermissionUtils.permission(getActivity(), Manifest.permission.RECORD_AUDIO)
                    .rationale(shouldRequest -> shouldRequest.again(true))
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            intoOuyu();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            // Joins the denied permission names with a separator, so two names A
                            // and B become "A|+\nB" in the toast.
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < permissionsDenied.size(); i++) {
                                builder.append(permissionsDenied.get(i));
                                if (i != permissionsDenied.size() - 1) {
                                    builder.append("|+\n");
                                }
                            }
                            ToastUtil.toast("哒灵哒灵相关权限被拒绝！" + builder.toString());
                        }
                    }).request();
        });

        // Re-applies the current device through setCurrentDevice; the reconnectbox event uses the
        // same call.
        tvReConnect.setOnClickListener(view -> UserUtils.setCurrentDevice(UserUtils.getCurrentDevice()));


        // The four type shortcuts cast the host to MainActivity, so this fragment must live inside
        // MainActivity.
        tv_photo.setOnClickListener(v -> ((MainActivity) getActivity()).setFileTypeFragment("image"));

        tv_video.setOnClickListener(v -> ((MainActivity) getActivity()).setFileTypeFragment("video"));

        tv_document.setOnClickListener(v -> ((MainActivity) getActivity()).setFileTypeFragment("doc"));

        tv_music.setOnClickListener(v -> ((MainActivity) getActivity()).setFileTypeFragment("music"));

        // Confirming only calls loginOutBox. The 10032 branch of msgCallBack and the
        // LOGIN_OUT_BOX_SUCCESS subscriber update the banner later.
        tvLoginOutBox.setOnClickListener(v -> {
            TextDialog dialog = new TextDialog(getActivity(), "确定", "取消", "退出登录", "确定退出示例盒子TV端?", true);
            dialog.setListener(new TextDialog.OnClickListener() {
                @Override
                public void onClickCancel() {
                    dialog.cancel();
                }

                @Override
                public void onClickConfirm() {
                    ClientPersonUtils.getInstance().loginOutBox();
                }
            });
            dialog.show();

        });

        // Runs after the adapters exist, because both calls can end up updating the recent-files
        // list.
        setBoxstate();

        upDateLastTenImg();

        // Routes box replies to msgCallBack from the start; onPause clears it and onResume sets it
        // again.
        ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(msgCallBack);

        getBoxList();
        // Starts the transfer task thread through PNUtils.cacheThread instead of on the UI thread.
        PNUtils.cacheThread(() -> {
            TaskManager.getInstance().startTheard();
        });
        initHealthData();

        // When a number is already chosen, only the registration task is rerun; otherwise a code
        // is fetched, and its listener only logs the result.
        boolean hasChoisedNumber = SpUtil.readBoolean("select_number", false);
        LogInit.log("hasChoisedNumber " + "hasRegisted " + hasChoisedNumber
                + " sip-> " + (SeekerServiceManager.getRegistrationState() == LinphoneCore.RegistrationState.RegistrationOk));
        intoOuyuFirst = true;
        if (hasChoisedNumber) {
            LogInit.log("update sip");
            cn.velnelix.ouyu.manager.TaskManager.inputEncriyTask(false);
        } else {
            OuYuStartUtils.getInstance().getOuyuCode(getActivity()).setOnRegisterOkListener(new OuYuStartUtils.OnRegisterOkListener() {
                @Override
                public void regOk() {
                    DPNUtils.msg("getOuyuCode regok");
                }

                @Override
                public void regError(String errMsg) {
                    DPNUtils.msg("getOuyuCode regError");
                }
            });
        }

    }


    private boolean intoOuyuFirst = true;

    /**
     * Opens the calling screen, first making sure a number exists and registration is complete.
     * Without a stored number, a code is fetched and the screen opens on success. With one, the
     * screen opens only when the SIP state is RegistrationOk; otherwise the registration task is
     * queued again and the user is asked to wait.
     */
    final void intoOuyu() {
        boolean hasChoisedNumber = SpUtil.readBoolean("select_number", false);
        LogInit.log("intoOuyu " + "intoOuyuFirst " + intoOuyuFirst + " hasChoisedNumber " + hasChoisedNumber);
        if (!SpUtil.readBoolean("select_number", false)) {
            // Both listener callbacks hide this progress bar, so it cannot stay up after either
            // outcome.
            showProgressBar(true);
            OuYuStartUtils.getInstance().getOuyuCode(getActivity()).setOnRegisterOkListener(new OuYuStartUtils.OnRegisterOkListener() {
                @Override
                public void regOk() {
                    hideProgressBar();
                    OuYuStartUtils.getInstance().goOuYu(getActivity(), true);
                }

                @Override
                public void regError(String errMsg) {
                    hideProgressBar();
                    ToastUtil.toast(errMsg);
                }
            });
        } else {
            LogInit.log("sip status->" + (SeekerServiceManager.getRegistrationState() == LinphoneCore.RegistrationState.RegistrationOk));
            if (SeekerServiceManager.getRegistrationState() == LinphoneCore.RegistrationState.RegistrationOk) {
                OuYuStartUtils.getInstance().goOuYu(getActivity(), true);
            } else {
                LogInit.log("update sip inputEncriyTask");
                // Retries registration with 5000L passed as given; the user has to tap again once
                // it succeeds.
                cn.velnelix.ouyu.manager.TaskManager.inputEncriyTask(false, 5000L);
                ToastUtils.showToast("哒灵哒灵正在连接中,请稍后...");
                LogInit.log("sip state:" + SeekerServiceManager.getRegistrationState());

            }
        }
    }

    /**
     * Rebuilds the health list from familyHealthDataBeans. Auto-scroll is stopped and position
     * reset to 0 first, so the new adapter starts at row 0 without a timer from the old list still
     * running.
     */
    public void initHealth() {

        stopAuto();
        position = 0;
        rvHeatlh.removeAllViews();
        heathAdpter = new heathAdpter(familyHealthDataBeans);
        // The adapter reports an endless count, so the clicked position is reduced modulo the real
        // size; with 3 beans, position 7 opens bean 1.
        heathAdpter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", "info");
            bundle.putSerializable("select_family_health_data", familyHealthDataBeans.get(position % familyHealthDataBeans.size()));
            startActivity(HealthFamilyMeasureDataDetailActivity.class, bundle);
        });
        rvHeatlh.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHeatlh.setAdapter(heathAdpter);

        // Returns after the adapter is set but before the scroller is built; if mScroller was
        // never created, startAuto then does nothing.
        if (getContext() == null) {

            return;
        }


        // calculateSpeedPerPixel returns milliseconds per pixel, so 1f means a 120px row takes
        // about 120ms to scroll. SNAP_TO_START aligns the target row with the top of the list.
        mScroller = new LinearSmoothScroller(getContext()) {

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 1f;

            }

            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;

            }

        };

        // A single card gets no timer, since scrolling would only show the same bean again.
        if (familyHealthDataBeans.size() > 1) {
            startAuto();
        }

        // An empty result swaps the list for the failure card, and any data swaps them back.
        if (familyHealthDataBeans == null || familyHealthDataBeans.size() == 0) {
            rvHeatlh.setVisibility(View.GONE);
            cardViewFailed.setVisibility(View.VISIBLE);
        } else {

            cardViewFailed.setVisibility(View.GONE);
            rvHeatlh.setVisibility(View.VISIBLE);
        }

    }

    List<FamilyHealthDataBean> familyHealthDataBeans = new ArrayList<>();

    public void initHealthData() {

        // A fresh list is handed to the query below, which fills it. It replaces
        // familyHealthDataBeans on the UI thread just before initHealth() builds the adapter.
        List<FamilyHealthDataBean> freshBeans = new ArrayList<>();
        Log.e("HealtFamilyLatestData", "1111111111111111111111111");
        // The query fills freshBeans and then calls back; errCode 0 means the list is ready to
        // use.
        ClientPersonUtils.getInstance().queryAllHealtFamilyLatestData(0, freshBeans, (reqCode, errCode, errMsg, msgBody) -> {
            Log.e("HealtFamilyLatestData", "2222222222222222222222222222");
            if (errCode == 0) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(() -> {
                        // The callback can arrive after the activity is finishing, so views are
                        // touched only while it still exists and is not destroyed.
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            familyHealthDataBeans = freshBeans;
                            initHealth();
                        }

                    });
            } else {
                // On failure the old list is kept, but the card view switches to the failure
                // state.
                Log.e("HealtFamilyLatestData", "error");
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        rvHeatlh.setVisibility(View.GONE);
                        cardViewFailed.setVisibility(View.VISIBLE);
                    }
                });
            }
        });


    }

    /**
     * Current auto-scroll timer; startAuto and stopAuto dispose it so at most one runs.
     */
    private Disposable mAutoTask;
    private LinearSmoothScroller mScroller;
    /**
     * Next adapter position to scroll to. It only grows, and the adapters map it back with a
     * modulo.
     */
    int position = 0;
    Handler handler = new Handler();

    /**
     * Needs mScroller from initHealth. Any running timer is disposed first, so repeated calls from
     * onResume and initHealth never stack timers.
     */
    public void startAuto() {
        if (mScroller == null) {
            return;
        }
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();

        }
        // The first tick comes after 1 second, then one every 2 seconds, all delivered on the main
        // thread. With position 0, the ticks at 1s, 3s and 5s scroll to rows 0, 1 and 2.
        mAutoTask = Observable.interval(1, 2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {

                    mScroller.setTargetPosition(position);
                    rvHeatlh.getLayoutManager().startSmoothScroll(mScroller);
                    position++;

                });

    }

    /**
     * Nulling the field after disposing lets startAuto treat the timer as absent.
     */
    private void stopAuto() {
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
            mAutoTask = null;
        }
    }

    /**
     * Syncs the banner, health visibility and switch label with the current device. The three
     * checks are independent and run in order, so when more than one holds, the later block's
     * visibility and text win.
     */
    public void setBoxstate() {
        // With no current device, the screen keeps whatever state it had.
        if (UserUtils.getCurrentDevice() == null) {

            return;
        }
        // loginState 1 marks the box as logged in by this user, which shows the success banner.
        lrConnectSuccess.setVisibility(UserUtils.getCurrentDevice().getLoginState() == 1 ? View.VISIBLE : View.GONE);
        // State 1 is the connected case. It also checks for an app update, reloads recent files
        // and asks for the box list again.
        if (UserUtils.getCurrentDevice().getState() == 1) {
            lrConnectFail.setVisibility(View.GONE);
            cardViewFailed.setVisibility(View.GONE);
            rvHeatlh.setVisibility(View.VISIBLE);
            LogCat.e("LOGIN_BOX_SUCCESS", "state:"+UserUtils.getCurrentDevice().getLoginState());

            lrConnectLoading.setVisibility(View.GONE);
            checkVersion();
            upDateLastTenImg();
            tv_swich.setText("已连接" + UserUtils.getDeviceName(UserUtils.getCurrentDevice()));
            // Keeps the label to 9 characters plus "..."; a 3-character prefix with an 8-character
            // name gives 11 characters, cut to the first 9.
            if (tv_swich.getText().toString().trim().length() > 9) {
                tv_swich.setText(tv_swich.getText().toString().trim().substring(0, 9) + "...");
            }
            getBoxList();
        }
        // The disconnect flag comes from ClientPersonUtils, not from getState, and shows the
        // failure banner and failure card.
        if (ClientPersonUtils.getInstance().isDisConnectBox()) {
            Log.e("getCurrentDevice", new com.google.gson.Gson().toJson(UserUtils.getCurrentDevice()));
            lrConnectFail.setVisibility(View.VISIBLE);
            cardViewFailed.setVisibility(View.VISIBLE);
            rvHeatlh.setVisibility(View.GONE);
            lrConnectLoading.setVisibility(View.GONE);
            tv_swich.setText("未连接" + UserUtils.getDeviceName(UserUtils.getCurrentDevice()));
            if (tv_swich.getText().toString().trim().length() > 9) {
                tv_swich.setText(tv_swich.getText().toString().trim().substring(0, 9) + "...");
            }

        }
        // State 2 is connecting: a loading GIF plays in imgLoading and the health area shows the
        // failure card.
        if (UserUtils.getCurrentDevice().getState() == 2) {
            lrConnectFail.setVisibility(View.GONE);
            rvHeatlh.setVisibility(View.GONE);
            cardViewFailed.setVisibility(View.VISIBLE);
            lrConnectLoading.setVisibility(View.VISIBLE);
            GlideUtils.loadGif(getActivity(), R.drawable.loading1, imgLoading);
            tv_swich.setText("正连接" + UserUtils.getDeviceName(UserUtils.getCurrentDevice()));
            if (tv_swich.getText().toString().trim().length() > 9) {
                tv_swich.setText(tv_swich.getText().toString().trim().substring(0, 9) + "...");
            }

        }
        // Keeps an open device popup in step with the new state.
        if (devicePopup != null) {
            devicePopup.updateState();
        }

    }

    /**
     * Prompts only when the known server version code is higher than the installed one and the
     * update is forced or UpdateUtils.isPop is set.
     */
    private void checkVersion() {
        if (UpdateUtils.versionBean != null && UpdateUtils.versionBean.version_code > DownLoadManager.getVersionCode(getActivity())) {
            if (UpdateUtils.versionBean.isForce_update() || UpdateUtils.isPop) {
                UpdateUtils.checkVersionUpdate(getActivity());
            }
        }
    }

    /**
     * Latest box list parsed by the 10051 branch of msgCallBack and then stored through
     * UserUtils.setDeviceList.
     */
    List<MyDeviceBean> deviceBeans;

    /**
     * Only sends the request; nothing is returned here.
     */
    public void getBoxList() {
        PNUtils.msg("homefragment:getBoxList");
        ClientPersonUtils.getInstance().getBoxList();
    }


    /**
     * Callbacks were dropped in onPause, so they are registered again before the refresh calls
     * that can produce replies.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The device is null-checked here, but the current user is dereferenced directly, so a
        // user must be set by this point.
        Timber.d("JiGuang alias -> " + (UserUtils.getCurrentDevice() == null ? null : UserUtils.getCurrentDevice().getDevice_id()) + "|" + UserUtils.getCurrentUser().getCustomer_id());
        Timber.d("JiGuang RegistrationID -> " + JPushInterface.getRegistrationID(getContext()));
        ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(msgCallBack);
        // Restarts scrolling from the saved position with the existing scroller; initHealthData
        // below later rebuilds the list and resets position.
        startAuto();

        upDateLastTenImg();
        setBoxstate();
        initHealthData();
        initMessage();
        PNUtils.msg("homefragment:onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        PNUtils.msg("homefragment:onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The popup is dismissed before the view goes away, since it was shown against this fragment's
     * view.
     */
    @Override
    public void onDestroyView() {
        if (devicePopup != null) {
            devicePopup.dismiss();
        }
        super.onDestroyView();

        PNUtils.msg("homefragment:onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PNUtils.msg("homefragment:onDestroy");
    }


    /**
     * Handles box replies by command number. Each payload's json is parsed once and checked for
     * three commands. Any JSON or null error in a branch is caught at the bottom, and the rest of
     * that message is skipped.
     */
    ClientPerson.MsgCallBack msgCallBack = new ClientPerson.MsgCallBack() {
        @Override
        public void msgBack(SendBean sendBean) {

            // Replies after the fragment detaches are ignored, since every branch needs the
            // activity.
            if (getActivity() == null) {
                return;
            }
            if (sendBean != null) {

                try {
                    JSONObject jsonObject = new JSONObject(sendBean.msgBean.json);
                    // Code 0 drops the box connection and initializes it again; any other code
                    // shows the server's msg.
                    if (sendBean.msgBean.cmd == 10050) {
                        if (jsonObject.getInt("code") == 0) {

                            ClientPersonUtils.getInstance().closeBoxConnect();
                            ClientPersonUtils.getInstance().initBox();

                        } else {
                            ToastUtils.showShortToast(getActivity(), jsonObject.getString("msg"));
                        }
                    }


                    // Box-list reply. A non-zero code shows msg and stops, leaving the stored
                    // device list unchanged.
                    if (sendBean.msgBean.cmd == 10051) {

                        if (jsonObject.getInt("code") != 0) {
                            ToastUtils.showShortToast(getActivity(), jsonObject.getString("msg"));
                            return;
                        }
                        // Clears the isOut flag that the BINDING_BOX_SUCCESS subscriber checks
                        // before acting.
                        UserUtils.isOut = false;

                        JSONObject reobj = new JSONObject(sendBean.msgBean.json);
                        Gson gson = new Gson();
                        deviceBeans = gson.fromJson(reobj.getJSONArray("items").toString(), new TypeToken<List<MyDeviceBean>>() {
                        }.getType());
                        // Each returned box is matched by device id against the stored list. A
                        // match keeps the local connection state and utime and takes a fresh
                        // loginState, then MyDeviceBean.copy applies it to the stored entry.
                        // Unmatched boxes keep their parsed values.
                        if (deviceBeans != null) {
                            for (MyDeviceBean bean : deviceBeans) {
                                for (MyDeviceBean device : UserUtils.getDeviceList()) {

                                    if (bean.getDevice_id().equals(device.getDevice_id())) {
                                        bean.setState(device.getState());
                                        bean.utime = device.utime;
                                        // loginState is 1 only when the box's login_user equals
                                        // the current customer id, and 0 otherwise.
                                        bean.setLoginState(bean.getLogin_user() == UserUtils.getCurrentUser().getCustomer_id() ? 1 : 0);
                                        MyDeviceBean.copy(bean, device);
                                        // getCurrentDevice must be non-null here; its loginState
                                        // is updated so the banner below reads the merged value.
                                        if (UserUtils.getCurrentDevice().getDevice_id().equals(bean.getDevice_id())) {
                                            UserUtils.getCurrentDevice().setLoginState(bean.getLoginState());
                                        }
                                    }
                                }
                            }

                        } else {
                            // A null parse result becomes an empty list, so setDeviceList always
                            // receives a list.
                            deviceBeans = new ArrayList<>();
                        }

                        // Views may only change on the UI thread, and this callback is not assumed
                        // to run there.
                        getActivity().runOnUiThread(() -> {
                            lrConnectSuccess.setVisibility(UserUtils.getCurrentDevice().getLoginState() == 1 ? View.VISIBLE : View.GONE);
                        });

                        // Runs after the merge loop, so the stored list is replaced with beans
                        // that already carry the local state.
                        UserUtils.setDeviceList(deviceBeans);
                    }

                    // Treated as a logout result: the current device's login_user is set to -1 and
                    // loginState to 0 before the code is checked, so even a failure reply clears
                    // them.
                    if (sendBean.msgBean.cmd == 10032) {
                        JSONObject loginOut = new JSONObject(sendBean.msgBean.json);
                        UserUtils.getCurrentDevice().setLogin_user(-1);
                        UserUtils.getCurrentDevice().setLoginState(0);

                        if (loginOut.getInt("code") == 0) {
                            // The success toast and banner change are posted through handler so
                            // they run on that handler's looper.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast(getActivity(), "退出成功");
                                    lrConnectSuccess.setVisibility(View.GONE);
                                }
                            });

                        } else {
                            ToastUtils.showShortToast(getActivity(), loginOut.getString("msg"));

                        }

                    }


                } catch (Exception e) {
                    // Errors in this handler are only printed, so a bad reply leaves the UI as it
                    // was.
                    e.printStackTrace();
                }

            }
        }
    };


    /**
     * Stops the timer and detaches msgCallBack, so replies that arrive while paused are not
     * handled by this fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopAuto();
        ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(null);
        PNUtils.msg("homefragment:onPause");
    }

    /**
     * Called after a box is bound. It re-registers msgCallBack, asks for the box list and closes
     * the device popup.
     */
    public void bindingBoxSuccess() {
        isScan = true;

        ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(msgCallBack);
        ClientPersonUtils.getInstance().getBoxList();

        if (devicePopup != null) {
            devicePopup.dismiss();
        }
    }

    ImageView upload;

    /**
     * Loads the last ten files of the current box into the strip, or shows the empty state. The
     * JSON array is extracted on the callback thread, and Gson parsing and view changes happen on
     * the UI thread. A non-zero errCode or bad JSON leaves the strip as it was.
     */
    public void upDateLastTenImg() {
        if (UserUtils.getCurrentDevice() == null) {

            return;
        }
        FileSystemServer.queryLastTenFile((reqCode, errCode, errMsg, msgBody) -> {
            if (getActivity() != null) {
                if (errCode == 0) {
                    JSONObject reobj = null;
                    try {
                        reobj = new JSONObject(msgBody);
                        String json = reobj.getJSONArray("items").toString();
                        getActivity().runOnUiThread(() -> {

                            Gson gson = new Gson();
                            // Replaces the field with the parsed list, which then becomes the
                            // adapter's data through setNewData.
                            sqlFileBeans = gson.fromJson(json, new TypeToken<List<SqlFileBean>>() {
                            }.getType());

                            // Any result, including an empty list, is shown in full; there is no
                            // partial state between the list and the placeholder.
                            if (sqlFileBeans.size() > 0) {
                                imgNoDynamics.setVisibility(View.GONE);
                                tvNoDynamics.setVisibility(View.GONE);
                                tvDynamicsUpload.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                adapter.setNewData(sqlFileBeans);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                imgNoDynamics.setVisibility(View.VISIBLE);
                                tvNoDynamics.setVisibility(View.VISIBLE);
                                tvDynamicsUpload.setVisibility(View.VISIBLE);
                            }
                        });


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    List<SqlFileBean> sqlFileBeans;


    /**
     * Adapter for the recent-files strip, with one item_recent_img cell per SqlFileBean.
     */
    class ImgAdpter extends BaseQuickAdapter<SqlFileBean, BaseViewHolder> {

        public ImgAdpter(@Nullable List<SqlFileBean> data) {
            super(R.layout.item_recent_img, data);
        }

        /**
         * Clears Glide on the recycled image so an unfinished load cannot land in a reused cell;
         * failures are only printed.
         */
        @Override
        public void onViewRecycled(@NonNull BaseViewHolder holder) {
            if (holder != null && holder instanceof BaseViewHolder) {
                try {
                    Glide.with(mContext).clear((View) holder.getView(R.id.img));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onViewRecycled(holder);
        }

        @Override
        protected void convert(BaseViewHolder helper, SqlFileBean item) {
            ImageView imageView = helper.getView(R.id.img);
            // Overwrites the item's reply value with NumUtils.getReply() on every bind.
            item.setReply(NumUtils.getReply());
            // getFile_type must be non-null. Only videos show the time label, set from duration
            // through DateUtils.stringForTime.
            if (item.getFile_type().equals("video")) {
                helper.getView(R.id.tvTime).setVisibility(View.VISIBLE);
                helper.setText(R.id.tvTime, DateUtils.stringForTime((int) item.duration));
            } else {
                helper.getView(R.id.tvTime).setVisibility(View.GONE);
            }
            // Tags the image with fd as a string before FileUtils.getSmallImg loads the thumbnail.
            imageView.setTag(R.id.tag_first, item.fd + "");
            FileUtils.getSmallImg(getActivity(), item, imageView);
        }
    }

    /**
     * Placeholder shown for any health reading that is zero or negative.
     */
    private final String NO_VALUE = "--";

    /**
     * Health card adapter whose item count is Integer.MAX_VALUE. getItem and getItemViewType fold
     * each position back onto the real data, so auto-scroll can move forward indefinitely.
     */
    public class heathAdpter extends BaseQuickAdapter<FamilyHealthDataBean, BaseViewHolder> {

        public heathAdpter(@Nullable List<FamilyHealthDataBean> data) {
            super(R.layout.item_health, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FamilyHealthDataBean item) {
            helper.setText(R.id.tvName, item.getUserName());
            helper.setText(R.id.tvTime, item.getTime());
            ImageView imageView = helper.getView(R.id.imgHead);
            GlideUtils.loadOvalImage(PboxApplication.instance(), item.getUserAvatar(), imageView);
            // Pulse, both blood pressures and steps each show "--" when the value is 0 or below,
            // and the number otherwise.
            helper.setText(R.id.tv_pulse_value, item.getPulse() <= 0 ? NO_VALUE : item.getPulse() + "");
            helper.setText(R.id.tv_high_pressure_value, item.getHighBloodPressure() <= 0 ? NO_VALUE : item.getHighBloodPressure() + "");
            helper.setText(R.id.tv_low_pressure_value, item.getLowBloodPressure() <= 0 ? NO_VALUE : item.getLowBloodPressure() + "");
            helper.setText(R.id.tv_step_count, item.getStep() <= 0 ? NO_VALUE : item.getStep() + "");

        }

        /**
         * Maps an endless position to a real bean: with 4 beans, position 10 returns bean 2.
         */
        @Nullable
        @Override
        public FamilyHealthDataBean getItem(int position) {
            int pos = position % getData().size();
            FamilyHealthDataBean item = getData().get(pos);
            return item;
        }

        /**
         * Folds the position over headers plus data, with a floor of 1 so the modulo never divides
         * by zero; with no headers and 3 beans, position 7 uses the type of position 1.
         */
        @Override
        public int getItemViewType(int position) {
            int count = getHeaderLayoutCount() + getData().size();
            count = count > 0 ? count : 1;
            int pos = position % count;
            return super.getItemViewType(pos);
        }

        // Endless item count so the list can keep auto-scrolling in a loop
        @Override
        public int getItemCount() {
            return Integer.MAX_VALUE;
        }
    }


    /**
     * Registers the bus and subscriber listeners that refresh this screen. Most use this fragment
     * as owner; reconnectbox is the exception.
     */
    @Override
    protected void dataObserver() {

        // Only a MsgEvent with text "success" reloads the recent files; other texts are ignored.
        RxBus.getInstance().toObservable(this, MsgEvent.class).subscribe(event -> {
            if (event.text.equals("success")) {
                upDateLastTenImg();
            }
        });
        registerSubscriber("get_all_file_list", RequestBean.class).observe(this, data -> {
            upDateLastTenImg();
        });
        // Refreshes the upload and download counters from TaskManager; any exception is swallowed
        // and the old numbers stay.
        registerSubscriber("NumberRefersh", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                try {
                    tv_count_up.setText(TaskManager.getInstance().getUploadTasks().size() + "");
                    tv_count_down.setText(TaskManager.getInstance().getDownloadTasks().size() + "");
                    PNUtils.msg("REFERSH_NUM:" + TaskManager.getInstance().getDownloadTasks().size());
                } catch (Exception e) {

                }
            }
        });
        // Tied to this fragment's lifecycle, so a box switch made while stopped is delivered
        // when the fragment starts again.
        registerSubscriber("switchBox", String.class).observe(this, (String data) -> {
            // Stops the old box's health scrolling before the task thread restarts for the new
            // box.
            stopAuto();
            // The task thread starts off the UI thread, and the counters and box state are then
            // updated on the UI thread.
            PNUtils.cacheThread(() -> {
                TaskManager.getInstance().startTheard();
                getActivity().runOnUiThread(() -> {
                    try {
                        tv_count_up.setText(TaskManager.getInstance().getUploadTasks().size() + "");
                        tv_count_down.setText(TaskManager.getInstance().getDownloadTasks().size() + "");
                        setBoxstate();
                        // Messages, health data and the network check refresh only when the new
                        // box is connected (state 1).
                        if (UserUtils.getCurrentDevice().getState() == 1) {
                            initMessage();

                            initHealthData();

                            // When the callback's message has what == 0, TaskManager.setWifiState
                            // is called; returning false leaves the message unconsumed.
                            NetWorkUtils.isShowNetDialog(msg -> {
                                if (msg.what == 0) {
                                    TaskManager.getInstance().setWifiState();
                                }
                                return false;
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
            });

        });
        // Observed with the activity as owner, so this subscription follows the activity's
        // lifecycle rather than the fragment's. Only state 3 re-applies the current device.
        registerSubscriber("reconnectbox", String.class).observe(getActivity(), data -> {
            Log.e("RE_CONNECT_BOXS", "1");
            if (UserUtils.getCurrentDevice().getState() == 3) {
                Log.e("RE_CONNECT_BOXS", "2");
                UserUtils.setCurrentDevice(UserUtils.getCurrentDevice());
            }
        });
        // Acts only when MainActivity's pager is on page 0 and UserUtils.isOut is false; other
        // states and cast failures are ignored.
        registerSubscriber("BINDING_BOX_SUCCESS", Boolean.class).observe(this, (Boolean data) -> {
            try {
                if (((MainActivity) getActivity()).viewPager.getCurrentItem() == 0 && !UserUtils.isOut) {
                    bindingBoxSuccess();
                    PNUtils.msg("homefragment:BINDING_BOX_SUCCESS");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Shows the login banner and marks the current device as logged in (loginState 1), the
        // same value setBoxstate and msgCallBack read.
        registerSubscriber("LOGIN_BOX_SUCCESS", Boolean.class).observe(this, aBoolean -> {
            try {
                getActivity().runOnUiThread(() -> {
                    Log.e("LOGIN_BOX_SUCCESS", "222222");
                    lrConnectSuccess.setVisibility(View.VISIBLE);
                    UserUtils.getCurrentDevice().setLoginState(1);
                });
            } catch (Exception e) {
                Log.e("LOGIN_BOX_SUCCESS", "4444:"+e.getMessage());
                e.printStackTrace();
            }
        });

        // Hides the login banner; an exception is only printed.
        registerSubscriber("LOGIN_OUT_BOX_SUCCESS", Boolean.class).observe(this, aBoolean -> {
            try {
                lrConnectSuccess.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    @Override
    public int getLayoutResId() {

        return R.layout.fragment_home;
    }


    /**
     * Along with the base behaviour, resets OuYuStartUtils.isRequesting to false whenever the
     * progress dialog closes.
     */
    @Override
    public void onProgressDismiss() {
        super.onProgressDismiss();

        OuYuStartUtils.isRequesting = false;
    }

    @Override
    protected void lazyLoad() {

    }


    /**
     * Both counters open the transfer list: the fl_down_up frame passes type 1 and flUpcount
     * passes type 0.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_down_up) {
            Intent intent = new Intent(getActivity(), NewFileDownLoadActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
        if (v.getId() == R.id.flUpcount) {
            Intent intent = new Intent(getActivity(), NewFileDownLoadActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    boolean isScan = false;

    /**
     * Asks whether unread messages exist and shows the dot for errCode 0, hiding it otherwise.
     */
    public void initMessage() {
        ClientPersonUtils.getInstance().isHaveMessage((reqCode, errCode, errMsg, msgBody) -> {
            if (point == null) {

                return;
            }
            // The visibility change goes through PNUtils.runOnUI, since the reply callback is not
            // assumed to be on the UI thread.
            PNUtils.runOnUI(0, () -> point.setVisibility(errCode == 0 ? View.VISIBLE : View.GONE));
        });
    }

    /**
     * Last device popup opened from the switch label, or null if none has been shown.
     */
    ConnectedDevicePopupWindow devicePopup;
    TextView tvGoBinding;
}
