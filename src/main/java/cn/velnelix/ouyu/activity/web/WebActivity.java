/*
 * Shows a web page inside a WebView. start packs a title, URL and help type into the Intent, and
 * onCreate reads them back and sets the title bar. initData then checks the URL, appends version
 * and client query parameters for types 0 and 1, configures the WebView and loads the page. Page
 * callbacks drive a progress bar, and on main-frame, legacy or SSL errors they swap the top layout
 * for a reload panel; tapping reload swaps them back and reloads. Back presses step through the
 * WebView history before the activity closes.
 */
package cn.velnelix.ouyu.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

public class WebActivity extends OuYuBaseActivity {


    /**
     * All views are optional bindings and may be null if the layout lacks them. The callbacks
     * below null-check the progress bar and both layouts before using them.
     */
    @Nullable
    @BindView(2899)
    TitleBar tbTitle;
    @Nullable
    @BindView(3092)
    WebView wvContent;
    @Nullable
    @BindView(3094)
    ProgressBar progressBar;
    @Nullable
    @BindView(2646)
    LinearLayout linear_top;
    @Nullable
    @BindView(2786)
    RelativeLayout rela_reload;


    private String mTitle;
    private String mUrl;
    /**
     * Help type from the Intent, 0 when the extra is absent. Only types 0 and 1 get query
     * parameters appended.
     */
    private int mType;

    public static void start(Activity activity, String name, String url, int helpType) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", name);
        intent.putExtra("data", url);
        intent.putExtra("help_type", helpType);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("data");
        mType = getIntent().getIntExtra("help_type", 0);
        // Must run after the extras are read, because initTitle displays mTitle and initData loads
        // mUrl.
        initTitle();
        initData();
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_webview;
    }


    void initTitle() {
        tbTitle.setTitleTxt(mTitle);
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                // The title bar's back closes the activity directly, without stepping back through
                // page history as the back key does.
                finish();
            }

            @Override
            public void onConfirm() {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Goes back one page while history exists, so the activity closes only from the first
        // page.
        if (wvContent.canGoBack()) {
            wvContent.goBack();
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        // Detaches the chrome client, an anonymous inner class that holds a reference to this
        // activity, before teardown.
        wvContent.setDownloadListener(null);
        wvContent.setWebChromeClient(null);
        super.onDestroy();
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initData() {
        if (TextUtils.isEmpty(mUrl) || "http://".equals(mUrl)) {
            Toast.makeText(this, getString(R.string.module_activity_web_url_failure_toast_text), Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: with URL u and version code 42, types 0 and 1 both load u?version=42&type=
        // followed by ConstCode.Client_Android. Any other type loads u unchanged.
        if (mType == 0) {
            int versionCode = AppUtil.getVersionCode(OuYuBaseApplication.getInstance());
            mUrl = mUrl + "?version=" + versionCode + "&type=" + ConstCode.Client_Android;
        } else if (mType == 1) {
            int versionCode = AppUtil.getVersionCode(OuYuBaseApplication.getInstance());
            mUrl = mUrl + "?version=" + versionCode + "&type=" + ConstCode.Client_Android;
        }

        wvContent.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript and all file access are off. Content access and pinch zoom stay on, the
        // on-screen zoom buttons are hidden, and text zoom is fixed at 100 percent.
        wvContent.getSettings().setJavaScriptEnabled(false);
        wvContent.getSettings().setAllowFileAccess(false);
        wvContent.getSettings().setTextZoom(100);
        wvContent.getSettings().setSupportZoom(true);
        wvContent.getSettings().setBuiltInZoomControls(true);
        wvContent.getSettings().setDisplayZoomControls(false);
        wvContent.getSettings().setPluginState(WebSettings.PluginState.ON);
        wvContent.getSettings().setAllowContentAccess(true);
        wvContent.getSettings().setAllowFileAccessFromFileURLs(false);
        wvContent.getSettings().setAllowUniversalAccessFromFileURLs(false);

        wvContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the bar again at the start of each page load, because it is hidden
                // whenever progress reaches 100.
                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
            }

            @RequiresApi(api = 23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                int errorCode = error.getErrorCode();
                // Only main-frame failures bring up the reload panel. A failed subresource such as
                // an image leaves the page on screen.
                if (request.isForMainFrame())
                    showErrorPage();
            }


            // Older form of the error callback; it shows the reload panel for every error it
            // receives, with no main-frame check.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorPage();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops loading the page that has the certificate error, and the reload
                // panel is shown in its place.
                handler.cancel();
                showErrorPage();
            }
        });

        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Lower values only update its position.
                if (newProgress == 100) {
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progressBar != null)
                        progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        wvContent.loadUrl(mUrl);

    }

    @OnClick({3045})
    public void onClick(View view) {
        // Hides the error panel and restores the top layout before reloading, the reverse of
        // showErrorPage.
        if (view.getId() == R.id.tv_reload) {
            wvContent.removeAllViews();
            rela_reload.setVisibility(View.GONE);
            linear_top.setVisibility(View.VISIBLE);
            wvContent.reload();
        }
    }

    /**
     * Both views are optional bindings, hence the null checks.
     */
    private void showErrorPage() {
        if (rela_reload != null)
            rela_reload.setVisibility(View.VISIBLE);
        if (linear_top != null)
            linear_top.setVisibility(View.GONE);
    }
}
