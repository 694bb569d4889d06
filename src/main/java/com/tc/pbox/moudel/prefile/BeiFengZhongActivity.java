/*
 * Runs a backup of the selected data and apps. initViews gathers the selected PreBean entries and
 * hands them to DownLoadFileHelp.upBackFile with a callback that updates the percentage, shows the
 * failure panel, or opens the success screen. The in-progress and failed panels swap visibility,
 * and that visibility also decides whether the network and box-disconnect listeners restart the
 * TaskManager tasks. Retry, cancel and onDestroy all act on the same TaskManager tasks, always
 * with the arguments (false, 2).
 */
package com.tc.pbox.moudel.prefile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.demon.rxbus.RxBus;
import com.mvvm.base.BaseActivity;
import com.tc.lib_com.utils.TUtil;
import com.tc.pbox.R;
import com.tc.pbox.event.BackUpNetEvent;
import com.tc.pbox.moudel.prefile.bean.BackUpLogs;
import com.tc.pbox.moudel.prefile.bean.PreBean;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.upload.filemanager.DownLoadFileHelp;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.LocalFileDataUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.RippleView;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.utils.PNUtils;

public class BeiFengZhongActivity extends BaseActivity {
    TextView tvCancel;
    RippleView rlStart;
    LinearLayout lrBeiFenZhong;
    ImageView back;
    TextView tvRetry;
    TextView tvProgress;
    LinearLayout lrBeiFenShibai;
    TextView tvReminder;

    /**
     * Holds the data selections followed by the app selections, in that order, as the list given
     * to upBackFile.
     */
    List<PreBean> checks = new ArrayList<>();

