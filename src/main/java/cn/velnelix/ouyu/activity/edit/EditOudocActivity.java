/*
 * Shows a decoded document from a chat message in a read-only Summernote page. initTitle reads the
 * Message and a click type from the intent, sets the title, and, for click type -1, asks
 * EditOudocPresenter to decode the file. The presenter calls onLoading, then either onLoaded with
 * the decoded file path or onError. onLoaded works on a background thread: it copies the page
 * assets, wraps the decoded text in OuDocTemplate's start and end into one preview file, deletes
 * the decoded file, and loads the preview on the UI thread. Temporary files are removed on back
 * press and in onDestroy.
 */
package cn.velnelix.ouyu.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.message.MessageDialogMoreActivity;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.dialog.DialogProgress;
import cn.velnelix.ouyu.dialog.manager.BottomDialogManager;
import cn.velnelix.ouyu.dialog.manager.ProgressDialogManager;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.util.CloseUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import com.tc.summernote.Summernote;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * 编辑文档
 */
public class EditOudocActivity extends MessageDialogMoreActivity implements IEditOudocView<String>, ProgressDialogManager,BottomDialogManager<Message> {
    /**
     * Optional binding: the generated binder leaves this null when the layout has no such view.
     */
    @BindView(R.id.tbTitle)
    @Nullable
    public TitleBar tbTitle;

    /**
     * May be null for the same reason, so onLoaded checks it before loading the page.
     */
    @BindView(R.id.summernote)
    @Nullable
    public Summernote summernote;

