package com.tc.summernote;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 富文本编辑控件：在WebView里打开一个HTML文档（文档页面自带summernote脚本和样式）。
 */
public class Summernote extends WebView {

    public Summernote(Context context) {
        super(context);
    }

    public Summernote(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载本地HTML文件，文件旁的css/js以相对路径引用
     *
     * @param path 本地文件路径
     */
    public void enable_summernote(String path) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient());
        loadUrl("file://" + path);
    }
}
