package cn.velnelix.ouyu.updateHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import cn.velnelix.ouyu.util.ToastUtil;

import java.io.File;

import org.lzh.framework.updatepluginlib.CustomProgressDialog;
import org.lzh.framework.updatepluginlib.business.DownloadWorker;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.strategy.UpdateStrategy;
import org.lzh.framework.updatepluginlib.util.SafeDialogOper;

/**
 * 有新版本时弹框：强制更新不能取消；确认后下载安装包（用阿里云 OSS 时由 apkupdate.DownloadWorker 下载），
 * 下载完成后打开安装界面
 */
public class UpdateDialogShowSet implements UpdateStrategy {

    @Override
    public void onUpdate(final Activity activity, final Update update) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + update.getVersionName())
                .setMessage(update.getUpdateContent())
                .setCancelable(!update.isForced())
                .setPositiveButton("立即更新", (dialog, which) -> download(activity, update));
        if (!update.isForced()) {
            builder.setNegativeButton("以后再说", null);
        }
        SafeDialogOper.safeShowDialog(builder.create());
    }

    @Override
    public void onNoUpdate(Activity activity, Update update, boolean showToast) {
        if (showToast && update != null && !update.isIgnoreToast()) {
            ToastUtil.toast("已是最新版本");
        }
    }

    private void download(final Activity activity, final Update update) {
        DownloadWorker worker = new cn.velnelix.apkupdate.DownloadWorker();
        if (!worker.shouldConsume()) {
            worker = new DownloadWorker();
        }
        final CustomProgressDialog progress = new CustomProgressDialog(activity);
        progress.setProgressStyle(CustomProgressDialog.STYLE_HORIZONTAL);
        progress.setCancelable(false);
        SafeDialogOper.safeShowDialog(progress);
        File target = new File(activity.getExternalCacheDir(), "update_" + update.getVersionCode() + ".apk");
        worker.start(update.getUpdateUrl(), target, new DownloadWorker.DownloadCallback() {
            @Override
            public void onProgress(long current, long total) {
                if (total > 0) {
                    progress.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onComplete(File file) {
                SafeDialogOper.safeDismissDialog(progress);
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                activity.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void onError(Throwable t) {
                SafeDialogOper.safeDismissDialog(progress);
                ToastUtil.toast("下载失败");
            }
        });
    }
}
