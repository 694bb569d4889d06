/*
 * Activity laid out as a naming dialog. getLayoutId supplies the layout, and initViews looks up
 * the clear, cancel and sure views and the name field, then brings up the keyboard for that field.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;

public class NewFileDialogActivity extends BaseActivity {

    ImageView clear;//清除
    TextView cancel;
    TextView sure;
    EditText edName;

    @Override
    public void initViews(Bundle savedInstanceState) {
        clear = findViewById(R.id.clear);
        cancel = findViewById(R.id.cancel);
        sure = findViewById(R.id.sure);
        edName = findViewById(R.id.ed_name);

        // The 300 ms delay gives the window time to take focus, since showing the soft input
        // before that may have no effect.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                edName.requestFocus();
                InputMethodManager imm = (InputMethodManager) edName.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edName, 0);
                return false;
            }
        }).sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_create_file;
    }
}
