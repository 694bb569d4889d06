/*
 * Runs a restore of the BackUpLogs entries passed in the checks extra. backUp shows the
 * in-progress panel, starts a looping clip animation on imgWanChen, and hands the list to
 * DownLoadFileHelp.resumeBackFile. On success the callback opens HuiFuChenGongActivity with the
 * same list; on failure it stops the animation and shows the failure panel. Network and
 * box-disconnect events restart the TaskManager tasks only while the in-progress panel is visible,
 * using the arguments (false, 3) throughout.
 */
package com.tc.pbox.moudel.prefile;

import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.upload.filemanager.DownLoadFileHelp;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.utils.PNUtils;

public class HuiFuZhongActivity extends BaseActivity {
    ImageView imgWanChen;
    TextView tvCancel;
    LinearLayout lrHuiFuZhong;
    ImageView back;
    TextView tvRetry;
    LinearLayout lrShiBai;
    List<BackUpLogs> checks = new ArrayList<>();
    /**
     * Animation step, kept in 1..10 by handleMessage. At 10 it resets to 0 and is then incremented
     * to 1, so levels run 1000, 2000 up to 10000 and then wrap back to 1000. ClipDrawable levels
     * span 0..10000, so each step reveals another tenth, and a full cycle takes ten 300 ms steps.
     */
    int count = 1;


