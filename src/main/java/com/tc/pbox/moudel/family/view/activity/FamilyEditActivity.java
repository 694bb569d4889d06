/*
 * Edits one family member passed in as a serialized "familyObject" extra: it shows the member's
 * avatar and name, lets the user pick a new avatar from the gallery or the camera, and saves or
 * deletes the member through ClientPersonUtils. On save the name is checked first. If an image was
 * chosen, it is uploaded and the returned server path is applied before the update is sent. Server
 * replies arrive in msgBack, which hands the bean back through setResult and closes the screen.
 * The fields ablumImageBean, path, file and uri carry state between the click handlers, the
 * activity results and the upload callback.
 */
package com.tc.pbox.moudel.family.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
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
import com.tc.pbox.view.dialog.ConfirmPopupWindow;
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
 * Implementing MsgCallBack1 lets this activity pass itself to ClientPersonUtils, so both delete
 * and update replies come back through msgBack.
 */
public class FamilyEditActivity extends BaseActivity implements ClientPerson.MsgCallBack1 {
    private static final String TAG = "FamilyEditActivity";
    ImageView ivBack;
    TextView tvTitle1;
    TextView tvRight;
    ImageView familyPic;
    EditText etFamilyName;
    ImageView ivClear;
    TextView tvDelete;
    LinearLayout llParent;

    /**
     * Set from the intent extras in initData, changed in place by updateFamilyPerson, and returned
     * to the caller in the result intent.
     */
    FamilyPersonInfoBean mFamilyPerson;
    int mPosition;
    /**
     * Stays null until a gallery or camera image has been handled in onActivityResult, and its
     * null check in onViewClick decides whether an upload runs before the update.
     */
    AblumImageBean ablumImageBean;

    /**
     * Filled with the server's "path" after a successful upload; while it is empty,
     * updateFamilyPerson keeps the existing avatar.
     */
    String path = "";//头像地址

