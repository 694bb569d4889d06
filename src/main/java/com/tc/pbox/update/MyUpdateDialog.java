package com.tc.pbox.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.tc.pbox.R;

/**
 * The "new version" dialog: title, release notes, the update button (sure) and, unless the update
 * is forced, the later button (done). Both report to the click listener.
 */
public class MyUpdateDialog extends Dialog {

    public MyUpdateDialog(Activity activity, View.OnClickListener listener, String title, String content,
                          String sureText, String cancelText, boolean force) {
        super(activity);
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.update_title)).setText(title);
        ((TextView) findViewById(R.id.update_content)).setText(content);
        TextView sure = findViewById(R.id.sure);
        sure.setText(sureText);
        sure.setOnClickListener(listener);
        TextView done = findViewById(R.id.done);
        done.setText(cancelText);
        done.setOnClickListener(listener);
        done.setVisibility(force ? View.GONE : View.VISIBLE);
    }
}
