/*
 * Lets the user enter a remark name for a device passed in through the intent, then binds that box
 * and applies the name. onViewClicked validates the text into edNames and shows the progress bar.
 * bangding does the local idrc binding on a background thread when the box is not yet bound, and
 * bindToServer then binds with the server. The box is renamed on the server only if edNames
 * differs from its current name, after which the bind-success screen opens.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;

import org.linphone.core.EncryptorPboxImpl;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.PNUtils;

public class DeviceInfoEditActivity extends BaseActivity {

    ImageView back;

    TextView tvLeft;

    TextView title;

    TextView tvRight;

    EditText edName;

    ImageButton imgDel;

    Button btGo;

    MyDeviceBean deviceBean;
    /**
     * Space-stripped name captured on submit; bindToServer later compares it with the box's stored
     * name.
     */
    String edNames = "";
    String boxDeviceid;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_device_info_edit);
        back = (ImageView) findViewById(R.id.back);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        title = (TextView) findViewById(R.id.title);
        tvRight = (TextView) findViewById(R.id.tvRight);
        edName = (EditText) findViewById(R.id.edName);
        imgDel = (ImageButton) findViewById(R.id.imgDel);
        btGo = (Button) findViewById(R.id.btGo);
        // All three clickable views route to onViewClicked, which branches on the view id.
        findViewById(R.id.btGo).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.imgDel).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.back).setOnClickListener(view -> onViewClicked(view));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("备注");
        // The intent must carry a MyDeviceBean under "deviceBean", since its device id is read
        // straight away.
        deviceBean = (MyDeviceBean) getIntent().getSerializableExtra("deviceBean");
        boxDeviceid = deviceBean.getDevice_id();
        edName.setText(UserUtils.getDeviceName(deviceBean));
        edName.setSelection(edName.getText().length());
    }


    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            this.finish();

        } else if (view.getId() == R.id.imgDel) {
            edName.setText("");
            edName.setSelection(0);

        } else if (view.getId() == R.id.btGo) {
            edNames = edName.getText().toString();
            // Every space is removed, not just leading or trailing ones, so " my box " becomes
            // "mybox" and an all-space entry is rejected as empty below.
            edNames = edNames.replace(" ", "");

            if (TextUtils.isEmpty(edNames)) {
                ToastUtils.showShortToast(DeviceInfoEditActivity.this, "设备名不能为空");
                hideProgressBar();
                return;
            }
            // A true result is treated as the name holding one of the characters listed in the
            // toast.
            if (MatcherUtils.inputJudgeFile(edNames)) {
                ToastUtils.showShortToast(DeviceInfoEditActivity.this, "不能包含下列任何字符：? * : \" < > \\ / |");
                return;
            }

            // The bar stays visible until a binding path below hides it.
            showProgressBar();
            bangding();

        }
    }

    private void bangding() {
        // An already-bound box skips the idrc step and goes straight to the server bind on the
        // calling thread.
        if (UserUtils.isHasDevice(boxDeviceid)) {

            //已经绑定
            bindToServer();
        } else {
            // The target id is put in a static field of ClientPerson before the background binding
            // starts.
            ClientPerson.idrcBoxDeviceId = boxDeviceid;
            PNUtils.cacheThread(() -> {
                // A box recorded locally as bound by an earlier attempt also skips the idrc call;
                // this branch returns early and leaves hiding the bar to bindToServer.
                if (UserUtils.isBindingBox(boxDeviceid)) {
                    bindToServer();
                    return;
                }
                // Zero means success; any other code except 2 gets the generic failure toast.
                int result = EncryptorPboxImpl.instance().bindingBox();
                if (result == 0) {
                    //idrc绑定成功，本地保存
                    UserUtils.saveBidingBox(boxDeviceid);
                    bindToServer();
                } else {
                    PNUtils.msg("idrc------timeout-----", "44444444");
                    // 2 means the box is offline
                    runOnUiThread(() -> ToastUtils.showToast(result == 2 ? "盒子离线" : "idrc绑定盒子失败"));

                }
                // Runs on the background thread after either outcome of the idrc call.
                hideProgressBar();
            });
        }


    }

    public void bindToServer() {
        // A state of 0 in the callback means the server bind succeeded; otherwise the returned msg
        // is shown.
        ClientPersonUtils.getInstance().bindingBox2(boxDeviceid, (ex, state, msg, obj) -> {
            try {
                if (state == 0) {

                        ClientPersonUtils.getInstance().sendBoxMessage(202, deviceBean.getDevice_id());
                    // The rename is sent only when the name changed; if the box is "Box1" and
                    // edNames is "Box1", the success screen opens directly.
                    if (!edNames.equals(deviceBean.getBox_name())) {
                        ClientPersonUtils.getInstance().modifyBoxName(edNames, boxDeviceid,
                                (exe, state1, msgi, objo) -> {
                                    if (state1 == 0) {
                                        runOnUiThread(() -> {
                                            //数据全部请求完毕，需要显示
                                            setResult(RESULT_OK);
                                            Intent intent = new Intent();
                                            intent.setClass(DeviceInfoEditActivity.this, BindDeviceSuccessActivity.class);
                                            startActivity(intent);
                                        });
                                    } else {
                                        ToastUtils.showShortToast(DeviceInfoEditActivity.this, msgi);
                                    }
                                });

                    } else {
                        runOnUiThread(() -> {
                            setResult(RESULT_OK);
                            Intent intent = new Intent();
                            intent.setClass(DeviceInfoEditActivity.this, BindDeviceSuccessActivity.class);
                            startActivity(intent);
                        });
                    }
                } else {
                    ToastUtils.showShortToast(DeviceInfoEditActivity.this, msg);
                }
                // Hides the bar after the rename is requested, without waiting for its callback.
                hideProgressBar();


            } catch (Exception e) {
                runOnUiThread(() -> {
                    hideProgressBar();
                    ToastUtils.showShortToast(DeviceInfoEditActivity.this, "绑定失败");
                });
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info_edit;
    }
}
