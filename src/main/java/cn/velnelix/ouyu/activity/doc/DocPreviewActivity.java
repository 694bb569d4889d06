/*
 * Shows a local document inside a Tencent TBS reader view. onCreate reads the file path and name
 * from the intent, sets the title and adds the reader view, then opens the file on the main thread
 * after a short delay. The title menu offers only forwarding, through the parent's dialog. On
 * destroy the reader is stopped and the file is deleted if it lies under the app's disk cache or
 * private file path.
 */
package cn.velnelix.ouyu.activity.doc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.message.MessageDialogMoreActivity;
import cn.velnelix.ouyu.timer.ITimerTask;
import cn.velnelix.ouyu.timer.TimerTask;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import com.tencent.smtt.sdk.TbsReaderView;

import java.util.concurrent.TimeUnit;

/**
 * As the reader's callback, it receives the reader's actions, which are only logged.
 */
public class DocPreviewActivity extends MessageDialogMoreActivity implements TbsReaderView.ReaderCallback {
    /**
     * 预览的控件
     */
    @BindView(R.id.rlPreview)
    @Nullable
    RelativeLayout rlPreview;

    @BindView(R.id.tbTitle)
    @Nullable
    TitleBar tbTitle;
    /**
     * TBS控件
     */
    private TbsReaderView mTbsReaderView;

    /**
     * Overwritten in onCreate by the "data" extra, which getStringExtra returns as null when
     * absent; onDestroy checks for this with TextUtils.isEmpty.
     */
    private String mFilePath = "";
    private String mFileName = "";

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_doc_preview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mFilePath = intent.getStringExtra("data");
        mFileName = intent.getStringExtra("serializable");
        LogUtil.d("-----fileName:"+mFileName);
        initTitle();
        initView();
        // Opening is deferred by 100 ms and runs on the main thread, after initView has added the
        // reader view to the layout.
        TimerTask.submitMainThreadTask(new ITimerTask() {
            @Override
            protected void process() {
                displayFile();
            }
        }, 100L, TimeUnit.MILLISECONDS);
    }


     void initTitle() {
        tbTitle.setMenuIconEnable(true);
        tbTitle.setMenuIcon(R.drawable.skin_menu_more);
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {
                showMenuMoreDialogOnlyForward();//只显示转发
            }
        });
        // Uses the "serializable" extra as the title, which may be null.
        tbTitle.setTitleTxt(mFileName);
    }

    private void initView() {
        // The activity is both the context and the callback.
        mTbsReaderView = new TbsReaderView(this, this);
        rlPreview.addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 打开并预览文件
     */
    private void displayFile() {
        // If the file is missing, a toast is shown and the reader stays empty.
        if (!FileUtil.isFileExists(mFilePath)) {
            ToastUtil.toast("文件不存在");
            return;
        }
        // The reader's temporary directory lives under the app cache directory and is created when
        // it does not exist.
        String tbsReaderTemp = getCacheDir() + "/TbsReaderTemp";
        FileUtil.createOrExistsDir(tbsReaderTemp);
        Bundle bundle = new Bundle();
        bundle.putString("filePath", mFilePath);
        bundle.putString("tempPath", tbsReaderTemp);
        // The extension taken from the path is passed to preOpen before the file is opened.
        String extension = FileUtil.getExterntionName(mFilePath);
        mTbsReaderView.preOpen(extension, false);
        mTbsReaderView.openFile(bundle);
    }

    @Override
    public void onCallBackAction(Integer actionId, Object arg1, Object arg2) {
        LogUtil.d(actionId + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTbsReaderView != null) {
            // Only stopped if initView created it.
            mTbsReaderView.onStop();
        }
        //删除缓存目录或私有目录中的文件
        if (!TextUtils.isEmpty(mFilePath) && (mFilePath.startsWith(OuYuResourceUtil.getDiskCachePath()) || mFilePath.startsWith(OuYuResourceUtil.getPrivateFilePath()))) {
            // Files outside these two app directories are never deleted.
            FileUtil.deleteFile(mFilePath);
        }
        // Closes any dialog the parent screen is still showing.
        onDismiss();
    }
}
