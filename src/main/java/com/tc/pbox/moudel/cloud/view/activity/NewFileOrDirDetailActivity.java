/*
 * Shows a detail screen for one cloud file or folder passed in the intent extra "file": name,
 * type, size, owning account, creation and modification times, and last modifier. When the
 * "isShare" extra is 1, the activity registers itself as the connection client's message callback
 * and requests user info for the item's user_id. It fills the fields only when msgBack receives a
 * command 10055 reply with code 0 and calls init. Otherwise init runs at once and shows the
 * current user's nickname. Folder sizes are summed on a background thread and posted back to the
 * UI thread.
 */
package com.tc.pbox.moudel.cloud.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.account.bean.UserBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;

import java.io.Serializable;
import java.util.List;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.SendBean;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONObject;

public class NewFileOrDirDetailActivity extends BaseActivity implements ClientPerson.MsgCallBack {
    ImageView back;
    TextView tvLeft;
    TextView title;
    TextView tvRight;
    TextView tvName;
    TextView tvFileType;
    TextView tvSize;
    TextView tvIsShare;
    TextView tvCreateTime;
    TextView tvModifyTime;
    TextView tvLastModifyUser;
    Serializable serializable;
    SqlDirBean sqlDirBean;
    SqlFileBean sqlFileBean;
    /**
     * Read from the intent in initViews; 1 means the fields wait for the user-info reply before
     * init runs.
     */
    int isShare = 0;
    /**
     * Stays null until msgBack parses a successful reply; the shared branches of init read it.
     */
    UserBean userBean = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_or_dir_detail;
    }

    @Override
    protected void onCreate() {
        back = (ImageView) findViewById(R.id.back);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        title = (TextView) findViewById(R.id.title);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvFileType = (TextView) findViewById(R.id.tvFileType);
        tvSize = (TextView) findViewById(R.id.tvSize);
        tvIsShare = (TextView) findViewById(R.id.tvIsShare);
        tvCreateTime = (TextView) findViewById(R.id.tvCreateTime);
        tvModifyTime = (TextView) findViewById(R.id.tvModifyTime);
        tvLastModifyUser = (TextView) findViewById(R.id.tvLastModifyUser);
        // tvRight and tvLeft share the click handler, but onViewClicked only acts on the back
        // view.
        findViewById(R.id.tvRight).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.tvLeft).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.back).setOnClickListener(view -> onViewClicked(view));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        serializable = getIntent().getSerializableExtra("file");
        isShare = getIntent().getIntExtra("isShare", 0);
        title.setText("详情");
        // Hidden immediately in the non-shared branch, or in msgBack once the reply arrives.
        showProgressBar();
        if (isShare == 1) {
            sqlFileBean = (SqlFileBean) serializable;
            // Registered before the request is sent so that the reply is routed to msgBack.
            ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(this);
            // user_id is held as a string and must parse as an int here.
            ClientPersonUtils.getInstance().getUserInfoById(Integer.parseInt(sqlFileBean.getUser_id()));
        } else {
            hideProgressBar();
            init();
        }
    }

    /**
     * Picks the branch by the runtime type of the intent extra; exceptions thrown directly in this
     * body are printed and leave the remaining fields unset.
     */
    public void init() {
        try {
            if (serializable instanceof SqlDirBean) {
                sqlDirBean = (SqlDirBean) serializable;
                tvName.setText(sqlDirBean.getName());
                tvFileType.setText("类型: " + "文件夹");
                tvIsShare.setText("所属账户: " + (sqlDirBean.is_share == 1 ? "家庭相册" : "个人云盘"));
                tvCreateTime.setText("创建时间: " + (TextUtils.isEmpty(sqlDirBean.getCreate_time()) ? "无" : sqlDirBean.getCreate_time()));
                // An empty update time falls back to the creation time.
                tvModifyTime.setText("上次修改时间: " + (TextUtils.isEmpty(sqlDirBean.getUpdate_time()) ? sqlDirBean.getCreate_time() : sqlDirBean.getUpdate_time()));
                // getDirSize recurses through stored subfolders, so it runs off the UI thread and
                // only the text update is posted back.
                PNUtils.cacheThread(() -> {
                    String dir = FileUtils.getDir(sqlDirBean);
                    long size = getDirSize(dir);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvSize.setText("大小: " + NumUtils.getNetFileSizeDescription(size));
                        }
                    });

                });
                if (isShare == 1) {
                    if (userBean.getCustomer_id() == Integer.parseInt(sqlFileBean.getUser_id())) {
                        tvLastModifyUser.setText("上次修改人: " + (TextUtils.isEmpty(userBean.getNick_name()) ? "未设置昵称" : userBean.getNick_name()));
                    }
                } else {
                    // For non-shared items the current user's nickname is shown, with a
                    // placeholder when it is empty.
                    tvLastModifyUser.setText("上次修改人: " + (TextUtils.isEmpty(UserUtils.getCurrentUser().getNick_name()) ? "未设置昵称" : UserUtils.getCurrentUser().getNick_name()));
                }
            }
            if (serializable instanceof SqlFileBean) {
                // Posted through runOnUiThread, which runs the block at once when the caller is
                // already on the UI thread.
                runOnUiThread(() -> {
                    sqlFileBean = (SqlFileBean) serializable;
                    tvName.setText(sqlFileBean.getName());
                    tvFileType.setText("类型: " + getStringFileType(sqlFileBean.getFile_type()));
                    tvSize.setText("大小: " + NumUtils.getNetFileSizeDescription(sqlFileBean.getSize()));
                    tvIsShare.setText("所属账户: " + (sqlFileBean.is_share == 1 ? "家庭相册" : "个人云盘"));
                    tvCreateTime.setText("创建时间: " + sqlFileBean.getCreate_time());
                    tvModifyTime.setText("上次修改时间: " + (TextUtils.isEmpty(sqlFileBean.getUpdate_time()) ? sqlFileBean.getCreate_time() : sqlFileBean.getUpdate_time()));
                    // Branches on the bean's own is_share flag rather than on the intent's
                    // isShare.
                    if (sqlFileBean.is_share == 1) {
                        // The last modifier is only set when the reply's customer_id equals the
                        // file's user_id; otherwise the layout's default text stays.
                        if (userBean.getCustomer_id() == Integer.parseInt(sqlFileBean.getUser_id())) {
                            tvLastModifyUser.setText("上次修改人: " + (TextUtils.isEmpty(userBean.getNick_name()) ? "未设置昵称" : userBean.getNick_name()));
                        }
                    } else {
                        tvLastModifyUser.setText("上次修改人: " + (TextUtils.isEmpty(UserUtils.getCurrentUser().getNick_name()) ? "未设置昵称" : UserUtils.getCurrentUser().getNick_name()));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 递归方式 计算文件夹的大小
     */
    public long getDirSize(String dir) {
        long size = 0;
        List<SqlDirBean> lptaDirBeans = FileDataUtils.getDirsByDir1(dir, 1);
        List<SqlFileBean> lptaFileBeans = FileDataUtils.getFilesByDir(dir, 1);
        for (SqlFileBean lptaFileBean : lptaFileBeans) {
            size += lptaFileBean.getSize();
        }
        for (SqlDirBean lptaDirBean : lptaDirBeans) {
            String dir1 = FileUtils.getDir(lptaDirBean);
            size += getDirSize(dir1);
        }
        return size;
    }

    /**
     * Any value other than the four listed types maps to the generic file label.
     */
    public String getStringFileType(String fileType) {
        String stringType = "";
        switch (fileType) {
            case "image":
                stringType = "图片";
                break;
            case "video":
                stringType = "视频";
                break;
            case "music":
                stringType = "音乐";
                break;
            case "doc":
                stringType = "文档";
                break;
            default:
                stringType = "文件";
                break;
        }
        return stringType;
    }

    public void onViewClicked(View view) {
        // Only the back view finishes the screen; the other registered views do nothing here.
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The callback is cleared only in the case where initViews registered it.
        if (isShare == 1) {
            ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(null);
        }
        super.onDestroy();
    }

    @Override
    public void msgBack(SendBean sendBean) {
        try {
            // Messages with any other command are ignored, so unrelated traffic does not end the
            // loading state.
            if (sendBean != null && sendBean.msgBean.cmd == 10055) {
                JSONObject jsonObject = new JSONObject(sendBean.msgBean.json);
                // Hidden before the code is checked, so both success and failure stop the progress
                // bar.
                hideProgressBar();
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    // The whole reply JSON is mapped onto UserBean before init uses it.
                    userBean = new Gson().fromJson(sendBean.msgBean.json, UserBean.class);
                    init();
                } else {
                    // On a non-zero code, the server's msg is shown as a toast and the detail
                    // fields stay empty.
                    ToastUtils.showShortToast(this, jsonObject.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
