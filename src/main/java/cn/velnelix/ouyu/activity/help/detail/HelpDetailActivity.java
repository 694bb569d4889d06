package cn.velnelix.ouyu.activity.help.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.dialog.DialogProgress;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.requestor.GetHelpRequestor;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

/**
 * 帮助详情：标题来自"data"，类型来自"integer"（0 用户手册，1 常见问题，2 备份说明）。
 * 文档由GetHelpRequestor下载到本地后在WebView里显示。
 */
public class HelpDetailActivity extends OuYuBaseActivity {

    TitleBar tbTitle;
    WebView wvContent;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_help_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tbTitle = (TitleBar) findViewById(R.id.tbTitle);
        wvContent = (WebView) findViewById(R.id.wvContent);
        tbTitle.setTitleTxt(getIntent().getStringExtra("data"));
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {

            }
        });
        loadHelp(getIntent().getIntExtra("integer", 0));
    }

    private void loadHelp(int type) {
        new GetHelpRequestor(type).sendReq(new HttpCallback<String>() {
            @Override
            public void onLogining() {
                onDismiss();
                mDialog = new DialogProgress(HelpDetailActivity.this, true);
                mDialog.show();
            }

            @Override
            public void onSuccess(String path) {
                onDismiss();
                // 空路径表示服务器没有该类型的文档
                if (TextUtils.isEmpty(path)) {
                    ToastUtil.toast(StringUtil.getInstance().getString(R.string.request_failed));
                    return;
                }
                wvContent.loadUrl("file://" + path);
            }

            @Override
            public void onError(OuYuException ex) {
                onDismiss();
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.request_failed));
            }
        }, false); // a path, not a BaseResp with a code to check
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDismiss();
    }
}
