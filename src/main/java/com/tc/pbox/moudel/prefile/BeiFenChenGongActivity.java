package com.tc.pbox.moudel.prefile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.utils.DisplayUtil;

/**
 * Shown by BeiFengZhongActivity once a backup succeeds. Its only job is to forward to the next
 * screen.
 */
public class BeiFenChenGongActivity extends BaseActivity {
    Handler handler=new Handler();
    @Override
    public void initViews(Bundle savedInstanceState) {
        DisplayUtil.setWindow(getWindow());
        // Opens PreAndResuFileActivity after a one-second pause. The runnable is removed when
        // this screen is destroyed, so it does not fire if the screen is closed sooner.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent();
                intent.setClass(BeiFenChenGongActivity.this,PreAndResuFileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        },1000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bei_fen_chen_gong;
    }
}
