/*
 * Lets the signed-in user view and change their nickname, sex, birthday and avatar, then sends the
 * changes to the server over the socket connection. initViews fills the screen from the current
 * user in UserUtils and registers the socket reply handler, and every click passes through
 * onViewClicked. A new avatar comes from the gallery (request 100) or the camera (request 300);
 * onActivityResult stores it in ablumImageBean. On save, uploadAvatar runs first and its success
 * path calls upDateUserInfo with the returned server path. upDateUserInfo writes the form into the
 * current user and sends it as command 10044, and the dataBack handler applies the reply and
 * closes the screen when the code is 0.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import cn.velnelix.ouyu.URLConfig;

import com.google.gson.Gson;
import com.mvvm.base.BaseActivity;
import com.orhanobut.logger.Logger;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.glide.GlideEngine;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.network.RetrofitHelper;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.DialogUtils;
import com.tc.pbox.utils.LocalFileDataUtils;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.dialog.AlbumPop;
import com.tc.pbox.view.dialog.DatePickerPopupWindow;
import com.tc.pbox.view.dialog.SexyPickerPopupWindow;
import com.tc.qrscanlib.zbar.utils.PermissionUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.utils.PNUtils;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.SendBean;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {

    TextView tvLeft;
    TextView title;
    TextView tvRight;
    ImageView imgHead;
    RelativeLayout rlSex;
    RelativeLayout rlBorthDay;
    LinearLayout llParent;
    ImageView back;
    FrameLayout flHead;
    TextView tvPhone;
    ImageView imgEdit;
    EditText edNickName;
    ImageButton imgDelNickName;
    TextView tvSex;
    LinearLayout lrSex;
    TextView tvBirth;
    ImageView arrow;
    ImageView arrow1;
    RelativeLayout rlNickName;

    /**
     * Cached nickname, seeded from the current user in initViews. It is the value used whenever
     * the editor is not focusable, because the editor may then be showing the "未设置昵称" placeholder
     * instead of a real name.
     */
    String nickName = "";
    /**
     * Server path of a freshly uploaded avatar. It stays empty until uploadAvatar gets code 0, and
     * upDateUserInfo sends the avatar field only when it is non-empty.
     */
    public String headUrl = "";
    /**
     * Set once a new image has been picked or uploaded. The save paths use it to decide whether to
     * upload the avatar before sending the profile.
     */
    private boolean isAvatarModify;
    boolean isUpHead = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onCreate() {
        // The views are looked up here, so initViews, which uses them, must run after this method.
        setContentView(R.layout.activity_user_info);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        title = (TextView) findViewById(R.id.title);
        tvRight = (TextView) findViewById(R.id.tvRight);
        imgHead = (ImageView) findViewById(R.id.imgHead);
        rlSex = (RelativeLayout) findViewById(R.id.rlSex);
        rlBorthDay = (RelativeLayout) findViewById(R.id.rlBorthDay);
        llParent = (LinearLayout) findViewById(R.id.v_select);
        back = (ImageView) findViewById(R.id.back);
        flHead = (FrameLayout) findViewById(R.id.flHead);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        imgEdit = (ImageView) findViewById(R.id.imgEdit);
        edNickName = (EditText) findViewById(R.id.edNickName);
        // Applied before any listeners are attached, so the nickname rule is active for all later
        // edits.
        MatcherUtils.setEditNameRule(edNickName);
        imgDelNickName = (ImageButton) findViewById(R.id.imgDelNickName);
        tvSex = (TextView) findViewById(R.id.tvSex);
        lrSex = (LinearLayout) findViewById(R.id.lrSex);
        tvBirth = (TextView) findViewById(R.id.tvBirth);
        arrow = (ImageView) findViewById(R.id.arrow);
        arrow1 = (ImageView) findViewById(R.id.arrow1);
        rlNickName = (RelativeLayout) findViewById(R.id.rlNickName);
        // Each listener only forwards to onViewClicked, which branches on the view id; a new
        // clickable view needs both a listener here and a branch there.
        findViewById(R.id.edNickName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.imgDelNickName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.rlBorthDay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.rlSex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.imgHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.tvRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.tvLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Sets the screen to its edit layout: a "取消" (cancel) button on the left and a "完成" (done)
        // button on the right, with the back arrow hidden.
        title.setText("个人信息");
        back.setVisibility(View.GONE);
        tvLeft.setText("取消");
        tvLeft.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        nickName = UserUtils.getCurrentUser().getNick_name();
        // Tapping anywhere on the nickname row focuses the editor, which triggers the focus
        // listener below to open the keyboard.
        rlNickName.setOnClickListener(view -> {
            edNickName.requestFocus();
            edNickName.setFocusable(true);
            edNickName.setFocusableInTouchMode(true);


        });
        // On focus the keyboard is shown and setEditNickNameFocusable(true) swaps the placeholder
        // for the real name. The cursor is then moved to the end of that text.
        edNickName.setOnFocusChangeListener((view, hasFocus)->{
            if (hasFocus){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edNickName,0);
                setEditNickNameFocusable(true);
                Selection.setSelection(edNickName.getText(), edNickName.getText().toString().length());
            }
        });
        edNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is recorded only while the editor is focusable. When
                // setEditNickNameFocusable(false) writes the "未设置昵称" placeholder, the editor is
                // already unfocusable, so the placeholder never overwrites the cached name.
                if (edNickName.isFocusable()) {
                    nickName = s.toString();
                }
            }
        });
        // The cached nickName must be set before this call, because initUserInfo uses it to choose
        // between the placeholder and the stored name.
        initUserInfo();
        // Registers the socket reply handler now, so the reply to a later save is caught.
        dataBack();
    }

    public void initUserInfo() {
        tvPhone.setText("" + UserUtils.getCurrentUser().getUser_name());
        edNickName.setText(TextUtils.isEmpty(nickName) ? "未设置昵称" : UserUtils.getCurrentUser().getNick_name());
        tvBirth.setText(TextUtils.isEmpty(UserUtils.getCurrentUser().getBirth()) ? "未设置" : UserUtils.getCurrentUser().getBirth());
        // The stored sex code maps to labels: 1 is "女" (female), 2 is "未设置" (not set), and any
        // other value, including 0, is "男" (male).
        tvSex.setText(UserUtils.getCurrentUser().getSex() == 1 ? "女" : (UserUtils.getCurrentUser().getSex() == 2 ? "未设置" : "男"));
        // An avatar containing "http" is used as-is; otherwise it is treated as relative to
        // URLConfig.BASE_URL. For example, "/a.jpg" becomes BASE_URL + "/a.jpg", and then
        // "?token=" plus the user's token is appended unless the URL already contains "token".
        String url = UserUtils.getCurrentUser().getAvatar().indexOf("http") >= 0 ? UserUtils.getCurrentUser().getAvatar() : URLConfig.BASE_URL + UserUtils.getCurrentUser().getAvatar();
        url = url.contains("token") ? url : url + "?token=" + UserUtils.getCurrentUser().getToken();
        GlideUtils.loadOvalImage(this, url, imgHead);
    }

    public void onViewClicked(View view) {
        String right = tvRight.getText().toString();
        // The debounce check is keyed on the avatar view id for every view, so all buttons on this
        // screen share one throttle window and a click inside it is dropped.
        if (AntiShake.check(R.id.imgHead)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.edNickName) {
            edNickName.setFocusable(true);
            edNickName.setFocusableInTouchMode(true);
            edNickName.requestFocus();
        } else if (id == R.id.back) {
            finish();
        } else if (id == R.id.tvLeft) {
            finish();
        } else if (id == R.id.imgDelNickName) {
            edNickName.setText("");
        } else if (id == R.id.tvRight) {

            // Prefers the live editor text while the name is being edited, and otherwise the
            // cached nickName. Saving is refused if the result is empty.
            String nickName = edNickName.isFocusable() ? edNickName.getText().toString() : this.nickName;
            if (TextUtils.isEmpty(nickName)) {
                ToastUtils.showShortToast(this, "昵称不能为空");
                edNickName.setSelection(0);
                return;
            }
            // With a picked image, uploadAvatar runs first and calls upDateUserInfo itself on
            // success, so the profile is sent with the new avatar path; without one, the profile
            // is sent directly.
            if (ablumImageBean != null && isAvatarModify) {
                uploadAvatar();
            } else {
                upDateUserInfo();
            }
        } else if (id == R.id.imgHead) {
            showAlbumPop();
        } else if (id == R.id.rlSex) {
            // Hides the keyboard and locks the editor before the picker opens, so the placeholder
            // or the cached name is shown while the popup covers the screen.
            InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm1.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            setEditNickNameFocusable(false);
            SexyPickerPopupWindow sexyPickerPopupWindow = new SexyPickerPopupWindow(this);
            // The picker's chosen label is written straight into tvSex. upDateUserInfo later turns
            // that label back into a code.
            sexyPickerPopupWindow.setListener(s -> tvSex.setText(s));
            sexyPickerPopupWindow.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.rlBorthDay) {
            // Moves focus off the editor before locking it, so the focus listener does not reopen
            // the keyboard under the date picker.
            edNickName.clearFocus();
            rlBorthDay.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            setEditNickNameFocusable(false);
            DialogUtils.showDatePicker(this, llParent, new DatePickerPopupWindow.SelectDateListener() {
                @Override
                public void callBack(int year, int month, int day) {
                    // Month and day are joined without zero padding. A callback of 2020, 3, 7
                    // therefore shows "2020-3-7", and that text is sent as the birthday.
                    tvBirth.setText(year + "-" + month + "-" + day);
                }
            });
        }
    }
    private void showAlbumPop(){
        AlbumPop albumPop = new AlbumPop(this);
        albumPop.setOnAlbumSelectListener(new AlbumPop.onAlbumSelectListener() {
            @Override
            public void cancel() {
                albumPop.cancel();
            }

            @Override
            public void camera() {
                // The camera is launched only after both the camera and storage permission groups
                // are granted. A rationale prompt always asks again, and a denial only shows a
                // toast.
                PermissionUtils.permission(UserInfoActivity.this, "android.permission-group.CAMERA",
                        "android.permission-group.STORAGE")
                        .rationale(shouldRequest -> shouldRequest.again(true))
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                albumPop.cancel();
                                uploadAvatarFromPhotoRequest();
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                Toast.makeText(UserInfoActivity.this, "摄像头权限被拒绝,不能使用拍照！", Toast.LENGTH_SHORT).show();
                            }
                        }).request();
            }

            @Override
            public void gallery() {
                albumPop.cancel();
                // Limits the gallery to a single image and returns it under request code 100,
                // which onActivityResult handles.
                Matisse.from(UserInfoActivity.this)
                        .choose(MimeType.ofImage(), false)// 选择 mime 的类型
                        .countable(true)// 显示选择的数量
                        .capture(false)
                        .captureStrategy(
                                new CaptureStrategy(true,"com.tc.pbox.fileprovider"))
                        .maxSelectable(1)// 图片选择的最多数量
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)// 缩略图的比例
                        .imageEngine(new GlideEngine())// 使用的图片加载引擎
                        .setOnSelectedListener(new OnSelectedListener() {
                            @Override
                            public void onSelected(
                                    @NonNull List<Uri> uriList, @NonNull List<String> pathList) { }
                        })// 选择照片时回调
                        .originalEnable(true)// 使用原图
                        .maxOriginalSize(10)// 允许选择原图的最大尺寸
                        .setOnCheckedListener(new OnCheckedListener() {
                            @Override
                            public void onCheck(boolean isChecked) {
                                Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                            }
                        })// 检查按钮点击时回调
                        .forResult(100);
                albumPop.cancel();
            }
        });
        albumPop.showAtLocation(Gravity.BOTTOM,-1,-1);
    }
    /**
     * The camera's output file and its URI are kept as fields because onActivityResult and
     * startPhotoZoom read them after the camera or crop screen returns.
     */
    File file;
    Uri uri;
    private void uploadAvatarFromPhotoRequest() {
        // 创建File对象，用于存储拍照后的图片
        file = new File(getExternalCacheDir().getPath(),"user-avatar.jpg");
        uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT>=24){
            uri = FileProvider.getUriForFile(this,"com.tc.pbox.fileprovider",new File(uri.getPath()));
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The image itself is written to uri; onActivityResult reads uri rather than the returned
        // intent for request code 300.
        startActivityForResult(intent, 300);
    }

    /**
     * Toggles between view and edit modes using the right button's label. "编辑" (edit) means the
     * screen is entering edit mode, and "完成" (done) means it is saving. The label is captured in
     * right before anything changes, so all the visibility settings below follow the old label and
     * then the label flips.
     */
    public void edit(boolean isEdit) {
        final String right = tvRight.getText().toString();
        // With isEdit false, the form is reloaded from the stored user, discarding unsaved
        // changes.
        if (!isEdit) {
            initUserInfo();
        }
        if (isEdit) {
            if (tvRight.getText().toString().equals("完成")) {
                String birth = tvBirth.getText().toString();
                String sex = tvSex.getText().toString();
                String nickName = edNickName.getText().toString();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.showShortToast(this, "昵称不能为空");
                    edNickName.setSelection(0);
                    return;
                }
                // The "未设置" placeholder is stored as an empty birthday. Any sex label other than
                // "男" is stored as 1.
                UserUtils.getCurrentUser().setBirth(birth.equals("未设置") ? "" : birth);
                UserUtils.getCurrentUser().setSex(sex.equals("男") ? 0 : 1);
                UserUtils.getCurrentUser().setNick_name(nickName);
                edNickName.setText(TextUtils.isEmpty(UserUtils.getCurrentUser().getNick_name()) ? "未设置昵称" : UserUtils.getCurrentUser().getNick_name());
                // Saves the updated user back through UserUtils before the network call, so the
                // change is kept locally even if the send fails.
                UserUtils.setCurrentUser(UserUtils.getCurrentUser());
                if (isAvatarModify) {
                    uploadAvatar();
                } else {
                    upDateUserInfo();
                }
                // The progress bar is hidden by uploadAvatar's error path or by the socket reply
                // handler in dataBack.
                showProgressBar();
            } else {
                edNickName.setText(TextUtils.isEmpty(UserUtils.getCurrentUser().getNick_name()) ? "未设置昵称" : UserUtils.getCurrentUser().getNick_name());
            }
        } else {
            // Unlike initUserInfo, no token is appended to this avatar URL.
            String url = UserUtils.getCurrentUser().getAvatar().indexOf("http") >= 0 ? UserUtils.getCurrentUser().getAvatar() : URLConfig.BASE_URL + UserUtils.getCurrentUser().getAvatar();
            GlideUtils.loadOvalImage(this, url, imgHead);
        }
        rlBorthDay.setClickable(right.equals("编辑"));
        flHead.setBackgroundResource(right.equals("编辑") ? R.drawable.bg_blue_oval : R.color.white_oy);
        imgEdit.setVisibility(right.equals("编辑") ? View.VISIBLE : View.INVISIBLE);

        edNickName.setFocusable(right.equals("编辑"));
        edNickName.setFocusableInTouchMode(right.equals("编辑"));
        edNickName.requestFocus();
        edNickName.setTextColor(Color.parseColor(right.equals("编辑") ? "#FF696969" : "#999999"));
        edNickName.setSelection(edNickName.getText().toString().length());
        imgDelNickName.setVisibility(right.equals("编辑") ? View.VISIBLE : View.GONE);
        arrow.setVisibility(right.equals("编辑") ? View.VISIBLE : View.GONE);
        arrow1.setVisibility(right.equals("编辑") ? View.VISIBLE : View.GONE);
        back.setVisibility(right.equals("编辑") ? View.GONE : View.VISIBLE);
        tvLeft.setVisibility(right.equals("编辑") ? View.VISIBLE : View.GONE);
        tvRight.setText(right.equals("编辑") ? "完成" : "编辑");
    }

    /**
     * The image chosen in onActivityResult. Its _data field holds the local file path that
     * uploadAvatar sends.
     */
    AblumImageBean ablumImageBean;

    public void uploadAvatar() {
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // Uploads the local file at ablumImageBean's path. A JSON reply with code 0 supplies
        // "path", which becomes headUrl before upDateUserInfo sends the profile.
        retrofitHelper.upaval(ablumImageBean.get_data(), new RetrofitHelper.ResultCallBack() {

            @Override
            public void onSuccess(String result) {
                isAvatarModify = true;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        headUrl = jsonObject.getString("path");
                        upDateUserInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a non-zero code nothing more happens and the progress bar stays visible;
                    // it is hidden only when the reply cannot be parsed as JSON.
                    hideProgressBar();
                }
                Logger.d("文件上传:" + result);

            }

            @Override
            public void onError(Throwable e) {
                // Wrapped in runOnUiThread so the progress bar and the toast run on the main
                // thread, whatever thread the callback arrives on.
                runOnUiThread(() -> {
                    hideProgressBar();
                    ToastUtils.showShortToast(UserInfoActivity.this, "头像上传失败");
                });
            }

        });
    }

    /**
     * Switches the nickname editor between editable and locked. Editable shows the delete button
     * and the real name, or an empty field when none is set. Locked shows the cached name, or the
     * "未设置昵称" placeholder when it is empty.
     */
    public void setEditNickNameFocusable(boolean isEdit) {
        edNickName.setFocusable(isEdit);
        edNickName.setFocusableInTouchMode(isEdit);
        imgDelNickName.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (isEdit) {
            edNickName.requestFocus();
            edNickName.setSelection(TextUtils.isEmpty(edNickName.getText().toString()) ? 0 : edNickName.getText().toString().length());
            // The text is set after focus is requested, so in edit mode the cached name replaces
            // any placeholder that was showing.
            edNickName.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
        } else {
            edNickName.setText(TextUtils.isEmpty(nickName) ? "未设置昵称" : nickName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Requests 100 (gallery) and 300 (camera capture or crop) both produce a URI list that
            // is turned into ablumImageBean. Request 300 has no data of its own, so it uses the
            // uri field set before the camera or crop screen was started.
            if (requestCode == 100 || requestCode == 300) {
                List<Uri> uriList = new ArrayList<>(0);
                if (requestCode == 100) {
                    uriList = Matisse.obtainResult(data);
                }else if (requestCode == 300) {
                    uriList.add(uri);
                }
                if (uriList != null) {
                    // Each URI replaces ablumImageBean, so the last one wins; the gallery is
                    // limited to one image.
                    for (Uri u : uriList) {
                        ablumImageBean = new AblumImageBean();
                        ablumImageBean.setMedia_type(1);
                        ablumImageBean.localUrl = u.toString();
                        String path ;
                        try {
                           // Tries to resolve the URI to a real file path. If that throws, it
                           // falls back to the FileProvider path lookup.
                           path = LocalFileDataUtils.getRealPathFromUri(this, Uri.parse(ablumImageBean.localUrl));
                        }catch (Exception e){
                            path = LocalFileDataUtils.getFPUriToPath(this,Uri.parse(ablumImageBean.localUrl));
                        }
                        PNUtils.msg("temp " + path);
                        if (path == null) {
                            path = ablumImageBean.localUrl.substring(7);
                        }
                        // The title is the part after the last slash, for example "b.jpg" from
                        // "/a/b.jpg".
                        ablumImageBean.setTitle(path.substring(path.lastIndexOf("/") + 1));
                        ablumImageBean.set_data(path);
                    }
                }
                // Previews the picked file at once, and isAvatarModify marks it for upload on the
                // next save.
                GlideUtils.loadOvalImage(this, new File(ablumImageBean.get_data()), imgHead);
                isAvatarModify = true;
            }else if (requestCode==200){
                // Request 200 sends the stored camera URI to the crop screen, whose result returns
                // as request 300.
                startPhotoZoom(uri);
            }

        }
    }

    /**
     * Opens the system crop screen on uri with a fixed 1:1 aspect ratio. The cropped JPEG is
     * written to the same file, and the result is handled by the request-300 branch.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("output", Uri.fromFile(file));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 300);
    }

    public void dataBack() {
        // Registers this screen's callback on the shared ClientPerson socket client. The progress
        // bar is hidden for every message, but only command 10044, the profile-update reply, is
        // handled further.
        ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(new ClientPerson.MsgCallBack() {
            @Override
            public void msgBack(SendBean bean) {
                hideProgressBar();
                // 10044: user profile update reply
                if (bean != null && bean.msgBean.cmd == 10044) {
                    try {
                        JSONObject object = new JSONObject(bean.msgBean.json);
                        // Code 0 shows a success toast. On the UI thread it then refreshes the
                        // nickname, copies a newly uploaded headUrl into the stored user, persists
                        // that user and closes the screen. Any other code shows the server's "msg"
                        // text.
                        final int code =object.getInt("code");
                        if (code == 0) {
                            ToastUtils.showShortToast(UserInfoActivity.this,"修改成功");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    edNickName.clearFocus();
                                    edNickName.setText(TextUtils.isEmpty(UserUtils.getCurrentUser().getNick_name()) ? "未设置昵称" : UserUtils.getCurrentUser().getNick_name());
                                    imgDelNickName.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(headUrl)) {
                                        UserUtils.getCurrentUser().setAvatar(headUrl);
                                        UserUtils.setCurrentUser(UserUtils.getCurrentUser());
                                    }
                                    finish();
                                }
                            });
                        }else {
                            ToastUtils.showShortToast(UserInfoActivity.this,object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Turns the form back into user fields and sends the whole user as JSON with command 10044.
     * The reply arrives in the dataBack handler.
     */
    public void upDateUserInfo() {
        String birth = tvBirth.getText().toString();
        String sex = tvSex.getText().toString();
        String nickName = edNickName.isFocusable() ? edNickName.getText().toString() : this.nickName;
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShortToast(this, "昵称不能为空");
            edNickName.setSelection(0);
            return;
        }
        UserUtils.getCurrentUser().setBirth(birth.equals("未设置") ? "" : birth);
        // A sex of "未设置" leaves the stored code unchanged; otherwise "男" becomes 0 and any other
        // label becomes 1.
        if (!sex.equals("未设置")) {
            UserUtils.getCurrentUser().setSex(sex.equals("男") ? 0 : 1);
        }
        UserUtils.getCurrentUser().setNick_name(nickName);
        JSONObject object = null;
        try {
            // The user object is serialized with Gson, and its avatar field is dropped when no new
            // image was uploaded, so the server keeps the existing avatar. Otherwise it is
            // replaced with the uploaded path.
            object = new JSONObject(new Gson().toJson(UserUtils.getCurrentUser()));
            if (TextUtils.isEmpty(headUrl)) {
                object.remove("avatar");
            } else {
                object.put("avatar", headUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(object.toString(), 10044);
    }

}