    /**
     * This drives the progress image. Each message sets the level, then posts another message 300
     * ms later. Every sendEmptyMessage(1) starts one more chain alongside any already running, so
     * the failure path stops the chain before a retry starts a new one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (count == 10) {
                    count = 0;
                }
                // When imgWanChen is null, nothing further is posted, so the chain ends here.
                if (imgWanChen != null) {
                    count++;
                    ((ClipDrawable) imgWanChen.getDrawable()).setLevel(count * 1000);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    }, 300);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Binds views and registers listeners; initViews calls backUp(), which needs lrHuiFuZhong and
     * lrShiBai bound here first. isCheck4G defaults to true when the extra is absent.
     */
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_hui_fu_zhong);
        imgWanChen = (ImageView) findViewById(R.id.imgWanChen);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        lrHuiFuZhong = (LinearLayout) findViewById(R.id.lrHuiFuZhong);
        back = (ImageView) findViewById(R.id.back);
        tvRetry = (TextView) findViewById(R.id.tvRetry);
        lrShiBai = (LinearLayout) findViewById(R.id.lrShiBai);

        findViewById(R.id.back).setOnClickListener(v -> onViewClicked(v));
        findViewById(R.id.tvCancel).setOnClickListener(v -> onViewClicked(v));
        findViewById(R.id.lrShiBai).setOnClickListener(v -> onViewClicked(v));
        findViewById(R.id.tvRetry).setOnClickListener(v -> onViewClicked(v));
        findViewById(R.id.lrHuiFuZhong).setOnClickListener(v -> onViewClicked(v));

        resumeBackUpFileCallBack.isCheck4G = getIntent().getBooleanExtra("ischeck4G", true);
        // Restarts tasks on ok or noNet only while the in-progress panel shows, so after a failure
        // they stay paused until retry.
        RxBus.getInstance().toObservable(this, BackUpNetEvent.class).subscribe(s -> {
            if ((s.action.equals("ok") || s.action.equals("noNet")) && lrHuiFuZhong.getVisibility() == View.VISIBLE) {
                PNUtils.msg("pbox---getBigFile---idrc---startTask");
                TaskManager.getInstance().startAllTask(false, 3);
            }
        });
        /*与盒子断开连接*/
        registerSubscriber("boxConnectFail", String.class).observe(this, data -> {
            if (lrHuiFuZhong.getVisibility() == View.VISIBLE) {
                PNUtils.msg("pbox--boxConnectFail");
                TaskManager.getInstance().pauseAllTask(false, 3);
                TaskManager.getInstance().startAllTask(false, 3);
            }
        });

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        DisplayUtil.setWindow(getWindow());
        // Unchecked cast; the list goes unchanged to resumeBackFile and later to the success
        // screen.
        checks = (List<BackUpLogs>) getIntent().getSerializableExtra("checks");
        backUp();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hui_fu_zhong;
    }

    DownLoadFileHelp.ResumeBackUpFileCallBack resumeBackUpFileCallBack = new DownLoadFileHelp.ResumeBackUpFileCallBack() {
        @Override
        public void onSuccess(String msg) {
            Log.e("ResumeBackUp", "1111111");
            // Posted through the animation handler, so removeCallbacksAndMessages(null) in onFail
            // or onDestroy also drops this navigation if it has not run yet.
            handler.post(() -> {
                if (lrHuiFuZhong == null) return;
                Log.e("ResumeBackUp", "2222");

                Bundle bundle = new Bundle();
                bundle.putSerializable("checks", (Serializable) checks);
                startActivity(HuiFuChenGongActivity.class, bundle);
            });
        }

        @Override
        public void onFail(String msg) {
            // A message containing the not-found text is replaced by a fixed backup-not-found
            // toast; any other message is shown as given.
            ToastUtils.showToast(msg.indexOf("文件不存在") >= 0 ? "找不到备份文件" : msg);
            TaskManager.getInstance().pauseAllTask(false, 3);
            runOnUiThread(() -> {
                // Clearing the handler ends the animation chain, so reTry's sendEmptyMessage(1)
                // then starts exactly one new chain.
                handler.removeCallbacksAndMessages(null);
                if (!isFinishing()) {
                    lrHuiFuZhong.setVisibility(View.GONE);
                    lrShiBai.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void onProgress(int realPorcess, int totalSize) {
            runOnUiThread(() -> {
            });
        }
    };

    /**
     * Checks the network, then the 4G reminder, with no box-connection check first. A dialog reply
     * with what 1 clears isCheck4G, so later retries skip the dialog.
     */
    public void reTry() {
        if (!TUtil.isConnected(this)) {
            ToastUtils.showToast("当前网络不可用,请检查网络设置");
        } else if (NetWorkUtils.isShowReminder4g() && resumeBackUpFileCallBack.isCheck4G) {
            NetWorkUtils.showWifiDailog(msg -> {
                if (msg.what == 1) {
                    resumeBackUpFileCallBack.isCheck4G = false;
                    TaskManager.getInstance().startAllTask(false, 3);
                    lrHuiFuZhong.setVisibility(View.VISIBLE);
                    lrShiBai.setVisibility(View.GONE);
                    handler.sendEmptyMessage(1);
                }
                return false;
            }, this);
        } else {
            TaskManager.getInstance().startAllTask(false, 3);
            lrHuiFuZhong.setVisibility(View.VISIBLE);
            lrShiBai.setVisibility(View.GONE);
            handler.sendEmptyMessage(1);
        }

    }

    public void backUp() {
        lrHuiFuZhong.setVisibility(View.VISIBLE);
        lrShiBai.setVisibility(View.GONE);
        // Starts the single animation chain before handing the list to the restore.
        handler.sendEmptyMessage(1);
        DownLoadFileHelp.resumeBackFile(checks, resumeBackUpFileCallBack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the animation chain and any pending success post, then clears the download
        // tasks.
        handler.removeCallbacksAndMessages(null);
        TaskManager.getInstance().clearBackDownLoadTask();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.tvRetry) {
            reTry();
        } else if (view.getId() == R.id.tvCancel) {
            // Cancel pauses and clears the restore tasks and deletes the temporary backup files
            // before closing; back only finishes and leaves onDestroy to clear the tasks.
            TaskManager.getInstance().pauseAllTask(false, 3);
            TaskManager.getInstance().clearBackDownLoadTask();
            FileUtils.removeBackTempFile();
            finish();
        }
    }
}
