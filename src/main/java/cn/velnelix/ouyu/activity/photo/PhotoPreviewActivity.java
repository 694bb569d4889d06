/*
 * Shows a swipeable pager of the image messages of one conversation. onCreate takes the user name
 * and a starting message from the intent and asks PhotoPreviewPresenter to load them; onLoaded
 * stores the list and start index, then builds the title and the pager. The title reads
 * position/total and stays current on page changes and removals. Bus events remove cancelled
 * messages, refresh the pages when a download for this conversation decodes, and swap in errored
 * messages. An empty list closes the screen.
 */
package cn.velnelix.ouyu.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.message.MessageDialogMoreActivity;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.notifyer.ReceiveCancelMessageEvent;
import cn.velnelix.ouyu.notifyer.ResDownLoad$DecodeErrorEvent;
import cn.velnelix.ouyu.notifyer.ResDownload$DecodeSuccessEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;
import cn.velnelix.ouyu.view.photoview.PhotoViewAttacher;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhotoPreviewActivity extends MessageDialogMoreActivity implements IPhotoPreview, PhotoViewAttacher.OnPhotoTapListener, View.OnLongClickListener, IBusRegister {


    private PreviewAdapter mPagerAdapter = null;
    /**
     * Holds the loaded messages and stays null until onLoaded, which is why the bus handlers check
     * it.
     */
    private List mDatas = null;
    private int mInitIndex = 0;
    private String mNumber;
    private PhotoPreviewPresenter mPresenter;

    /**
     * The message goes under both serializable and serializable1, but onCreate reads only
     * serializable, alongside the user name under data.
     */
    public static void start(Activity ctx, String user_name, Message message) {

        Intent intent = new Intent(ctx, PhotoPreviewActivity.class);
        intent.putExtra("data", user_name);
        intent.putExtra("serializable",message);
        intent.putExtra("serializable1",message);
        ctx.startActivity(intent);

    }

    @BindView(R2.id.tbTitle)
    @Nullable
    TitleBar tbTitle;
    @BindView(R2.id.vpPreview)
    @Nullable
    ViewPager vpPreview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        EventManager.registEvent(this);

        // mNumber must be non-null, because both download handlers call equals on it.
        mNumber = getIntent().getStringExtra("data");

        Message message = (Message) getIntent().getSerializableExtra("serializable");

        mPresenter = new PhotoPreviewPresenter(this);
        // The screen stays blank until the presenter calls onLoaded; onLoading and onError do
        // nothing.
        mPresenter.loadImageMessages(mNumber, message);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_photo_preview;
    }

    private void initilize(){

        initTitle();
        initViews();
    }

    private void initTitle(){

        // The title is one-based, so index 2 of 5 messages reads 3/5.
        tbTitle.setTitleTxt((mInitIndex + 1) + "/" + mDatas.size());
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

    private void initViews(){

        int bgColor = getResources().getColor(R.color.preview_title_transparnt);
        tbTitle.setBackgroundColor(bgColor);
        mPagerAdapter = new PreviewImageAdapter(this, mDatas);
        mPagerAdapter.setOnClickListener(this,this);
        vpPreview.setAdapter(mPagerAdapter);
        // Set after the adapter is attached; onLoaded has already clamped mInitIndex into range.
        vpPreview.setCurrentItem(mInitIndex);
        vpPreview.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                tbTitle.setTitleTxt((position + 1) + "/" + mDatas.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        hideHeaderFooter(5);
    }

    //取消消息
    @Subscribe(tags = {@Tag("cancel_message")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveCancelMessage(ReceiveCancelMessageEvent event) {

        removeMessageFromUI(event.getData());
    }

    private void removeMessageFromUI(Message msg){

        // Messages not in the list, or arriving before the load, are ignored; matching uses
        // Message.equals.
        if( null == mDatas || !mDatas.contains(msg))
            return;

        mDatas.remove(msg);

        // Removing the last image closes the preview rather than leaving an empty pager.
        if( Utils.isListEmpty(mDatas)){

            finish();
            return;
        }else if ( null != mPagerAdapter){

            mPagerAdapter.notifyDataSetChanged();
            // The title is recomputed from the pager's current item, so viewing item 1 of a list
            // that now holds 3 reads 2/3.
            tbTitle.setTitleTxt((vpPreview.getCurrentItem() + 1) + "/" + mDatas.size());
        }

        // Keeps mInitIndex inside the shrunken list, so index 4 with 4 items left becomes 3.
        mInitIndex = mInitIndex >= mDatas.size() ? (mDatas.size() -1) :mInitIndex ;
    }

    @Subscribe(tags = {@Tag("res_download_decode_success")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveDownload$DecodeSuccessResult(ResDownload$DecodeSuccessEvent event) {

        Message tranfer = event.getData();

        // Any decoded download from this conversation refreshes all instantiated pages, not only
        // the page whose message changed.
        if(mNumber.equals( tranfer.user_name)){

            if(null != mPagerAdapter)
                mPagerAdapter.notifyDataSetChanged();

        }
    }

    @Subscribe(tags = {@Tag("res_download_error")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveDownLoad$DecodeErrorResule(ResDownLoad$DecodeErrorEvent event) {

        Message tranfer = event.getData();

        // The list entry is swapped for the event's instance at the same index, then the adapter
        // is refreshed.
        if(mNumber.equals( tranfer.user_name)){

            Message errMsg = event.getData();

            if(null != mDatas){
                int index = mDatas.indexOf(errMsg);
                if(index != -1){

                    mDatas.remove(index);
                    mDatas.add(index,errMsg);
                    if(null != mPagerAdapter)
                        mPagerAdapter.notifyDataSetChanged();

                }
            }

        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // A tap shows the title bar again, and it hides 5 seconds later.
        showHeaderFooter();
    }

    private void hideHeaderFooter(int times){

        // One delayed emission per call; subscriptions are not kept, so repeated taps stack
        // independent timers.
        Observable.just("")
                .delay(times, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        if(tbTitle !=null)
                            tbTitle.setVisibility(View.GONE);
                    }
                });
    }

    private void showHeaderFooter(){

        tbTitle.setVisibility(View.VISIBLE);
        hideHeaderFooter(5);
    }

    @Override
    protected void onDestroy() {
        EventManager.unRegistEvent(this);
        super.onDestroy();
        if (null != mPagerAdapter) {
            // Clearing the listeners drops the adapter's references to this activity as tap and
            // long-click handler.
            mPagerAdapter.setOnClickListener(null,null);
            mPagerAdapter.onDestory();
        }
    }

    @Override
    public void onLoaded(PreviewMessages messages) {

        this.mDatas = messages.datas;
        this.mInitIndex = messages.index;
        // Clamps an out-of-range start index to the last item, so 5 with 3 messages becomes 2; an
        // empty list yields -1.
        mInitIndex = mInitIndex >= mDatas.size() ? (mDatas.size() -1) :mInitIndex ;


        // initilize needs mDatas, so it runs only after the data arrive here.
        initilize();


    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onError(OuYuException e) {

    }

    @Override
    public boolean onLongClick(View v) {
        showMenuMoreDialog();
        // Returning false leaves the long click unconsumed after the menu dialog opens.
        return false;
    }
}