    /**
     * Created in onCreate before initTitle runs, because initTitle may call decode on it.
     */
    EditOudocPresenter presenter;
    /**
     * Set from the intent in initTitle, then read by deleteFile and onError for the rest of the
     * activity's life.
     */
    Message msg;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_edit_oudoc;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter must exist before initTitle, since click type -1 decodes straight away.
        super.onCreate(savedInstanceState);
        //注入
        presenter = new EditOudocPresenter(this);
        //标题
        initTitle();
    }

    /**
     * 标题
     */
    private void initTitle() {
        //初始化
        Intent intent = getIntent();
        // The extras use the generic keys "serializable" and "integer". The click type defaults to
        // 0, so decoding starts only when the caller passes -1 explicitly.
        msg = (Message) intent.getSerializableExtra("serializable");
        int clickType = intent.getIntExtra("integer", 0);

        //文件
        String file_name = "";
        // With no stored file_name, the name comes from the msg_content path, trimmed by the
        // resource helper.
        if(TextUtils.isEmpty(msg.file_name)) {
            file_name = OuYuResourceUtil.getFileNameWithoutUUID$ENCSubfix(FileUtil.getFileName(msg.msg_content));
        }else{
            file_name = msg.file_name;
        }
        //标题
        if(!TextUtils.isEmpty(file_name)) {
            // An empty name leaves the title the layout already has.
            tbTitle.setTitleTxt(file_name);
        }

        //设置菜单图标使能
        tbTitle.setMenuIconEnable(true);
        //设置菜单图标
        tbTitle.setMenuIcon(R.drawable.skin_menu_more);
        //监听
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            // finish leads to onDestroy, which deletes the temporary files.
            @Override
            public void onBack() {
                //返回
                finish();
            }

            // The menu icon acts as the confirm action and opens the base class's forward-only
            // menu.
            @Override
            public void onConfirm() {
                //转发
                showMenuMoreDialogOnlyForward();
            }
        });

        //处理类型
        switch (clickType) {
            //文件
            case -1://当前消息
                // Any click type other than -1 decodes nothing, so the editor stays empty.
                if(msg != null) {
                    //文档解密
                    presenter.decode(msg);
                }
                break;
        }
    }

    /**
     * Files are deleted before super.onDestroy, and onDismiss then closes any progress dialog that
     * is still showing.
     */
    @Override
    protected void onDestroy() {
        //删除文件
        deleteFile();

        //关闭
        super.onDestroy();
        onDismiss();
    }

    /**
     * Back press deletes the same files as onDestroy, so whichever runs first does the cleanup.
     */
    @Override
    public void onBackPressed() {
        //父类
        super.onBackPressed();
        //删除文件
        deleteFile();
    }

    /**
     * Derives every path from msg_content. It removes the decoded copy and the part-C encrypt and
     * decrypt temporaries for that file name, and the one preview file that all documents share.
     */
    public void deleteFile() {
        //当前
        String filename = FileUtil.getFileName(msg.msg_content);
        //解密
        FileUtil.deleteFile(OuYuResourceUtil.getDecodePath(msg.msg_content));
        //加密partC
        FileUtil.deleteFile(OuYuResourceUtil.getTempEncryptPartCPathOfOudoc(filename));
        //解密partC
        FileUtil.deleteFile(OuYuResourceUtil.getTempDecryptPartCPathOfOudoc(filename));
        //预览文件
        FileUtil.deleteFile(OuYuResourceUtil.getOudocPreviewPath());
    }

    @Override
    public void onLoading() {
        // The dialog is cancelable, so the user can dismiss it while decoding runs.
        showProgressDialog(true);
    }

    @Override
    public void onLoaded(String t) {
        // File reading and writing run off the main thread; views are touched only inside
        // runOnUiThread.
        new Thread() {
            @Override
            public void run() {

                // The path stays empty when the decoded file is missing or writing fails, and an
                // empty path skips loading the page.
                String path = "";
                if(FileUtil.isFileExists(t)) {
                    //Html资源
                    checkOudocRes();

                    //加载
                    String srcPath =  t;
                    //预览路径
                    path = OuYuResourceUtil.getOudocPreviewPath();
                    //删除
                    FileUtil.deleteFile(path);

                    // Declared outside the try block so the finally block can close whichever
                    // streams were opened.
                    FileOutputStream fos = null;  //输出流
                    FileReader fis = null; //输入流
                    BufferedReader br = null;

                    try {
                        //输出流
                        fos = new FileOutputStream(path);

                        //输入流
                        fis = new FileReader(srcPath);
                        // readLine drops line endings and the loop adds "\n" back, so CRLF text is
                        // written with LF and a last line without a newline gains one.
                        br = new BufferedReader(fis);//提高速度

                        //文档模板
                        OuDocTemplate oudocTemplate = new OuDocTemplate();
                        //开始标记
                        String start = oudocTemplate.start;
                        //开始
                        fos.write(start.getBytes());

                        //文档内容
                        String temp = "";  //定义一个临时存储变量
                        while ((temp = br.readLine()) != null) {
                            // FileReader and getBytes both use the platform default charset, so
                            // the text is re-encoded in that charset.
                            fos.write((temp + "\n").getBytes());
                        }

                        //结束标记
                        String end = oudocTemplate.end;
                        //结束
                        fos.write(end.getBytes());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // The path is cleared so a partly written preview is not loaded.
                        path = "";
                    } catch (IOException e) {
                        e.printStackTrace();
                        path = "";
                    } finally {
                        //关闭IO
                        CloseUtil.closeIO(fos, fis, br);
                    }
                }

                //删除原始文件
                FileUtil.deleteFile(t);

                //更新UI
                final String temp = path;
                // Dismissing the dialog and loading the Summernote view must happen on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //关闭对话框
                        onDismiss();

                        //显示
                        if(!TextUtils.isEmpty(temp) && summernote != null) {
                            //在文本输入框自动嵌入html文本
                            summernote.enable_summernote(temp);
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onError(OuYuException e) {
        //打印
        e.printStackTrace();
        // The first failure clears msg_resourceuuid and decodes again. A failure with the field
        // already empty shows the failure toast.
        if(msg != null && !TextUtils.isEmpty(msg.msg_resourceuuid)) {
            msg.msg_resourceuuid = "";
            //重新解码
            presenter.decode(msg);
        }else {
            //关闭对话框
            onDismiss();
            //提示
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.edit_oudoc_dec_fail));
        }
    }

    /**
     * Html资源
     */
    private void checkOudocRes() {
        // One try block covers every copy, so an IOException skips all the assets after the one
        // that failed.
        try {
            //文件
            checkCopyResource("bootstrap.min.css");
            checkCopyResource("bootstrap.min.js");
            checkCopyResource("jquery-2.2.2.min.js");
            checkCopyResource("summernote.css");
            checkCopyResource("summernote.min.js");

            //字体目录
            FileUtil.createOrExistsDir(OuYuResourceUtil.getOudocPreviewDir() + "font/");
            //字体
            checkCopyResource("font/summernote.woff");
            checkCopyResource("font/summernote.ttf");
            checkCopyResource("font/summernote.eot");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void checkCopyResource(String filename) throws IOException {
        // An asset is copied only when its file is absent, so an existing copy is never refreshed.
        if(!FileUtil.isFile(OuYuResourceUtil.getOudocPreviewDir() + filename)) {
            FileUtil.writeFileFromIS(new File(OuYuResourceUtil.getOudocPreviewDir() + filename), OuYuBaseApplication.getInstance().getAssets().open(filename), false);
        }
    }

    @Override
    public void showProgressDialog(boolean cancelable) {
        // Any earlier dialog is dismissed first, so mDialog always refers to the only dialog on
        // screen.
        onDismiss();
        mDialog = new DialogProgress(this, cancelable);
        mDialog.show();
    }
}