    /**
     * Binds every view field. initViews calls up(), which dereferences lrBeiFenZhong and
     * lrBeiFenShibai, so these lookups must already have run.
     */
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_bei_feng_zhong);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        rlStart = (RippleView) findViewById(R.id.rlStart);
        lrBeiFenZhong = (LinearLayout) findViewById(R.id.lrBeiFenZhong);
        back = (ImageView) findViewById(R.id.back);
        tvRetry = (TextView) findViewById(R.id.tvRetry);
        tvProgress = (TextView) findViewById(R.id.tvProgress);
        lrBeiFenShibai = (LinearLayout) findViewById(R.id.lrBeiFenShibai);
        tvReminder = (TextView) findViewById(R.id.tvReminder);

        findViewById(R.id.back).setOnClickListener(v -> onViewClicked(v));
        findViewById(R.id.tvCancel).setOnClickListener(v -> onViewClicked(v));
        findViewById(R.id.lrBeiFenShibai).setOnClickListener(v -> onViewClicked(v));
        findViewById(R.id.tvRetry).setOnClickListener(v -> onViewClicked(v));
        findViewById(R.id.lrBeiFenZhong).setOnClickListener(v -> onViewClicked(v));

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        DisplayUtil.setWindow(getWindow());
        // Defaults to true when the extra is absent, so reTry shows the 4G reminder unless the
        // caller passed false.
        upBackUpFileCallBack.isCheck4G = getIntent().getBooleanExtra("ischeck4G", true);
        checks.addAll(PreBean.getHasDataSelectList());
        checks.addAll(PreBean.getSelectAppList());
        up();

        // Restarts tasks only while the in-progress panel is visible; once onFail shows the
        // failure panel, network events leave the paused tasks alone until the user retries.
        RxBus.getInstance().toObservable(this, BackUpNetEvent.class).subscribe(s -> {
            if ((s.action.equals("ok") || s.action.equals("noNet")) && lrBeiFenZhong.getVisibility() == View.VISIBLE) {
                PNUtils.msg("getBigFile--idrc---startTask");
                TaskManager.getInstance().startAllTask(false, 2);
            }
        });
        /*与盒子断开连接*/
        registerSubscriber("boxConnectFail", String.class).observe(this, data -> {
            if (lrBeiFenZhong.getVisibility() == View.VISIBLE) {
                PNUtils.msg("pbox--boxConnectFail");
                TaskManager.getInstance().pauseAllTask(false, 2);
                TaskManager.getInstance().startAllTask(false, 2);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bei_feng_zhong;
    }

    /**
     * Every view change in these methods goes through runOnUiThread, so they can be invoked from
     * any thread.
     */
    DownLoadFileHelp.UpBackUpFileCallBack upBackUpFileCallBack = new DownLoadFileHelp.UpBackUpFileCallBack() {
        @Override
        public void onSuccess(String msg) {
            // When the stored isMove value equals move, each BackUpLogs entry's local data is
            // deleted by its ftype, and the progress shows 99% with a deleting notice. The
            // deletion itself runs on the callback's thread, not the UI thread.
            for (BackUpLogs bean : DownLoadFileHelp.backUpLogs) {
                if (AppSpUtils.getInstance().getSP("isMove").equals("move")) {
                    runOnUiThread(() -> {
                        if (tvProgress != null) {
                            tvProgress.setText("99%");
                            tvReminder.setText("正在删除数据中....");
                        }
                    });
                    LocalFileDataUtils.deleteAllByPreName(bean.ftype);
                }
            }


            // The isFinishing check skips navigation if the screen is already closing, for example
            // after cancel.
            runOnUiThread(() -> {
                if (!isFinishing()) {
                    startActivity(BeiFenChenGongActivity.class);
                    finish();
                }
            });
        }

        @Override
        public void onFail(String msg) {
            ToastUtils.showShortToast(BeiFengZhongActivity.this, msg);
            // The failure panel hides lrBeiFenZhong, which also stops both listeners from
            // restarting the paused tasks.
            TaskManager.getInstance().pauseAllTask(false, 2);
            runOnUiThread(() -> {
                if (!isFinishing()) {
                    lrBeiFenZhong.setVisibility(View.GONE);
                    lrBeiFenShibai.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void onProgress(int realPorcess, int totalSize) {
            // Example: 37 of 200 gives 18.5, shown as 18%. A totalSize of 0 gives NaN when
            // realPorcess is 0, shown as 0%, or Infinity otherwise, which the int cast turns into
            // 2147483647%.
            float fight = (float) realPorcess / (float) totalSize * 100;
            runOnUiThread(() -> {
                if (tvProgress != null) {
                    tvProgress.setText((int) fight + "%");
                }
            });
        }
    };

    /**
     * Checks in order: box connection, network, then the 4G reminder. Only the final branch or a
     * dialog reply with what 1 restarts the tasks and returns to the progress panel; that reply
     * also clears isCheck4G, so later retries skip the dialog.
     */
    public void reTry() {
        if (ClientPersonUtils.getInstance().isDisConnectBox()) {
            ToastUtils.showToast("与盒子断开连接");
        } else if (!TUtil.isConnected(this)) {
            ToastUtils.showToast("当前网络不可用,请检查网络设置");
        } else if (NetWorkUtils.isShowReminder4g() && upBackUpFileCallBack.isCheck4G) {
            NetWorkUtils.showWifiDailog(msg -> {
                if (msg.what == 1) {
                    upBackUpFileCallBack.isCheck4G = false;
                    TaskManager.getInstance().startAllTask(false, 2);
                    lrBeiFenZhong.setVisibility(View.VISIBLE);
                    lrBeiFenShibai.setVisibility(View.GONE);
                }
                return false;
            }, this);
        } else {
            TaskManager.getInstance().startAllTask(false, 2);
            lrBeiFenZhong.setVisibility(View.VISIBLE);
            lrBeiFenShibai.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the progress panel before the upload starts, so the listeners' visibility checks pass
     * from the start.
     */
    public void up() {
        lrBeiFenZhong.setVisibility(View.VISIBLE);
        lrBeiFenShibai.setVisibility(View.GONE);
        DownLoadFileHelp.upBackFile(checks, upBackUpFileCallBack);
    }

    public void remove() {
        TaskManager.getInstance().pauseAllTask(false, 2);
        TaskManager.getInstance().clearBackUpTask();
        finish();
    }

    /**
     * Leaving by any route, including back, pauses and clears the backup tasks here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskManager.getInstance().pauseAllTask(false, 2);
        TaskManager.getInstance().clearBackUpTask();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.tvRetry) {
            reTry();
        } else if (view.getId() == R.id.tvCancel) {
            remove();
        }
    }
}
