/*
 * Shows the items of one backup log, fetched from the box by the log_id extra, and lets the user
 * tick items to restore or delete. onCreate binds the views and click handlers. initViews then
 * builds the adapter and loads data only when the current device's state is 1. Ticked items
 * collect in checks, which the adapter's checkbox listener keeps in step with the button styles,
 * and each successful reload clears it. Restoring runs resume, which may first detour through the
 * unknown-apps settings page or a default SMS app change before go opens HuiFuZhongActivity with
 * checks. Deleting removes the ticked ids on the box and reloads, closing the screen when nothing
 * is left.
 */
package com.tc.pbox.moudel.prefile;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.provider.Telephony;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.BaseActivity;
import com.tc.lib_com.utils.TUtil;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.moudel.prefile.bean.BackUpLogs;
import com.tc.pbox.moudel.prefile.bean.PreBean;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.dialog.TextDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 备份恢复相应
 */
public class PreDetailActivity extends BaseActivity {
    ImageView back;
    TextView tvLeft;
    TextView title;
    TextView tvRight;
    RecyclerView recyclerview;
    Button btResume;
    Button btDel;
    LinearLayout lrDelAndResu;
    Preadapter preadapter;
    /**
     * Current list shown by the adapter. initData and onRestoreInstanceState replace the reference
     * and push it with setNewData, and onSaveInstanceState stores it.
     */
    List<BackUpLogs> preBeans = new ArrayList<>();
    /**
     * Items ticked by the user, in tick order. resume, delete and go read it, and go hands it to
     * HuiFuZhongActivity as the "checks" extra.
     */
    List<BackUpLogs> checks = new ArrayList<>();

