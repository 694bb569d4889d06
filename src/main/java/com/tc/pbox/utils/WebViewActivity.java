package com.tc.pbox.utils;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;

/**
 * Shows a web page inside the app. Extras: "title" (the bar text) and "url".
 */
public class WebViewActivity extends BaseActivity {
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // links open in this view, not in a browser
        webView.setWebViewClient(new WebViewClient());
        Object url = getIntent().getSerializableExtra("url");
        if (url != null) {
            // some callers pass the url with a leading space
            webView.loadUrl(url.toString().trim());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
