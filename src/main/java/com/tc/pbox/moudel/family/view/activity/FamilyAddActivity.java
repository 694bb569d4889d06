/*
 * Lets the user add a family member with a name and an optional avatar image, then reports success
 * back to the screen that opened it. Views are bound in onCreate, and initViews adds a watcher
 * that toggles the clear icon and the add button. Every click goes through onViewClick. An image
 * chosen from the gallery (request 100) or taken with the camera (request 300) arrives in
 * onActivityResult, which fills ablumImageBean. Pressing add then uploads that file first, stores
 * the returned server path in path, and only then calls addFamily, whose outcome ClientPersonUtils
 * delivers to msgBack.
 */
package com.tc.pbox.moudel.family.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.common.Constant;
import com.tc.pbox.glide.GlideEngine;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.moudel.family.DBugFamilyFixUtils;
import com.tc.pbox.moudel.family.bean.FamilyPersonInfoBean;
import com.tc.pbox.network.RetrofitHelper;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.LocalFileDataUtils;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.AlbumPop;
import com.tc.qrscanlib.zbar.utils.PermissionUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ClientPerson.MsgCallBack1 so it can pass itself to addFamilyPerson and receive the
 * outcome in msgBack.
 */
public class FamilyAddActivity extends BaseActivity implements ClientPerson.MsgCallBack1 {

    private static final String TAG = FamilyAddActivity.class.getSimpleName();

    TextView tvTitle1;
    ImageView ivBack;
    EditText etFamilyName;

    TextView tvAddFamily;
    ImageView familyPic;
    ImageView ivClear;
    /**
     * Server path of the uploaded avatar. It is set only when an upload returns code 0 and is
     * cleared by onError, so addFamily sends an empty avatar unless an upload succeeded.
     */
    String path = "";

    /**
     * Last image picked or captured. While it is non-null, the add button uploads the image before
     * adding the person.
     */
    AblumImageBean ablumImageBean;

    @Override
    protected void onCreate() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle1 = (TextView) findViewById(R.id.tv_title_1);
        familyPic = (ImageView) findViewById(R.id.iv_family_pic);
        etFamilyName = (EditText) findViewById(R.id.et_family_name);
        ivClear = (ImageView) findViewById(R.id.clear);
        tvAddFamily = (TextView) findViewById(R.id.tv_add_family);

