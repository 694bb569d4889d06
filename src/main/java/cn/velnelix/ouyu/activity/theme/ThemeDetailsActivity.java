/*
 * Shows one skin's preview images and applies that skin when the confirm button is pressed. The
 * skin arrives as a serialized extra and fills a Message, and the Message decides the local theme
 * file path. If that file exists, the skin loads at once; otherwise a background download starts,
 * and its progress comes back as "skin_progress" bus events on the main thread. Both paths end in
 * setTheme, which loads the skin, saves it to preferences, reports it to the server through the
 * presenter and closes the screen.
 */
package cn.velnelix.ouyu.activity.theme;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.network.respentity.SetThemeResult;
import cn.velnelix.ouyu.network.respentity.SkinBean;
import cn.velnelix.ouyu.notifyer.SkinProgressEvent;
import cn.velnelix.ouyu.resource.ResSkinDownloader;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.RotationPageTransformer;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.lzh.framework.updatepluginlib.CustomProgressDialog;
import org.lzh.framework.updatepluginlib.util.SafeDialogOper;

import skin.support.SkinCompatManager;

public class ThemeDetailsActivity extends OuYuBaseActivity implements ThemeDetailsView,IBusRegister {

    @BindView(R.id.tv_confirm)
    @Nullable
    TextView tv_confirm;
    @BindView(R.id.tbTitle)
    @Nullable
    TitleBar tbTitle;
    @BindView(R.id.viewpager)
    @Nullable
    ViewPager viewPager;
    private CustomProgressDialog dialog;
    private ThemeDetailsPresenter presenter;
    private SkinBean skinBean;
    /**
     * Kept as a field because onClick fills it and setTheme later rebuilds the same file path from
     * it, possibly after a download finishes.
     */
    Message msg=new Message();
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_theme_details;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
        initData();
        // Must run after initData, which sets skinBean. The confirm button is hidden when the
        // saved skin_id equals this skin's id, that is, when the skin is already applied.
        tv_confirm.setVisibility(SpUtil.readString("skin_id","").equals(skinBean.getId())?View.GONE:View.VISIBLE);
    }

    private void initEvent(){
        EventManager.registEvent(this);
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {
            }
        });
    }
    private void initData(){
       this.presenter=new ThemeDetailsPresenter(this);
       this.skinBean= (SkinBean) getIntent().getSerializableExtra("skinbean");
       SkinViewPagerAdapter skinViewPagerAdapter=new SkinViewPagerAdapter(skinBean.getCNDImg().toList(),this);
       viewPager.setAdapter(skinViewPagerAdapter);
       // Pages are drawn in reverse order for the transformer, and up to three pages on each side
       // of the current one stay alive instead of going through destroyItem.
       viewPager.setPageTransformer(true, new RotationPageTransformer());
       viewPager.setOffscreenPageLimit(3);
       viewPager.setCurrentItem(0);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(SetThemeResult setThemeResult) {
        LogUtil.d("SkinCompatManager========onSuccess=");

    }

    @Override
    public void onError(OuYuException e) {


    }
    @OnClick({R.id.tv_confirm})
    public void onClick(View v){
        if (v.getId()==R.id.tv_confirm){
            // These fields must be set before getThemePath, since the path is derived from them.
            msg.msg_id=skinBean.getId();
            msg.msg_resourceuuid=skinBean.getCdn_file_name();
            msg.msg_content=skinBean.getName()+"_"+skinBean.getId();
            msg.msg_type=30;
            String filepath=OuYuResourceUtil.getThemePath(msg);
            if(FileUtil.isFileExists(filepath)){
                setTheme();
            }else {
                showDialog();
                // The dialog is only built here, not shown; the first progress event shows it.
                ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
                executor.submit(new ResSkinDownloader(msg, false));
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.unRegistEvent(this);
    }
    @Subscribe(
            tags = {@Tag("skin_progress")},
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveSkinProgressEvent(SkinProgressEvent event){
        LogUtil.d("onReceiveSkinProgressEvent========onSuccess=" + event.getData());
        // No dialog means no download was started from this screen, so the event is ignored.
        if (this.dialog == null) {
            return;
        }
        int progress = (int) event.getData();
        // Called on every event, so the dialog appears with the first progress report.
        SafeDialogOper.safeShowDialog(this.dialog);
        // -1 marks a failed download: a failure toast is shown and the dialog is dismissed.
        if (progress == -1) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.login_download_fail));
            SafeDialogOper.safeDismissDialog(this.dialog);
        }
        // Any value other than 100 updates the bar; for example, an event carrying 42 sets it to
        // 42. A value of 100 closes the dialog and applies the skin.
        if (progress != 100) {
            this.dialog.setProgress((int) event.getData());
        } else {
            SafeDialogOper.safeDismissDialog(this.dialog);
            setTheme();

        }
    }

    private void setTheme()  {
        String filepath=OuYuResourceUtil.getThemePath(msg);
        // The path is rebuilt from msg in the same way onClick used to check for the file.
        SkinCompatManager.getInstance().loadSkin(filepath,new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {
                LogUtil.d("SkinCompatManager========onStart=");
            }

            @Override
            public void onSuccess() {

                LogUtil.d("SkinCompatManager========onSuccess=");
                ToastUtil.toast(getString(R.string.module_activity_theme_set_success_text));
                // The saved skin_id is what onCreate compares to hide the confirm button next
                // time; skin_version stores the app's version code.
                SpUtil.saveString("skin_id",skinBean.getId());
                SpUtil.saveString("skin_name",filepath);
                SpUtil.saveString("skin_version",AppUtil.getVersionCode(OuYuBaseApplication.getInstance())+"");
                SpUtil.saveString("skin_display_name",skinBean.getName());
                // Reports the choice to the server; a successful reply ends in onLoaded, which
                // only logs.
                presenter.requestSetTheme();
                tv_confirm.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onFailed(String errMsg) {
                LogUtil.d("SkinCompatManager========onFailed="+errMsg);
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.login_download_fail));
            }
        });

    }
    private void showDialog(){
        // A horizontal bar from 0 to 100, matching the progress values. It cannot be cancelled by
        // back presses or outside touches.
        dialog = new CustomProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setProgress(0);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }
}
