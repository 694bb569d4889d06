/*
 * Shows one burn-after-reading image full screen, then destroys it once displayed. onCreate reads
 * the Message from the intent, and initViews wraps it in a BurnMessage and loads the local file
 * with Glide. When Glide delivers the image, the message is marked read, deleted and reported to
 * the peer with a CMDBurnMessage, and the countdown runs until its listener finishes the activity.
 * If the file is not yet on disk, loading waits for a decode-success event carrying the same
 * msg_id. finish always hands the read flag and the message back to the caller.
 */
package cn.velnelix.ouyu.activity.photo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.message.MessageDialogMoreActivity;
import cn.velnelix.ouyu.burn.BurnMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.CMDBurnMessage;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.notifyer.ResDownload$DecodeSuccessEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.ImageUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.IBurnCountDownListener;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;
import cn.velnelix.ouyu.view.photoview.PhotoView;
import cn.velnelix.ouyu.view.photoview.PhotoViewAttacher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PhotoBurnPreviewActivity extends MessageDialogMoreActivity implements IBusRegister, PhotoViewAttacher.OnPhotoTapListener {

    private Message mMessage;

    private BurnMessage burnMessage;
    private PhotoBurnPresenter mPresenter;
    /**
     * Set only when Glide has delivered the image, and returned by finish so the caller can tell
     * whether the burn happened.
     */
    private boolean hasReaded = false;
    @BindView(R2.id.tbTitle)
    @Nullable
    TitleBar tbTitle;
    @BindView(R2.id.ivPic)
    @Nullable
    PhotoView ivPic;
    @BindView(R2.id.tvTime)
    @Nullable
    TextView tvTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Fullscreen and the no-title feature are applied before super.onCreate, because Android
        // rejects requestWindowFeature once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Registration enables the @Subscribe handler below, and onDestroy undoes it.
        EventManager.registEvent(this);
        // Must be read before initViews, which builds the BurnMessage and the file path from it.
        mMessage =(Message) getIntent().getSerializableExtra("serializable");

        mPresenter = new PhotoBurnPresenter();
        initTitleBar();
        initViews();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_photo_burn_preview;
    }

    void initTitleBar(){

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

    /**
     * Both title-bar back and the end of the countdown exit through here, so the caller receives
     * RESULT_OK with hasReaded and the message.
     */
    @Override
    public void finish() {
        setResult(Activity.RESULT_OK, new IntentUtil.IntentBuilder()
                .addBooleanExtra(hasReaded)
                .addObjectExtra(mMessage)
                .build(null,null));
        super.finish();
    }

    void initViews(){

        burnMessage = BurnMessage.fromMessage(mMessage);
        burnMessage.setCountDownListener(new IBurnCountDownListener() {
            @Override
            public void onCountdown(int alias, Message cancel, int count) {

                // A count of zero or below ends the preview; otherwise tvTime shows the count
                // followed by two apostrophes, so 7 becomes 7''. tvTime is an optional binding and
                // may be null.
                if (count <= 0) {
                    PhotoBurnPreviewActivity.this.finish();
                } else if (null != tvTime) {

                    tvTime.setText(count + "''");
                }
            }
        });

        ivPic.setOnPhotoTapListener(this);

        loadPic();

        // The title bar starts visible and hides itself after 5 seconds.
        hideHeaderFooter(5);
    }

    private void loadPic(){

        String filePath = OuYuResourceUtil.getAvaliableFilePath(mMessage);

        // Without the file nothing loads; the decode-success handler calls loadPic again once the
        // file is ready.
        if(!FileUtil.isFileExists(filePath)){
            return;
        }

        ImageUtil.isMiniImagePreview(filePath);
        // The display size becomes the Glide override below, so the decoded image is sized to
        // match it.
        ImageUtil.ImageSize size = ImageUtil.getDisplayImageSizeByFilePath(filePath);

        LogUtil.d("---------size:"+size.width+"---height:"+size.height);

        Glide.with(this)
                .load(filePath)
                .error(R.drawable.ic_default_image)
                .placeholder(R.drawable.ic_default_image)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ToastUtil.toast(StringUtil.getInstance().getString(R.string.photo_burn_pic_load_error_retry));
                        // Returning false lets Glide still show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // These steps run only once the image is ready, so an image that fails to
                        // load is neither deleted nor reported as read.
                        hasReaded = true;
                        // Hands the countdown to BurnMessage; each tick of its listener updates
                        // tvTime, and a count of zero finishes the activity.
                        burnMessage.countDown(0);
                        //删除
                        mPresenter.deleteImageMessage(mMessage);
                        //发送已读
                        SendMessageTask.sendCMD(new CMDBurnMessage(mMessage.user_name,mMessage.msg_id));

                        // False lets Glide go on to set the drawable into ivPic.
                        return false;
                    }
                })
                .override(size.width,size.height)
                .into(ivPic);
    }

    @Override
    protected void onDestroy() {

        EventManager.unRegistEvent(this);
        super.onDestroy();
    }

    @Subscribe(tags = {@Tag("res_download_decode_success")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveDownload$DecodeSuccessResult(ResDownload$DecodeSuccessEvent event) {

        Message tranfer = event.getData();

        // Matches by msg_id, so events for other messages are ignored; mMessage.msg_id must be
        // non-null.
        if(mMessage.msg_id.equals( tranfer.msg_id)){

            loadPic();

        }
    }

    private void showHeaderFooter(){

        tbTitle.setVisibility(View.VISIBLE);
        hideHeaderFooter(5);
    }

    private void hideHeaderFooter(int times){

        // Emits once after the given number of seconds and hides the title on the main thread; the
        // subscription is not kept, so each call starts an independent timer.
        Observable.just("")
                .delay(times,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        if(tbTitle !=null)
                            tbTitle.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // A tap shows the title bar again and schedules another hide 5 seconds later.
        showHeaderFooter();
    }
}