    /**
     * Backup log to show, read from the intent; it is 0 when the extra is missing.
     */
    int log_id;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_pre_detail);
        back = (ImageView) findViewById(R.id.back);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        title = (TextView) findViewById(R.id.title);
        tvRight = (TextView) findViewById(R.id.tvRight);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        btResume = (Button) findViewById(R.id.btResume);
        btDel = (Button) findViewById(R.id.btDel);
        lrDelAndResu = (LinearLayout) findViewById(R.id.lrDelAndResu);
        // All three listeners route to onViewClicked, which dispatches by view id.
        findViewById(R.id.btDel).setOnClickListener(v -> {
            onViewClicked(v);
        });
        findViewById(R.id.btResume).setOnClickListener(v -> {
            onViewClicked(v);
        });
        findViewById(R.id.back).setOnClickListener(v -> {
            onViewClicked(v);
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("备份详情");
        log_id = getIntent().getIntExtra("log_id", 0);
        preadapter = new Preadapter(preBeans);
        // preBeans is still empty here, so the button bar starts hidden; initData shows it again
        // once items arrive.
        lrDelAndResu.setVisibility(preBeans.size() == 0 ? View.GONE : View.VISIBLE);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        preadapter.setEmptyView(R.layout.empty_view8, recyclerview);
        recyclerview.setAdapter(preadapter);
        // Data is fetched only when a device is selected and its state is 1, the same state
        // showResuDailog and resume require; otherwise the list stays empty.
        if (UserUtils.getCurrentDevice() != null && UserUtils.getCurrentDevice().getState() == 1) {
            initData(null);
        }
    }

    /**
     * Loads the log's items from the box and rebuilds the list. callback is non-null only when
     * called from delete, and it is invoked only when the reloaded list is empty. It runs on the
     * response thread before the UI update is posted.
     */
    public void initData(Handler.Callback callback) {
        showProgressBar();
        PreDetailActivity activity = this;
        ClientPersonUtils.getInstance().getBackUpDetailByLogId(log_id,
                (cmd, error, errMsg, jsonRsp) -> {
                    // Only the response whose cmd is 10211 is handled; any other cmd leaves
                    // everything as it is.
                    if (cmd == 10211) {
                        if (error == 0) {
                            try {
                                JSONObject object = new JSONObject(jsonRsp);
                                // If the reply has no items array, the JSONException is caught and
                                // the previous preBeans stays in place, while the UI below is
                                // still reset.
                                preBeans = new Gson().fromJson(object.getJSONArray("items").toString(), new TypeToken<List<BackUpLogs>>() {
                                }.getType());
                                if (callback != null) {
                                    if (preBeans.size() == 0) {
                                        callback.handleMessage(null);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The selection is cleared and both buttons greyed and made
                            // unclickable, because old ticks do not belong to the newly parsed
                            // item objects.
                            activity.runOnUiThread(() -> {
                                hideProgressBar();
                                checks.clear();
                                btResume.setClickable(false);
                                btDel.setClickable(false);
                                btResume.setBackgroundResource(R.drawable.bg_gray_radius_3);
                                btDel.setBackgroundResource(R.drawable.bg_gray_radius_3);
                                btDel.setTextColor(Color.WHITE);
                                lrDelAndResu.setVisibility(preBeans.size() == 0 ? View.GONE : View.VISIBLE);
                                preadapter.setNewData(preBeans);
                            });
                        } else {
                            activity.runOnUiThread(() -> hideProgressBar());
                            ToastUtils.showToast(errMsg);
                        }

                    }
                });
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.btResume) {
            showResuDailog();
        } else if (id == R.id.btDel) {
            showDeleteDailog();
        }
    }


    /**
     * Checks the network, a non-empty selection and device state 1, in that order. At the first
     * check that fails it shows a toast and stops; otherwise it asks for confirmation before
     * calling resume.
     */
    public void showResuDailog() {
        if (!TUtil.isConnected(this)) {
            ToastUtils.showToast("未连接网络");
            return;
        }
        if (checks.size() == 0) {
            ToastUtils.showToast("请选择备份记录");
            return;
        }
        if (UserUtils.getCurrentDevice().getState() != 1) {
            ToastUtils.showToast("还未连接盒子");
            return;
        }
        // The dialog is built on whatever activity PboxApplication reports as current, not
        // necessarily this one.
        TextDialog textDialog = new TextDialog(PboxApplication.instance().getCurrentActivity(), "确定", "取消", null, "确定恢复该时间点的备份数据?");
        textDialog.setCancelable(true);
        textDialog.setListener(new TextDialog.OnClickListener() {
            @Override
            public void onClickConfirm() {
                resume();
            }

            @Override
            public void onClickCancel() {

            }
        });
        textDialog.showAtLocation(Gravity.CENTER, -1, -1);
    }

    /**
     * Unlike showResuDailog, no checks run before the dialog; delete itself rejects an empty
     * selection.
     */
    public void showDeleteDailog() {
        TextDialog textDialog = new TextDialog(PboxApplication.instance().getCurrentActivity(), "确定", "取消", null, "确认删除选中的备份数据?");
        textDialog.setCancelable(true);
        textDialog.setListener(new TextDialog.OnClickListener() {
            @Override
            public void onClickConfirm() {
                delete();
            }

            @Override
            public void onClickCancel() {

            }
        });
        textDialog.showAtLocation(Gravity.CENTER, -1, -1);
    }

    /**
     * Android4.4以上系统禁用了第三方短信的恢复功能,若想完成恢复,必须先将默认短信应用设置为该应用.<br/>
     * 在完成恢复之后会提示将默认短信应用还原为系统应用.
     */
    public void showWaringDialog() {
        // The default SMS package is saved in PboxApplication before any change, so it is still
        // known after this app has been made the default. If this app already is the default, go
        // runs at once.
        String myPackageNanme = getPackageName();
        // 得到当前设置默认短信应用包名
        PboxApplication.instance().smsDefaultName = Telephony.Sms.getDefaultSmsPackage(this);
        if (!myPackageNanme.equals(PboxApplication.instance().smsDefaultName)) {
            TextDialog textDialog = new TextDialog(PboxApplication.instance().getCurrentActivity(), "确定", "取消", "警告",
                    "Android4.4以上系统禁用了第三方短信的恢复功能,若想完成恢复,必须先将默认短信应用设置为该应用。" +
                            "在完成恢复之后会提示将默认短信应用还原为系统应用。\n" +
                            "  是否暂时将默认短信应用设置为云匣助手");
            textDialog.setCancelable(true);
            textDialog.setListener(new TextDialog.OnClickListener() {
                @Override
                public void onClickConfirm() {
                    getWriteSmsPermisson();
                }

                @Override
                public void onClickCancel() {

                }
            });
            textDialog.showAtLocation(Gravity.CENTER, -1, -1);
        } else {
            go();
        }
    }

    /**
     * Asks the system to make this app the default SMS app, using request code 101, which
     * onActivityResult checks before continuing with go. Below KITKAT nothing happens.
     */
    public void getWriteSmsPermisson() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String myPackageNanme = getPackageName();
            if (!myPackageNanme.equals(Telephony.Sms.getDefaultSmsPackage(this))) {
                Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, myPackageNanme);
                startActivityForResult(intent, 101);
            } else {
                go();
            }
        }
    }

    /**
     * Opens HuiFuZhongActivity with the ticked items. When isShowReminder4g is true, a network
     * dialog comes first and the screen opens only when its callback gets what == 1, passing
     * ischeck4G as false. Otherwise the screen opens at once without that extra.
     */
    public void go() {
        if (NetWorkUtils.isShowReminder4g()) {
            PreDetailActivity activity = this;
            NetWorkUtils.showWifiDailog(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    if (msg.what == 1) {
                        Intent intent = new Intent(PreDetailActivity.this, HuiFuZhongActivity.class);
                        intent.putExtra("ischeck4G", false);
                        intent.putExtra("checks", (Serializable) checks);
                        activity.startActivity(intent);
                    }
                    return false;
                }
            }, this);
        } else {
            Intent intent = new Intent(PreDetailActivity.this, HuiFuZhongActivity.class);
            intent.putExtra("checks", (Serializable) checks);
            startActivity(intent);
        }
    }

    /**
     * Scans the ticked items in order and stops at the first one that needs a detour. An item
     * whose ftype has no built-in icon (resource id 0) needs the install-unknown-apps permission
     * on Android O and later. An item with ftype 短信 goes through showWaringDialog, which calls go
     * itself. Example: ticks [app, 短信] with the permission granted pass the first item and stop at
     * the second.
     */
    public void resume() {
        if (checks.size() == 0) {
            ToastUtils.showToast("请选择备份记录");
            return;
        }
        if (UserUtils.getCurrentDevice().getState() != 1) {
            ToastUtils.showToast("还未连接盒子");
            return;
        }
        for (BackUpLogs backUpLogs : checks) {
            if (PreBean.getResIdByPreName(backUpLogs.ftype) == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && !PboxApplication.instance().getPackageManager().canRequestPackageInstalls()) {
                TextDialog textDialog = new TextDialog(this, "去获取", "警告", "恢复APP,需要获取安装未知应用权限,然后再次点击恢复");
                textDialog.setListener(new TextDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        Uri packageURI = Uri.parse("package:" + PboxApplication.instance().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Request code 102 opens this package's settings page; the dialog asks the
                        // user to tap restore again, since the scan does not restart by itself.
                        PreDetailActivity.this.startActivityForResult(intent, 102);
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
                textDialog.showAtLocation(Gravity.CENTER, -1, -1);
                return;
            }
            if (backUpLogs.ftype.equals("短信")) {
                showWaringDialog();
                return;
            }
        }
        go();
    }


    /**
     * Collects the ids of the ticked items and asks the box to delete them. On success it reloads
     * with a callback that finishes the activity when the list comes back empty; for example,
     * deleting the last remaining item closes this screen. On failure the server message is
     * toasted.
     */
    public void delete() {
        if (checks.size() == 0) {
            ToastUtils.showToast("请选择备份记录");
            return;
        }
        List<Integer> logids = new ArrayList<>();
        for (BackUpLogs backUpLogs : checks) {
            logids.add(backUpLogs.id);
        }
        PreDetailActivity activity = this;

        ClientPersonUtils.getInstance().deleteBackUpByIds(logids, (cmd, error, errMsg, jsonRsp) -> {
            if (error == 0) {
                ToastUtils.showToast("删除成功");
                // initData is started on the UI thread because it begins by showing the progress
                // bar.
                activity.runOnUiThread(() -> {
                    initData(new Handler.Callback() {

                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
                            activity.runOnUiThread(() -> {
                                activity.finish();
                            });

                            return false;
                        }
                    });
                });
            } else {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * Binds one BackUpLogs per row: icon, name, count and size, and a checkbox that adds the item
     * to or removes it from checks.
     */
    class Preadapter extends BaseQuickAdapter<BackUpLogs, BaseViewHolder> {

        public Preadapter(@Nullable List<BackUpLogs> data) {
            super(R.layout.item_pre_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BackUpLogs preBean) {
            // A resource id of 0 means ftype has no built-in icon, so the item's icon URL is
            // loaded with Glide, falling back to zanwutupian. The name then shows only the part of
            // ftype before the first &; for example, Foo&bar shows Foo.
            if (PreBean.getResIdByPreName(preBean.ftype) == 0) {
                Glide.with(PreDetailActivity.this).load(preBean.icon).error(R.mipmap.zanwutupian).into((ImageView) helper.getView(R.id.imgType));
            } else {
                helper.setImageResource(R.id.imgType, PreBean.getResIdByPreName(preBean.ftype));
            }
            helper.setText(R.id.tvName, PreBean.getResIdByPreName(preBean.ftype) == 0 ? preBean.ftype.split("&")[0] : preBean.ftype);
            // fkey is split on |, with the size read from the second field: for a|2048 the size
            // comes from 2048. A missing or non-numeric second field throws, and the catch falls
            // back to fsize.
            String[] fkeys = (preBean.fkey).split("\\|");
            try {
                helper.setText(R.id.tvState, preBean.num + "条/" + NumUtils.getNetFileSizeDescription(Long.parseLong(fkeys[1])));
            } catch (Exception e) {
                helper.setText(R.id.tvState, preBean.num + "条/" + NumUtils.getNetFileSizeDescription(preBean.fsize));
            }
            CheckBox checkBox = helper.getView(R.id.checkbox);
            //重置复用项的选中状态和监听
            checkBox.setOnCheckedChangeListener(null);
            // The ticked state comes from checks, so a recycled row shows its own item's state.
            // Clearing the listener first stops setChecked from adding or removing anything.
            checkBox.setChecked(checks.contains(preBean));
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // Any tick enables both buttons; they are greyed again only when the last tick
                    // is removed.
                    checks.add(preBean);
                    btResume.setClickable(true);
                    btDel.setClickable(true);
                    btResume.setBackgroundResource(R.drawable.bg_radius_blue_3);
                    btDel.setBackgroundResource(R.drawable.bg_radius_red_white_3);
                    btDel.setTextColor(Color.parseColor("#ffd1525c"));
                } else {
                    checks.remove(preBean);
                    if (checks.size() == 0) {
                        btResume.setClickable(false);
                        btDel.setClickable(false);
                        btResume.setBackgroundResource(R.drawable.bg_gray_radius_3);
                        btDel.setBackgroundResource(R.drawable.bg_gray_radius_3);
                        btDel.setTextColor(Color.WHITE);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //安装已下载的文件
        if (PreBean.appPaths.size() > 0) {
            Iterator<String> it = PreBean.appPaths.iterator();
            if (it.hasNext()) {
                String path = it.next();
                it.remove();
                FileUtils.installApk(new File(path));
            }
        }
    }

    //保存备份列表数据
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is saved so a recreated activity can show it without fetching it again.
        outState.putSerializable("preBeans", (Serializable) preBeans);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putSerializable("preBeans", (Serializable) preBeans);
        PNUtils.msg("onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring hides the progress bar and replaces the adapter's data with the saved list.
        hideProgressBar();
        preBeans = (List<BackUpLogs>) savedInstanceState.getSerializable("preBeans");
        PNUtils.msg("onRestoreInstanceState：preBeans：" + preBeans.size());
        preadapter.setNewData(preBeans);
        PNUtils.msg("onRestoreInstanceState");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                final String myPackageNanme = getPackageName();
                // 得到当前设置默认短信应用包名
                String defaultName = Telephony.Sms.getDefaultSmsPackage(PboxApplication.instance());
                if (defaultName == null || defaultName.equals(myPackageNanme)) {
                    go();
                } else {
                    ToastUtils.showToast("短信权限获取失败,不能正常恢复");
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_detail;
    }
}
