/*
 * Collects a feedback report: a category from three radio buttons, a message, an optional phone or
 * email, and up to three images from the gallery or the camera. The images sit in mediaData, whose
 * last item is a placeholder (media type 3) drawn as an add button while fewer than three images
 * are picked. On submit the inputs are checked. With no images the feedback goes straight to
 * ClientPersonUtils; otherwise RetrofitHelper uploads the images first and the returned path is
 * sent with the feedback. The result arrives later through msgBack, which this activity registers
 * for in initViews.
 */
package com.tc.pbox.moudel.account.view.activity;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.glide.GlideEngine;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.network.RetrofitHelper;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.LocalFileDataUtils;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.NumUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.SendBean;
import org.json.JSONException;
import org.json.JSONObject;

public class YongFanKuiActivity extends BaseActivity implements ClientPerson.MsgCallBack {
    ImageView back;
    TextView title;
    TextView tvRight;
    RadioButton rdRuanjian;
    RadioButton rdFunction;
    RadioButton rdOther;
    EditText edMessage;
    TextView tvMsgLength;
    RecyclerView imglist;
    EditText edPhone;
    LinearLayout flFragmentMain;
    RadioGroup radioGroup;
    MediaAdapter mediaAdapter;
    /**
     * Backing list of the image grid. When it holds fewer than three images, its last item is the
     * add placeholder, and onActivityResult drops the last item on that basis.
     */
    List<AblumImageBean> mediaData = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_fankui;
    }

    /**
     * Binds the views that initViews and upload use; the submit and back views both route through
     * onViewClicked.
     */
    @Override
    protected void onCreate() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        tvRight = findViewById(R.id.tvRight);
        rdRuanjian = findViewById(R.id.rdRuanjian);
        rdFunction = findViewById(R.id.rdFunction);
        rdOther = findViewById(R.id.rdOther);
        edMessage = findViewById(R.id.edMessage);
        tvMsgLength = findViewById(R.id.tvMsgLength);
        imglist = findViewById(R.id.imglist);
        edPhone = findViewById(R.id.edPhone);
        flFragmentMain = findViewById(R.id.fl_fragment_main);
        radioGroup = findViewById(R.id.radioGroup);
        findViewById(R.id.tvRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("用户反馈");
        tvRight.setText("提交");
        tvRight.setVisibility(View.VISIBLE);
        // Seeds the grid with the placeholder only, so the first cell opens the picker.
        AblumImageBean ablumImageBean = new AblumImageBean();
        ablumImageBean.setMedia_type(3);
        mediaData.add(ablumImageBean);
        mediaAdapter = new MediaAdapter(mediaData);
        imglist.setLayoutManager(new GridLayoutManager(this, 3));
        imglist.setAdapter(mediaAdapter);
        // Registers for server replies; a submit ends in msgBack, which either closes the screen
        // or shows the server's message.
        ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(this);
        initListener();
    }

    public void initListener() {
        mediaAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the placeholder cell opens the picker; taps on picked images do nothing here.
            if (mediaData.get(position).getMedia_type() == 3) {
                AlbumPop albumPop = new AlbumPop(this);
                albumPop.setOnAlbumSelectListener(new AlbumPop.onAlbumSelectListener() {
                    @Override
                    public void cancel() {
                        albumPop.cancel();
                    }

                    @Override
                    public void camera() {
                        PermissionUtils.FullCallback fullCallback = new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                albumPop.cancel();
                                uploadAvatarFromPhotoRequest();
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                Toast.makeText(YongFanKuiActivity.this, "摄像头权限被拒绝,不能使用拍照！", Toast.LENGTH_SHORT).show();
                            }
                        };
                        // Requests the camera and storage groups, and the rationale handler asks
                        // again at once. The popup is closed and the camera started only when
                        // permission is granted.
                        PermissionUtils.permission(YongFanKuiActivity.this, "android.permission-group.CAMERA", "android.permission-group.STORAGE")
                                .rationale(rationaleHandler -> rationaleHandler.again(true)).callback(fullCallback).request();
                    }

                    @Override
                    public void gallery() {
                        albumPop.cancel();
                        // Opens an image-only picker whose result returns to onActivityResult with
                        // request code 100. The max count is the number of free slots, because
                        // size includes the placeholder: with only the placeholder, 3-1+1 = 3;
                        // with two images and the placeholder, 3-3+1 = 1.
                        Matisse.from(YongFanKuiActivity.this)
                                .choose(MimeType.ofImage(), false)
                                .countable(true)
                                .capture(false) //选择照片时，是否显示拍照
                                .captureStrategy(new CaptureStrategy(true, "com.tc.pbox.fileprovider"))
                                .maxSelectable(3-mediaData.size()+1) //最大选择数量
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //显示方向
                                .thumbnailScale(0.85f) //缩放比例
                                .imageEngine(new GlideEngine()) //使用的图片加载引擎
                                .setOnSelectedListener(new OnSelectedListener() {
                                    // The picked images are read from the activity result, not
                                    // here.
                                    @Override
                                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {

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
                                .forResult(100); //请求码

                    }
                });
                albumPop.showAtLocation(Gravity.BOTTOM, -1, -1);
            }
        });
        edMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200; it only displays the count.
                tvMsgLength.setText(s.toString().length()+"/200");
            }
        });
    }
    /**
     * Target file and URI of the latest camera capture. They are kept in fields because
     * onActivityResult reads uri for request code 300 instead of the returned intent.
     */
    File file;
    Uri uri;

    /**
     * 调用默认相机拍照
     */
    final void uploadAvatarFromPhotoRequest() {
        // The file name is the current time in milliseconds, so each capture gets a new file in
        // the external cache directory.
        file = new File(getExternalCacheDir().getPath(), System.currentTimeMillis() + ".jpg");
        uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.tc.pbox.fileprovider", file);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app access the URI it writes the photo to.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        startActivityForResult(intent, 300);
    }

    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.back) {
            finish();
        } else if (i == R.id.tvRight) {
            upload();
        }
    }

    /**
     * Category sent with the feedback: 0, 1 or 2 from the radio buttons. It stays -1 if none is
     * checked, and as a field it keeps its last value across submits.
     */
    int type = -1;
    /**
     * Server path of the uploaded images; it is empty until an upload succeeds and is sent as is
     * when there are no images.
     */
    String imgUrl = "";
    private void upload() {
        String phone = edPhone.getText().toString();
        String feedback = edMessage.getText().toString();

        // All three checks compare the same checked id, so at most one assignment runs.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rdRuanjian) {
            type= 0;
        }
        if (radioGroup.getCheckedRadioButtonId() == R.id.rdFunction) {
            type= 1;
        }
        if (radioGroup.getCheckedRadioButtonId() == R.id.rdOther) {
            type= 2;
        }

        // Forbidden characters in either field stop the submit before any other check.
        if (MatcherUtils.inputJudgeFile(feedback) || MatcherUtils.inputJudgeFile(phone)) {
            ToastUtils.showShortToast(this, "不能包含下列任何字符：? * : \" < > \\ / |");
            return;
        }
        if (TextUtils.isEmpty(feedback)) {
            ToastUtils.showShortToast(this, "请输入反馈信息");
            return;
        }
        // The contact field is optional; a non-empty value is rejected only when the fixed-line,
        // email and mobile checks all fail.
        if (!TextUtils.isEmpty(phone) &&  !MatcherUtils.isFixedPhone(phone)
                && !MatcherUtils.isEmail(phone) && !NumUtils.isMobileNO(phone)) {
            ToastUtils.showShortToast(this, "手机号或邮箱格式有误");
            return;
        }
        // A list holding only the placeholder means no images, so the feedback is sent at once
        // with no progress bar.
        if ((mediaData.size() == 1 && mediaData.get(0).getMedia_type() == 3)){
            ClientPersonUtils.getInstance().feedBack(type, imgUrl, feedback, phone);
        }else{
            // The bar stays up through a successful upload and is hidden later in msgBack, or in
            // onError.
            showProgressBar();
            RetrofitHelper retrofitHelper = new RetrofitHelper();
            Map<String, String> params = new HashMap<>();
            params.put("device_id", "123");
            retrofitHelper.uploadFiles(params, mediaData, new RetrofitHelper.ResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    // The upload response must hold a "path" field. If it does not, the feedback
                    // is not sent and the upload counts as failed.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        imgUrl = jsonObject.getString("path");
                        // The feedback is sent only once the upload path is known, so it always
                        // carries that path.
                        ClientPersonUtils.getInstance().feedBack(type, imgUrl, feedback, phone);
                    } catch (JSONException e) {
                        // A reply that cannot be parsed takes the same route as a failed upload:
                        // the bar is hidden and an error toast is shown.
                        onError(e);
                    }
                }
                @Override
                public void onError(Throwable e) {
                    hideProgressBar();
                    ToastUtils.showShortToast(YongFanKuiActivity.this, "图片上传失败");
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the gallery picker and 300 the camera; cancelled results and other codes leave
        // the grid unchanged.
        if (resultCode == RESULT_OK && (requestCode == 100 || requestCode == 300)) {
            List<Uri> result = new ArrayList<>(0);
            if (requestCode == 100) {
                result = Matisse.obtainResult(data);
            } else if (requestCode == 300) {
                // The camera writes to the prepared output URI, so the URI stored by
                // uploadAvatarFromPhotoRequest is used instead of the intent.
                result.add(uri);
            }
            if (result != null) {
                // Drops the trailing placeholder before appending, so the picked images come
                // before it.
                mediaData.remove(mediaData.size()-1);
                for (Uri uri : result) {
                    AblumImageBean bean = new AblumImageBean();
                    bean.setMedia_type(1); //作Item类型
                    bean.localUrl = uri.toString();
                    String path;
                    try {
                        // Resolves a file path from the URI; if the first resolver throws, the
                        // FileProvider-based resolver is tried.
                        path = LocalFileDataUtils.getRealPathFromUri(this, Uri.parse(bean.localUrl));
                    } catch (Exception e) {
                        path = LocalFileDataUtils.getFPUriToPath(this, Uri.parse(bean.localUrl));
                    }
                    //若拍照出来的path方法获取到的路径为null
                    if (path == null) {
                        path = bean.localUrl.substring(7);
                    }
                    // The title is the text after the last slash; with no slash, lastIndexOf gives
                    // -1 and the whole path is used.
                    String media_name = path.substring(path.lastIndexOf("/") + 1);
                    bean.setTitle(media_name);
                    bean.set_data(path);
                    mediaData.add(bean);
                }
                // Re-adds the placeholder only while there are fewer than three images: one picked
                // image gives size 1, then 2 with the placeholder, while three images leave no add
                // cell.
                if (mediaData.size() < 3) {
                    AblumImageBean ablumImageBean = new AblumImageBean();
                    ablumImageBean.setMedia_type(3);
                    mediaData.add(ablumImageBean);
                }
                mediaAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Draws the grid cells. The placeholder shows only the add view, and an image item shows its
     * picture, loaded by Glide from its local path, plus a delete button.
     */
    class MediaAdapter extends BaseQuickAdapter<AblumImageBean, BaseViewHolder> {

        public MediaAdapter(@Nullable List<AblumImageBean> data) {
            super(R.layout.item_fankui_addimg, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final AblumImageBean item) {

            if (item.getMedia_type() == 3) {
                helper.getView(R.id.img_media_delete).setVisibility(View.GONE);
                helper.getView(R.id.add).setVisibility(View.VISIBLE);
                helper.getView(R.id.img).setVisibility(View.GONE);
            }else{
                helper.getView(R.id.img_media_delete).setVisibility(View.VISIBLE);
                helper.getView(R.id.add).setVisibility(View.GONE);
                helper.getView(R.id.img).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.get_data()).into((ImageView) helper.getView(R.id.img));
            }
            // 显示删除按钮
            helper.getView(R.id.img_media_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The placeholder's delete view is hidden, so only images are removed here. A
                    // placeholder is appended when the last item is an image: three images become
                    // two plus the add cell, while one image and the placeholder become the
                    // placeholder alone.
                    mData.remove(item);
                    if (mData.get(mData.size()-1).getMedia_type() != 3) {
                        AblumImageBean ablumImageBean = new AblumImageBean();
                        ablumImageBean.setMedia_type(3);
                        mData.add(ablumImageBean);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void msgBack(SendBean sendBean) {
        try {
            // Only replies with command 10046 are handled; code 0 confirms and closes the screen,
            // and any other code shows the server's msg text.
            if (sendBean.msgBean.cmd == 10046) {
                hideProgressBar();
                JSONObject jsonObject = new JSONObject(sendBean.msgBean.json);
                if (jsonObject.getInt("code") == 0) {
                    ToastUtils.showShortToast(YongFanKuiActivity.this, "提交成功");
                    finish();
                } else {
                    ToastUtils.showShortToast(YongFanKuiActivity.this, jsonObject.getString("msg"));
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a reply with no code field, is printed and ignored, so the
            // screen stays open.
            e.printStackTrace();
        }
    }
}
