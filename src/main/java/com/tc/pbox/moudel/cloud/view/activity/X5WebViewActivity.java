/*
 * Previews a document inside the X5 TbsReaderView. onCreate binds the views, then initViews reads
 * the file URL, file name and title from the intent, ensures the reader's temp directory exists in
 * the cache directory, adds the reader view and calls displayFile. displayFile has the reader
 * accept or reject the file's extension and then either opens the file or hides the reader and
 * shows an unsupported-format prompt. The back button finishes the page and onDestroy stops the
 * reader.
 */
package com.tc.pbox.moudel.cloud.view.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

/**
 * @note       X5文档预览页面
 **/
public class X5WebViewActivity extends BaseActivity implements TbsReaderView.ReaderCallback {
    private TbsReaderView mTbsReaderView;
    LinearLayout xPreviewLayout;
    TextView xPrompt;
    WebView webView;
    ImageView back;
    TextView title;
    String title_;
    private String mFileUrl;
    private String mFileName;
    private long mRequestId;
    private DownloadManager mDownloadManager;
    private DownloadObserver mDownloadObserver;

    @Override
    protected void onCreate() {
        // These views must be bound before initViews runs, since it and displayFile use
        // xPreviewLayout, title and xPrompt.
        xPreviewLayout = (LinearLayout) findViewById(R.id.PreviewLayout);
        xPrompt = (TextView) findViewById(R.id.Prompt);
        webView = (WebView) findViewById(R.id.web);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                X5WebViewActivity.this.onViewClicked();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_x5web;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // mFileName supplies the format passed to preOpen and is also the file name in the public
        // Downloads directory.
        mFileUrl = getIntent().getStringExtra("FileUrl");
        mFileName = getIntent().getStringExtra("FileName");
        title_ = getIntent().getStringExtra("title");
        title.setText(TextUtils.isEmpty(title_) ? "" : title_);
        // The same path is given to the reader as tempPath in displayFile, so the directory is
        // created before the file is opened; mkdirs also creates missing parents and its result is
        // ignored.
        String tbsReaderTemp = getCacheDir() + "/TbsReaderTemp";
        File bsReaderTemp = new File(tbsReaderTemp);

        if (!bsReaderTemp.exists()) {
            boolean mkdir = bsReaderTemp.mkdirs();
        }

        // The activity is its own ReaderCallback, and onCallBackAction is empty, so reader events
        // are not acted on.
        mTbsReaderView = new TbsReaderView(this, this);
        xPreviewLayout.addView(mTbsReaderView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        displayFile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDownloadObserver is non-null only once startDownload has registered it, so the check
        // avoids unregistering an observer that never existed.
        mTbsReaderView.onStop();
        if (mDownloadObserver != null) {
            getContentResolver().unregisterContentObserver(mDownloadObserver);
        }
    }

    /**
     * 解析格式名
     */
    private String parseFormat(String url) {
        // Returns everything after the last dot: "report.docx" has lastIndexOf 6, so substring(7)
        // gives "docx"; with no dot lastIndexOf is -1 and the whole name comes back.
        String fileWebName = url;
        String fileName;
        fileName = fileWebName.substring(fileWebName.lastIndexOf(".") + 1);
        return fileName;
    }


    /**
     * 解析文件名
     */
    private String parseName(String url) {
        String fileName = null;
        try {
            String fileWebName = url;
            fileName = fileWebName.substring(fileWebName.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }


    private boolean isLocalExist() {
        return getLocalFile().exists();
    }

    private File getLocalFile() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), mFileName);
    }

    private void displayFile() {
        // filePath is the intent's FileUrl as given, and tempPath must match the directory made in
        // initViews.
        Bundle bundle = new Bundle();
        bundle.putString("filePath", mFileUrl);
        bundle.putString("tempPath", getCacheDir() + "/TbsReaderTemp");
        // The format comes from mFileName, not mFileUrl, so a URL and name with different
        // extensions are judged by the name.
        boolean result = mTbsReaderView.preOpen(parseFormat(mFileName), false);
        if (result) {
            //打开文件
            mTbsReaderView.openFile(bundle);
        } else {
            //打开失败
            mTbsReaderView.setVisibility(View.GONE);
            // On rejection nothing is opened; the reader is hidden and the prompt says the format
            // is not supported yet.
            xPrompt.setText("暂不支持该文件格式");
        }
    }

    private void startDownload() {
        mDownloadObserver = new DownloadObserver(new Handler());
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, mDownloadObserver);

        mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mFileUrl));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mFileName);
        request.allowScanningByMediaScanner();
        mRequestId = mDownloadManager.enqueue(request);
    }


    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    private class DownloadObserver extends ContentObserver {

        public DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            queryDownloadStatus();
        }
    }

    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(mRequestId);
        Cursor cursor = null;
        try {
            cursor = mDownloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int bytesDownLoaded = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int bytesTotal = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                xPrompt.setText("正在下载文件" + mFileName + " : " + bytesDownLoaded + "/" + bytesTotal);
                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    xPrompt.setText("下载完成，正在打开");
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (isLocalExist()) {
            displayFile();
        }
    }


    /**
     * Runs from the back button listener set in onCreate; finishing without setResult leaves the
     * caller the default RESULT_CANCELED.
     */
    public void onViewClicked() {
        this.finish();
    }
}