        // Each listener forwards to onViewClick, so debouncing and dispatch by view id happen in
        // one place.
        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClick(view);
            }
        });

        findViewById(R.id.iv_family_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClick(view);
            }
        });
        findViewById(R.id.tv_add_family).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClick(view);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClick(view);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ivBack.setImageResource(R.mipmap.back_ico);
        tvTitle1.setText("添加家人");
        etFamilyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // beforeTextChanged still sees the text before the edit, so the state set here can
                // lag by one change; afterTextChanged below sets it again from the new text.
                if (TextUtils.isEmpty(etFamilyName.getText().toString()))
                    ivClear.setVisibility(View.GONE);
                else
                    ivClear.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(etFamilyName.getText().toString()))
                    ivClear.setVisibility(View.GONE);
                else
                    ivClear.setVisibility(View.VISIBLE);

                // Recomputes whether the add button is usable after every edit.
                decodeClickView();
            }
        });
    }


    /**
     * Enables the add button only when the name is non-empty after DBugFamilyFixUtils.trimSpace,
     * so a name that trims to empty leaves it disabled and not clickable.
     */
    public void decodeClickView() {
        String s = etFamilyName.getText().toString();
        s = DBugFamilyFixUtils.trimSpace(s);
        PNUtils.msg("decodeClickView->" + s + "<-");
        if (!TextUtils.isEmpty(s)) {
            tvAddFamily.setBackground(getResources().getDrawable(R.drawable.bg_btn_enable));
            tvAddFamily.setClickable(true);
        } else {
            tvAddFamily.setBackground(getResources().getDrawable(R.drawable.bg_btn_disable));
            tvAddFamily.setClickable(false);
        }
    }


    @Override
    public void msgBack(int connId, int code, String msg, String userData) {
        hideProgressBar();
        if (code == 0) {
            Log.d(TAG, "add family person success.");
            ToastUtils.showToast("添加成功");
            setResult(Constant.FINISH_ACTIVITY);
            finish();
        } else {
            Log.d(TAG, "add family person failed: " + msg);
            ToastUtils.showToast(msg);
        }
    }

    public void onViewClick(View v) {
        // 防抖动
        if (AntiShake.check(v.getId())) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_add_family) {
            // Only the raw text is checked here; a name that trims to empty relies on
            // decodeClickView having made the button not clickable.
            if (TextUtils.isEmpty(etFamilyName.getText().toString()))
                return;
            // A true result from judgeFamilyInputName means the name contains a forbidden
            // character; the toast lists those characters and nothing is sent.
            if (MatcherUtils.judgeFamilyInputName(etFamilyName.getText().toString())) {
                ToastUtils.showShortToast(this, "不能包含下列任何字符?&!#*:'\"<>/|\\");
                return;
            }
            // The progress bar is shown for both paths and is hidden in msgBack or in the upload
            // failure branches.
            showProgressBar("正在上传头像");
            // With an image chosen, the upload's success callback calls addFamily; without one,
            // the person is added at once using path as it stands.
            if (ablumImageBean != null)
                uploadAvatar();
            else
                addFamily();

        } else if (id == R.id.iv_family_pic) {
            showAlbumPop();
        } else if (id == R.id.clear) {
            etFamilyName.setText("");
        }
    }

    /**
     * 图片选择弹窗
     */
    private void showAlbumPop() {

        AlbumPop albumPop = new AlbumPop(this);
        albumPop.setOnAlbumSelectListener(new AlbumPop.onAlbumSelectListener() {
            @Override
            public void cancel() {
                albumPop.cancel();
            }

            @Override
            public void camera() {
                // The camera needs the camera and storage permission groups. The rationale asks
                // again, and only when all are granted does the popup close and the camera start.
                PermissionUtils.permission(FamilyAddActivity.this, "android.permission-group.CAMERA", "android.permission-group.STORAGE").rationale(
                        shouldRequest -> {
                            //引导权限
                            shouldRequest.again(true);
                        }).callback(new PermissionUtils.FullCallback() {

                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // 开启摄像头
                        albumPop.cancel();
                        uploadAvatarFromPhotoRequest();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        Toast.makeText(FamilyAddActivity.this, "摄像头权限被拒绝,不能使用拍照！", Toast.LENGTH_SHORT).show();
                    }
                }).request();
            }

            @Override
            public void gallery() {
                albumPop.cancel();
                // Matisse lets the user pick one image with no in-picker capture and returns it to
                // onActivityResult under request code 100. The selected and checked listeners only
                // log or do nothing.
                Matisse.from(FamilyAddActivity.this)
                        .choose(MimeType.ofImage(), false)
                        .countable(true)
                        .capture(false)
                        .captureStrategy(new CaptureStrategy(true, "com.tc.pbox.fileprovider"))
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .setOnSelectedListener(new OnSelectedListener() {
                            @Override
                            public void onSelected(
                                    @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                            }
                        })
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .setOnCheckedListener(new OnCheckedListener() {
                            @Override
                            public void onCheck(boolean isChecked) {
                                Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                            }
                        })
                        .forResult(100);
                albumPop.cancel();
            }
        });
        // Shows the chooser at the bottom of the screen.
        albumPop.showAtLocation(Gravity.BOTTOM, -1, -1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so ablumImageBean keeps any earlier pick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                // Request 100 comes from the gallery. Request 300 comes from the camera or from a
                // crop, and both are read from the uri field set when the camera was launched.
                case 300: {
                    List<Uri> mSelected = new ArrayList<>(0);
                    if (requestCode == 100)
                        mSelected = Matisse.obtainResult(data);
                    else if (requestCode == 300) {
                        mSelected.add(uri);
                    }

                    // Each Uri builds a new ablumImageBean, so only the last Uri in the list is
                    // kept.
                    if (mSelected != null)
                        for (Uri uri : mSelected) {
                            ablumImageBean = new AblumImageBean();
                            ablumImageBean.setMedia_type(1);
                            ablumImageBean.localUrl = uri.toString();
                            String temp;
                            // getRealPathFromUri is tried first; if it throws, getFPUriToPath
                            // resolves the Uri instead.
                            try {
                                temp = LocalFileDataUtils.getRealPathFromUri(FamilyAddActivity.this, Uri.parse(ablumImageBean.localUrl));
                            } catch (Exception e) {
                                temp = LocalFileDataUtils.getFPUriToPath(this, Uri.parse(ablumImageBean.localUrl));
                            }
                            PNUtils.msg("temp " + temp);
                            // When no path was resolved, the Uri string without its first seven
                            // characters is used as the path.
                            if (temp == null)
                                temp = ablumImageBean.localUrl.substring(7);
                            // The title is the part after the last slash; for example,
                            // /a/cache/user-avatar.jpg gives user-avatar.jpg.
                            ablumImageBean.setTitle(temp.substring(temp.lastIndexOf("/") + 1));
                            ablumImageBean.set_data(temp);
                        }
                    // Shows the chosen file as an oval preview on the avatar view.
                    GlideUtils.loadOvalImage(FamilyAddActivity.this, new File(ablumImageBean.get_data()), familyPic);
                }

                break;
                case 200: {
                    startPhotoZoom(uri); // 对图片进行裁剪
                    break;
                }
            }
        }
    }

    /**
     * Set when the camera is launched and read again when its result arrives.
     */
    Uri uri;
    File file;

    /**
     * Asks any activity that handles the crop action for a 1:1 JPEG crop of uri, written to file.
     * The result returns as request 300 and is handled like a capture.
     */
    public void startPhotoZoom(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true"); // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // file must already have been set by uploadAvatarFromPhotoRequest.
        intent.putExtra("output", Uri.fromFile(file));
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, 300);
    }

    /**
     * 启动摄像头，并且确定图片存放的位置
     */
    private void uploadAvatarFromPhotoRequest() {
        // Every capture writes to the same user-avatar.jpg in the external cache, replacing the
        // previous photo.
        file = new File(getExternalCacheDir().getPath(), "user-avatar.jpg");
        uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.tc.pbox.fileprovider", new File(uri.getPath()));
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 300);
    }

    /**
     * 上传头像到服务器
     */
    public void uploadAvatar() {
        // Uploads the local file at ablumImageBean's data path. The callbacks below either
        // continue to addFamily or end the attempt.
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.upaval(ablumImageBean.get_data(), new RetrofitHelper.ResultCallBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    Log.d(TAG, "upload Avatar onSuccess: " + json);
                    JSONObject jsonRet = new JSONObject(json);
                    int code = jsonRet.getInt("code");
                    // Only code 0 goes on to add the person. Any other code, a parse error or
                    // onError hides the progress bar and shows a message.
                    if (code == 0) {
                        // Keeps the server path from the reply before addFamily reads it; for
                        // example, {"code":0,"path":"p"} sets path to p.
                        path = jsonRet.getString("path");
                        addFamily();
                    } else {
                        hideProgressBar();
                        ToastUtils.showToast("上传头像失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    hideProgressBar();
                    ToastUtils.showToast("上传头像失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Clears path so a later add without a new upload does not reuse an old avatar.
                path = "";
                hideProgressBar();
                ToastUtils.showToast("上传头像失败");
            }
        });

    }

    /**
     * 添加家人
     */
    private void addFamily() {

        // An empty path sends an empty avatar string.
        String avatar = "";
        if (!TextUtils.isEmpty(path)) {
            avatar = path;
        }
        String name = etFamilyName.getText().toString();
        // Trims the name the same way as decodeClickView, so the name sent matches the check that
        // enabled the button.
        name = DBugFamilyFixUtils.trimSpace(name);
        PNUtils.msg("addFamily>" + name + "<");

        FamilyPersonInfoBean familyPersonInfoBean = new FamilyPersonInfoBean(name, avatar);
        // The result comes back through msgBack on this activity.
        ClientPersonUtils.getInstance().addFamilyPerson(familyPersonInfoBean, this);
    }

    @Override
    public int getLayoutId() {
        // Layout that holds every view id bound in onCreate.
        return R.layout.activity_family_add;
    }
}