    /**
     * Only binds views and routes clicks; the back icon is hidden, so the "取消" text on the left is
     * the visible way to leave.
     */
    @Override
    protected void onCreate() {
        ivBack = findViewById(R.id.iv_left);
        TextView tv_left = findViewById(R.id.tv_left);
        tv_left.setText("取消");
        ivBack.setVisibility(View.GONE);
        tvTitle1 = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        familyPic = findViewById(R.id.iv_family_pic);
        etFamilyName = findViewById(R.id.et_family_name);
        ivClear = findViewById(R.id.clear);
        tvDelete = findViewById(R.id.tv_delete);
        llParent = findViewById(R.id.ll_parent);
        // Every clickable view shares onViewClick, which dispatches on the view id.
        findViewById(R.id.iv_family_pic).setOnClickListener(this::onViewClick);
        findViewById(R.id.tv_delete).setOnClickListener(this::onViewClick);
        findViewById(R.id.clear).setOnClickListener(this::onViewClick);
        findViewById(R.id.tv_right).setOnClickListener(this::onViewClick);
        tv_left.setOnClickListener(this::onViewClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_edit;
    }

    /**
     * The watcher is added before initData calls setText, so the preloaded name already fires
     * afterTextChanged and shows the clear icon.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle1.setText("编辑家人");
        tvRight.setText("完成");

        etFamilyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field has text, so tapping it (which
                // sets "") also hides it.
                if (TextUtils.isEmpty(etFamilyName.getText().toString())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        initData();
    }

    private void initData() {
        // The member must arrive under the key "familyObject"; every later step reads
        // mFamilyPerson.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFamilyPerson = (FamilyPersonInfoBean) bundle.getSerializable("familyObject");
        }

        GlideUtils.loadOvalImage(this, mFamilyPerson.getUserAvatar(), familyPic);
        etFamilyName.setText(mFamilyPerson.getUserName());
        // A deleteSwitch of 0 hides the delete button; any other value shows it.
        if (mFamilyPerson.getDeleteSwitch() == 0) {
            tvDelete.setVisibility(View.GONE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 300 is used both as the result code for a successful update and as the request code for the
     * camera and crop screens.
     */
    private static final int ADD_FAMILY_RESULT_CODE = 300;
    private static final int DELETE_FAMILY_RESULT_CODE = 301;

    @Override
    public void msgBack(int ZMDM, final int code, final String msg, final String extmsg) {
        hideProgressBar();
        if (code == 0) {
            if (ZMDM == 10093) {
                Log.d(TAG, "delete family success.  " + extmsg);
                ToastUtils.showToast("删除成功");
                // The deleted bean goes back so the caller can tell which member was removed.
                setResult(DELETE_FAMILY_RESULT_CODE, new Intent().putExtra("familyObject", mFamilyPerson));
                finish();
            } else if (ZMDM == 10092) {
                Log.d(TAG, "update family success. " + extmsg);
                // The returned bean already carries the trimmed name and any new avatar path set
                // in updateFamilyPerson.
                setResult(ADD_FAMILY_RESULT_CODE, new Intent().putExtra("familyObject", mFamilyPerson));
                finish();
            }
        } else {
            ToastUtils.showToast(msg);
        }
    }

    public void onViewClick(View view) {
        // AntiShake.check returns true for a repeated tap on the same id, and that tap is dropped.
        if (AntiShake.check(view.getId())) return;   // 判断是否多次点击
        int resId = view.getId();
        if (resId == R.id.iv_back || resId == R.id.tv_left) {
            finish();
        } else if (resId == R.id.clear) {
            etFamilyName.setText("");
        } else if (resId == R.id.tv_right) {
            // A true result blocks the save and shows the list of characters that are not allowed.
            if (MatcherUtils.judgeFamilyInputName(etFamilyName.getText().toString())) {
                ToastUtils.showShortToast(this, "不能包含下列任何字符?&!#*:'\"<>/|\\");
            } else {
                // The bar shown here is hidden in msgBack or on any upload failure branch.
                showProgressBar();
                // The upload has to finish first so that path holds the server address before
                // updateFamilyPerson reads it; uploadAvatar calls the update itself on success.
                if (ablumImageBean != null) {
                    uploadAvatar();
                } else {
                    updateFamilyPerson();
                }
            }
        } else if (resId == R.id.tv_delete) {
            // Deletion runs only after the user confirms in the bottom popup.
            new ConfirmPopupWindow(this, "确定删除该家人，同时将解除设备的关联？")
                    .setListener(new ConfirmPopupWindow.OnSelectListener() {
                        @Override
                        public void onConfirmClick() {
                            deleteFamilyPerson();
                        }
                    })
                    .showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        } else if (resId == R.id.iv_family_pic) {
            showAlbumPop();
        }
    }

    //跳转相册
    private void showAlbumPop() {
        // Offers camera or gallery; each choice ends with a result that onActivityResult turns
        // into ablumImageBean.
        AlbumPop albumPop = new AlbumPop(this);
        albumPop.setOnAlbumSelectListener(new AlbumPop.onAlbumSelectListener() {
            @Override
            public void cancel() {
                albumPop.cancel();
            }

            @Override
            public void camera() {
                // The camera needs both the CAMERA and STORAGE permission groups; the rationale
                // asks again. Only when both are granted is the popup closed and the camera
                // opened; on denial the popup stays and a toast explains why.
                PermissionUtils.permission(FamilyEditActivity.this
                                , Manifest.permission_group.CAMERA
                                , Manifest.permission_group.STORAGE)
                        .rationale(permission -> permission.again(true))
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> granted) {
                                albumPop.cancel();
                                uploadAvatarFromPhotoRequest();
                            }

                            @Override
                            public void onDenied(List<String> deniedForever, List<String> denied) {
                                Toast.makeText(FamilyEditActivity.this, "摄像头权限被拒绝,不能使用拍照！", Toast.LENGTH_SHORT).show();
                            }
                        }).request();
            }

            @Override
            public void gallery() {
                albumPop.cancel();
                // Opens the picker for a single image, returned under request code 100.
                Matisse.from(FamilyEditActivity.this)
                        .choose(MimeType.ofImage(),
                                false)
                        .countable(true)
                        .capture(false)
                        //Android 7.0 (包括)以上，使用 FileProvider 代替 file://Uri
                        .captureStrategy(new CaptureStrategy(true, "com.tc.pbox.fileprovider"))
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)//缩放比例
                        .imageEngine(new GlideEngine())//图片加载引擎
                        .setOnSelectedListener(new OnSelectedListener() {
                            // Left empty; the chosen Uri is read from the result intent with
                            // Matisse.obtainResult instead.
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
        albumPop.showAtLocation(Gravity.BOTTOM, -1, -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 100: 相册选择结果, 300: 拍照或裁剪结果
            if (requestCode == 100 || requestCode == ADD_FAMILY_RESULT_CODE) {
                // For 100 the list comes from Matisse. For 300 (camera or crop) it holds the uri
                // field set in uploadAvatarFromPhotoRequest, which points at user-avatar.jpg.
                List<Uri> mSelected = new ArrayList<>(0);
                if (requestCode == 100) {
                    mSelected = Matisse.obtainResult(data);
                } else if (requestCode == ADD_FAMILY_RESULT_CODE) {
                    mSelected.add(uri);
                }
                if (mSelected != null) {
                    // A new bean is built for each Uri, so the last one wins; maxSelectable(1)
                    // normally leaves only one.
                    for (Uri uri : mSelected) {
                        ablumImageBean = new AblumImageBean();
                        ablumImageBean.setMedia_type(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);

                        ablumImageBean.localUrl = uri.toString();

                        String realPathFromUri = "";
                        try {
                            realPathFromUri = LocalFileDataUtils.getRealPathFromUri(this, Uri.parse(ablumImageBean.localUrl));
                        } catch (Exception e) {
                            realPathFromUri = LocalFileDataUtils.getFPUriToPath(this, Uri.parse(ablumImageBean.localUrl));
                        }
                        if (realPathFromUri == null) {
                            realPathFromUri = ablumImageBean.localUrl.substring(7);
                        }
                        // The title is the text after the last slash, e.g. "/x/a.jpg" gives
                        // "a.jpg".
                        ablumImageBean.setTitle(realPathFromUri.substring(realPathFromUri.lastIndexOf("/") + 1));
                        ablumImageBean.set_data(realPathFromUri);
                    }
                }
                // The preview is loaded from the local file; nothing is uploaded until "完成" is
                // tapped.
                GlideUtils.loadOvalImage(this, new File(ablumImageBean.get_data()), familyPic);
            } else if (requestCode == 200) {
                // Request 200 sends the stored uri to the crop screen.
                startPhotoZoom(uri);
            }
        }

    }

    /**
     * Uploads the file at get_data(). A JSON reply with code 0 stores "path" and goes on to the
     * update; any other code, a JSON parse error or a network error hides the bar and shows a
     * failure toast.
     */
    public void uploadAvatar() {
        new RetrofitHelper().upaval(ablumImageBean.get_data(), new RetrofitHelper.ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.d(TAG, "upload Avatar onSuccess: " + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 0) {
                        path = jsonObject.getString("path");
                        updateFamilyPerson();
                    } else {
                        hideProgressBar();
                        ToastUtils.showToast("头像上传失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideProgressBar();
                    ToastUtils.showToast("头像上传失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Clearing path here stops an earlier successful upload from being applied by a
                // later update.
                path = "";
                hideProgressBar();
                ToastUtils.showToast("头像上传失败");
            }
        });
    }

    /**
     * Target file for the camera capture and also the crop output in startPhotoZoom, so it must be
     * set by uploadAvatarFromPhotoRequest before a crop starts.
     */
    File file;// 创建File对象用于存储拍照后的图片;
    Uri uri;

    /**
     * Asks the system crop screen for a square JPEG written to file. Request code 300 makes the
     * crop result land in the same branch as a camera photo.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // crop为true是设置在开启的intent中设置显示的view可以剪切
        intent.putExtra("crop", "true");
        // aspectX,aspectY 是宽高的比例,这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //这里是拍了照，然后点击勾勾，接着调用上面获取的存储地址的file，拿到这个file的uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, ADD_FAMILY_RESULT_CODE);
    }

    /**
     * 获取相机图片
     */
    private void uploadAvatarFromPhotoRequest() {
        // 创建File对象用于存储拍照后的图片;
        file = new File(getExternalCacheDir().getPath(), "user-avatar.jpg");
        // This field is kept because onActivityResult reads it for request 300; the camera result
        // intent is not used.
        uri = Uri.fromFile(file);//这个uri其实就是file的存储路径
        //Android version >=7.0
        //需要处理FileProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file1 = new File(uri.getPath());
            uri = FileProvider.getUriForFile(this, "com.tc.pbox.fileprovider", file1);
        }
        //跳转到系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The read grant lets the camera app open the FileProvider Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The photo is written to user-avatar.jpg in the external cache, and the result comes back
        // as request 300.
        startActivityForResult(intent, ADD_FAMILY_RESULT_CODE);
    }

    private void deleteFamilyPerson() {
        // Deletes by familyUserId; success arrives in msgBack as ZMDM 10093.
        ClientPersonUtils.getInstance().deleteFamilyPerson(mFamilyPerson.getFamilyUserId(), this);
    }

    private void updateFamilyPerson() {
        // An empty path means no new upload, so the current avatar is kept.
        if (!TextUtils.isEmpty(path)) {
            mFamilyPerson.setUserAvatar(path);
        }
        // The name is passed through trimSpace before it is stored in the bean.
        String newName = DBugFamilyFixUtils.trimSpace(etFamilyName.getText().toString());
        PNUtils.msg("updateFamilyPerson>" + newName + "<");
        mFamilyPerson.setUserName(newName);
        // The bean is changed in place before the request is sent, so msgBack returns these values
        // on success (ZMDM 10092).
        ClientPersonUtils.getInstance().updateFamilyPerson(mFamilyPerson, this);
    }
}
