/*
 * Lets the user rename either a box device or a storage disk, chosen by the "type" intent extra.
 * The field is prefilled from "remark", or failing that from "deviceId". On submit the name is
 * checked for being empty and for forbidden file-name characters. It is then sent through
 * ClientPersonUtils.modifyBoxName or FileSystemServer.modifyStorageName. When the returned error
 * code is zero, local caches are updated, an EditNameEvent is posted on RxBus and the screen
 * finishes; any other code only toasts the server's message.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.demon.rxbus.RxBus;
import com.mvvm.base.BaseActivity;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.R;
import com.tc.pbox.event.EditNameEvent;
import com.tc.pbox.moudel.account.bean.StorageBean;
import com.tc.pbox.upload.filemanager.FileSystemServer;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;

import org.linphone.core.connection.utils.PNUtils;

public class EditNameActivity extends BaseActivity {
    ImageView back;
    TextView tvRight;
    TextView title;
    EditText edName;
    ImageButton delText;
    @Override
    protected void onCreate() {
        back = (ImageView) findViewById(R.id.back);
        tvRight = (TextView) findViewById(R.id.tvRight);
        title = (TextView) findViewById(R.id.title);
        edName = (EditText) findViewById(R.id.edName);
        delText = (ImageButton) findViewById(R.id.delText);
        MatcherUtils.setEditNameRule(edName);
        findViewById(R.id.tvRight).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.back).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.delText).setOnClickListener(view -> onViewClicked(view));
        edName.setOnClickListener(view -> onViewClicked(view));
    }
    /**
     * type 0 renames a device and 1 renames a disk. Any other value shows the disk title, but
     * submitting sends no request.
     */
    int type;
    /**
     * For type 0, deviceId identifies the device; for type 1 it is matched against cached disk
     * paths.
     */
    String deviceId;
    String remark;

    @Override
    public void initViews(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        deviceId = getIntent().getStringExtra("deviceId");
        remark = getIntent().getStringExtra("remark");
        edName.requestFocus();
        title.setText(type == 0 ? "设备名称" : "硬盘名称");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(Color.parseColor("#FF23B9FF"));
        tvRight.setText("完成");
        edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field holds text. Because this
                // watcher is added before the prefill below, the prefill already sets the button's
                // visibility.
                delText.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        // A non-empty remark takes priority over deviceId as the starting text; if both are empty,
        // the field starts blank.
        if (!TextUtils.isEmpty(remark)) {
            edName.setText(remark);
        } else if (!TextUtils.isEmpty(deviceId)) {
            edName.setText(deviceId);
        }
        // Moves the cursor past the last character, for example to index 5 after a five-character
        // prefill, so typing appends to the name.
        Selection.setSelection(edName.getText(), edName.getText().toString().length());
    }

    public void onViewClicked(View view) {
        EditNameActivity target = this;
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.delText) {
            // Clearing the text also hides delText through the watcher's afterTextChanged.
            edName.setText("");
            edName.setSelection(0);
            edName.requestFocus();
        } else if (id == R.id.tvRight) {
            String remarkName = edName.getText().toString();
            // Validation stops at the first failure: first an empty name, then any character that
            // MatcherUtils.inputJudgeFile flags, which the toast lists.
            if (TextUtils.isEmpty(remarkName)) {
                ToastUtils.showShortToast(this, "名称不能为空");
                return;
            } else if (MatcherUtils.inputJudgeFile(remarkName)) {
                ToastUtils.showShortToast(this, "不能包含下列任何字符：? * : \" < > \\ / |");
                return;
            }
            if (type == 0) {
                ClientPersonUtils.getInstance().modifyBoxName(remarkName, deviceId,
                        (packetIndex, errorCode, errorMessage, packetData) -> {
                            // Error code 0 means success: the name is stored through UserUtils for
                            // this deviceId, a MODIFY_DEVICE_NAME event is posted and the screen
                            // closes. Any other code shows errorMessage through PNUtils.runOnUI
                            // and leaves the screen open for another try.
                            if (errorCode == 0) {
                                ToastUtils.showShortToast(target, "修改成功");
                                UserUtils.updateNameByBoxDeviceId(remarkName, deviceId);

                                EditNameEvent event = new EditNameEvent("MODIFY_DEVICE_NAME", remarkName, deviceId);
                                RxBus.getInstance().post(event);

                                finish();
                            } else {
                                PNUtils.runOnUI(0,
                                        () -> ToastUtils.showShortToast(target, errorMessage));
                            }
                        });
            }
            if (type == 1) {
                FileSystemServer.modifyStorageName(deviceId, remarkName,
                        (packetIndex, errorCode, errorMessage, packetData) -> {
                            if (errorCode == 0) {
                                ToastUtils.showShortToast(target, "修改成功");
                                // Each cached StorageBean whose diskPath contains deviceId at an
                                // index above 0 takes the new name. For example, with diskPath
                                // "/mnt/ABC" and deviceId "ABC", indexOf returns 5, so that entry
                                // is renamed.
                                for (StorageBean item : FileUtils.storageBeans) {
                                    if (item.diskPath.indexOf(deviceId) > 0) {
                                        item.name = remarkName;
                                    }
                                }
                                // Two notifications go out: a LiveBus MODIFY_STORAGE_NAME signal
                                // with no payload, and an RxBus EditNameEvent that carries the new
                                // name and deviceId.
                                LiveBus.postData("MODIFY_STORAGE_NAME", null);

                                EditNameEvent event =
                                        new EditNameEvent("MODIFY_STORAGE_NAME", remarkName, deviceId);
                                RxBus.getInstance().post(event);

                                finish();
                            } else {
                                PNUtils.runOnUI(0,
                                        () -> ToastUtils.showShortToast(target, errorMessage));
                            }
                        });
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_name;
    }
}
