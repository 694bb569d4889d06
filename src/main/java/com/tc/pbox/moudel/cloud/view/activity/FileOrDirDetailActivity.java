/*
 * Shows the details of one folder or file passed in the "file" intent extra: name, type, size,
 * owning space, times and last modifier. For a shared item (isShare extra 1), initViews registers
 * the screen as the client's message callback and asks for the owner's info. msgBack fills
 * userBean from the 10055 reply and then calls init, and onDestroy removes the callback. A private
 * item goes straight to init and uses the current user. A folder's size is summed recursively on a
 * cache thread and posted back to the UI thread.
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
import com.tc.pbox.utils.DateUtils;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;

import java.io.Serializable;
import java.util.List;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.SendBean;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONObject;

public class FileOrDirDetailActivity extends BaseActivity implements ClientPerson.MsgCallBack {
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
    /**
     * Holds either a SqlDirBean or a SqlFileBean; init tests each with instanceof, so any other
     * type leaves every field unfilled.
     */
    Serializable fileData;
    SqlFileBean sqlFileBean;
    SqlDirBean sqlDirBean;
    int isShare = 0;
    /**
     * Stays null until a 10055 reply with code 0 arrives; the shared branches of init read it.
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
        // All three header views route their clicks to onViewClicked.
        findViewById(R.id.tvRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.tvLeft).setOnClickListener(new View.OnClickListener() {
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
        fileData = getIntent().getSerializableExtra("file");
        isShare = getIntent().getIntExtra("isShare", 0);
        title.setText("详情");
        showProgressBar();
        // A shared item needs the owner's info first. init runs from msgBack once the 10055 reply
        // arrives. The owner's user id is read from the folder or file bean that was passed.
        if (isShare == 1) {
            String userId = fileData instanceof SqlDirBean ? ((SqlDirBean) fileData).user_id : ((SqlFileBean) fileData).getUser_id();
            // The callback is set before the request goes out, so that the reply can reach
            // msgBack.
            ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(this);
            ClientPersonUtils.getInstance().getUserInfoById(Integer.parseInt(userId));
        } else {
            hideProgressBar();
            init();
        }


    }

    public void init() {
        // Any exception, such as a time string that does not parse or a null userBean, stops the
        // remaining fields from being filled, and the exception is only logged.
        try {

            if (fileData instanceof SqlDirBean) {
                sqlDirBean = (SqlDirBean) fileData;
                tvName.setText(sqlDirBean.getName());
                tvFileType.setText("类型: 文件夹");
                tvIsShare.setText("所属账户: " + ((sqlDirBean.is_share == 1) ? "家庭相册" : "个人云盘"));
                // An empty create time shows 无. The modify line falls back to the create time when
                // the update time is empty.
                tvCreateTime.setText("创建时间: " + (TextUtils.isEmpty(sqlDirBean.getCreate_time()) ? "无" : DateUtils.getDateToString(Long.parseLong(sqlDirBean.getCreate_time()), DateUtils.Y_M_D_m_s_)));
                tvModifyTime.setText("上次修改时间: " + (DateUtils.getDateToString(TextUtils.isEmpty(sqlDirBean.getUpdate_time()) ? Long.parseLong(sqlDirBean.getCreate_time()) : Long.parseLong(sqlDirBean.getUpdate_time()), DateUtils.Y_M_D_m_s_)));
                // Summing the folder tree reads data for every subfolder, so it runs on a cache
                // thread and only the text update is posted to the UI thread.
                PNUtils.cacheThread(new Runnable() {
                    @Override
                    public void run() {
                        long size = getDirSize(sqlDirBean.getDir());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSize.setText("大小: " + NumUtils.getNetFileSizeDescription(size));
                            }
                        });
                    }
                });
                // For a folder, the modifier line follows the screen's isShare extra.
                if (isShare == 1) {
                    // The modifier line is set only when the fetched user's customer id matches
                    // the folder's user id. Otherwise it keeps its layout text.
                    if (userBean.getCustomer_id() == Integer.parseInt(sqlDirBean.user_id)) {
                        tvLastModifyUser.setText("上次修改人: " + (TextUtils.isEmpty(userBean.getNick_name()) ? "未设置昵称" : userBean.getNick_name()));

                    }
                } else {
                    tvLastModifyUser.setText("上次修改人: " + (TextUtils.isEmpty(UserUtils.getCurrentUser().getNick_name()) ? "未设置昵称" : UserUtils.getCurrentUser().getNick_name()));
                }
            }
            if (fileData instanceof SqlFileBean) {
                sqlFileBean = (SqlFileBean) fileData;
                // The name is shown with its suffix added after a dot, for example photo and jpg
                // give photo.jpg.
                tvName.setText(sqlFileBean.getName()+"." + sqlFileBean.getSuffix());
                tvFileType.setText("类型: " + getStringFileType(sqlFileBean.getFile_type()));
                tvSize.setText("大小: " + NumUtils.getNetFileSizeDescription(sqlFileBean.getSize()));
                tvIsShare.setText("所属账户: " + ((sqlFileBean.is_share == 1) ? "家庭相册" : "个人云盘"));
                tvCreateTime.setText("创建时间: " + DateUtils.getDateToString(Long.parseLong(sqlFileBean.getCreate_time()), DateUtils.Y_M_D_m_s_));
                tvModifyTime.setText("上次修改时间: " + (DateUtils.getDateToString(TextUtils.isEmpty(sqlFileBean.getUpdate_time()) ? Long.parseLong(sqlFileBean.getCreate_time()) : Long.parseLong(sqlFileBean.getUpdate_time()), DateUtils.Y_M_D_m_s_)));
                // For a file, the choice follows the file's own is_share flag instead of the
                // isShare extra; the user-id match works as in the folder branch.
                if (sqlFileBean.is_share == 1) {
                    if (userBean.getCustomer_id() == Integer.parseInt(sqlFileBean.getUser_id())) {
                        tvLastModifyUser.setText("上次修改人: " + (TextUtils.isEmpty(userBean.getNick_name()) ? "未设置昵称" : userBean.getNick_name()));
                    }
                } else {
                    tvLastModifyUser.setText("上次修改人: " + (TextUtils.isEmpty(UserUtils.getCurrentUser().getNick_name()) ? "未设置昵称" : UserUtils.getCurrentUser().getNick_name()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the sizes of the files directly in dir, then each subfolder's total by recursion. Files
     * of 10 and 20 bytes plus one subfolder holding 5 bytes give 35, and an empty folder gives 0.
     * Subfolders are looked up with a trailing slash on the path, files without one.
     */
    public long getDirSize(String dir) {
        List<SqlDirBean> sqlDirBeanList = FileDataUtils.getDirsByDir(dir + "/", 1);
        long size = 0;
        List<SqlFileBean> sqlFileBeans = FileDataUtils.getFilesByDir(dir, 1);
        for (SqlFileBean sqlFileBean : sqlFileBeans) {
            size += sqlFileBean.getSize();
        }
        for (SqlDirBean sqlDirBean : sqlDirBeanList) {
            long size1 = getDirSize(sqlDirBean.getDir());
            size += size1;
        }
        return size;
    }

    /**
     * Maps doc, music, image and video to their labels and any other value to 文件. A null fileType
     * throws NullPointerException from the String switch, which the catch in init logs.
     */
    public String getStringFileType(String fileType) {
        String type = "文件";
        switch (fileType) {
            case "doc":
                type = "文档";
                break;
            case "music":
                type = "音乐";
                break;
            case "image":
                type = "图片";
                break;
            case "video":
                type = "视频";
                break;
        }
        return type;
    }

    /**
     * Only back closes the screen; the tvRight and tvLeft cases fall through with no action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                break;
            case R.id.tvLeft:
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The callback was registered only for shared items, so only they clear it here.
        if (isShare == 1) {
            ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(null);
        }
        super.onDestroy();
    }

    /**
     * Only cmd 10055 is handled and other replies are ignored. Any 10055 reply hides the progress
     * bar. Code 0 parses the whole JSON into userBean and fills the screen, while any other code
     * shows its msg as a toast and leaves the fields as laid out.
     */
    @Override
    public void msgBack(SendBean sendBean) {
        try {
            if (sendBean != null) {
                if (sendBean.msgBean.cmd == 10055) {
                    JSONObject jsonObject = new JSONObject(sendBean.msgBean.json);
                    hideProgressBar();
                    if (jsonObject.getInt("code") == 0) {
                        userBean = new Gson().fromJson(sendBean.msgBean.json, UserBean.class);
                        init();
                    } else {
                        ToastUtils.showShortToast(FileOrDirDetailActivity.this, jsonObject.getString("msg"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
