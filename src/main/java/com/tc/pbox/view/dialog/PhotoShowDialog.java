/*
 * Shows a list of cloud files as swipeable full-screen pages, loading each photo or video from a
 * local copy when one is complete and otherwise downloading it first. The pager adapter builds
 * each page, while the page listener and the buttons share mPosition as the index into photoLists
 * of the page being shown. Delete, download and detail actions go to a host FileListener.
 * register() sends the same actions from the video player through a static callback. Downloads
 * started from a page are cancelled through observers on the host activity's lifecycle, and for
 * videos also when the dialog is dismissed.
 */
package com.tc.pbox.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.mvvm.base.BaseActivity;
import com.mvvm.util.LoadingUtils;
import com.tc.lib_com.VideoCallBack;
import com.tc.lib_com.event.LiveBus;
import com.tc.lib_com.utils.CallBackUtils;
import com.tc.pbox.R;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.cloud.data.ControllFileRepository;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.upload.filemanager.DownLoadFileHelp;
import com.tc.pbox.upload.filemanager.FileCallBack;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.videoplay.VlcVideoActivity;
import com.xuhao.didi.socket.common.interfaces.utils.TextUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.linphone.core.connection.utils.PNUtils;

/**
 * Dialog whose onCreate reads photoLists, so it must be built with the list constructor before
 * show() is called.
 */
public class PhotoShowDialog extends Dialog {
    /**
     * Host callback for delete and download. When it is null, those buttons and the player
     * callback do nothing.
     */
    FileListener fileListener;
    Context mContext;
    private ViewPager vp;
    private TextView tv, download, delete, detail;
    private View back;
    private LinearLayout lrAll;
    private RelativeLayout lrTop;
    private TextView tvName, tvSize, tvFileType, tvCreateTime;
    private LinearLayout lrDetail, lr_caozuo;
    /**
     * The same list object is handed to the listener, so the host can change it and then call
     * setCurrent to rebuild the pages.
     */
    List<SqlFileBean> photoLists;
    /**
     * Index of the page on screen. onPageSelected updates it, and the button handlers and the
     * player callback read it at the moment they fire.
     */
    public int mPosition;
    /**
     * Tracks whether setPopu last showed the top bar and action panel. It starts false, so the
     * first tap shows them.
     */
    boolean isOpen = false;
    VpAdapter vpAdapter;
    ControllFileRepository controllFileRepository;

    public PhotoShowDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }


    /**
     * Casts the context to BaseActivity, so any other context throws ClassCastException here. The
     * lifecycle observers below depend on baseContext.
     */
    public PhotoShowDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        baseContext = (BaseActivity) context;
    }

    /**
     * Chains to the Pic_Dialog theme constructor, then stores the list, the starting index and a
     * new repository.
     */
    public PhotoShowDialog(Context context, List<SqlFileBean> photoLists, int position) {
        this(context, R.style.Pic_Dialog);
        controllFileRepository = new ControllFileRepository();
        this.photoLists = photoLists;
        mPosition = position;
        mContext = context;
        baseContext = (BaseActivity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before init() runs, because init() looks up every view by
        // id.
        setContentView(R.layout.photo_dialog);
        init();

    }


    /**
     * Replaces whatever static video callback was installed before with one bound to this dialog.
     * It is called just before the player is launched, so player actions act on the item at
     * mPosition.
     */
    public void register() {
        CallBackUtils.videoCallBack=new VideoCallBack() {
            @Override
            public void onDelete() {
                if (fileListener!=null){
                    // Goes to delete1 rather than delete, so the host can tell a delete made from
                    // the player apart from one made with the dialog's button.
                    fileListener.delete1(mPosition, photoLists.get(mPosition), photoLists);
                }
            }

            @Override
            public void onDownLoad(boolean isChecked) {
                // Runs on a background thread because checking the download list and saving to the
                // album may touch storage.
                PNUtils.cacheThread(() -> {
                    SqlFileBean sqlFileBean = photoLists.get(mPosition);
                    boolean saved = FileDataUtils.isOnDownLoadlist(sqlFileBean);
                    // If the file is not on the download list yet, it is queued as a task. A
                    // checked box marks the task to also save into the album once it finishes.
                    if (!saved) {
                        DownOrUploadTask task=new DownOrUploadTask(sqlFileBean);
                        if (isChecked){
                            task.isSaveAblum=true;
                        }
                        TaskManager.getInstance().addDownloadTask(task);
                        // Posts an event so that other screens subscribed to this key can refresh
                        // their transfer counts.
                        LiveBus.postData("NumberRefersh","NumberRefersh");
                        ToastUtils.showShortToast(getContext(),"已添加至传输列表");
                    } else {
                        // The file is already on the download list, so the existing download path
                        // is saved to the album without queuing it again.
                        FileUtils.saveAblum(FileUtils.getDownLoadName(sqlFileBean));
                        ToastUtils.showToast("已保存到相册");
                    }
                });
            }
        };
    }

    private void init() {
        // Full screen width, with the height sized to the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vp = findViewById(R.id.vp);
        tv = findViewById(R.id.tv);
        back = findViewById(R.id.back);
        download = findViewById(R.id.download);
        delete = findViewById(R.id.del);


        detail = findViewById(R.id.detail);
        lrAll = findViewById(R.id.lrAll);
        lrTop = findViewById(R.id.lrTop);
        tvName = findViewById(R.id.tvName);
        tvSize = findViewById(R.id.tvSize);
        tvFileType = findViewById(R.id.tvFileType);
        tvCreateTime = findViewById(R.id.tvCreateTime);
        lrDetail = findViewById(R.id.lrDetail);

        lr_caozuo = findViewById(R.id.lr_caozuo);

        vpAdapter = new VpAdapter(mContext);
        vp.setAdapter(vpAdapter);

        // Jumps to the starting page and sets the counter by hand before the listener is attached.
        // For example, position 2 of 5 items shows "3/5".
        vp.setCurrentItem(mPosition);
        tv.setText((vp.getCurrentItem() + 1) + "/" + photoLists.size());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                tv.setText((position + 1) + "/" + photoLists.size());

                // If the panels are open, this call closes them on a page change. The details
                // panel is hidden in either case.
                if (isOpen) {
                    setPopu();
                }
                lrDetail.setVisibility(View.GONE);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        back.setOnClickListener(view -> {
            cancel();
        });

        // Tapping the background area toggles the top bar and actions, the same as tapping a page.
        lrAll.setOnClickListener(view -> {
            setPopu();
        });

        //下载
        download.setOnClickListener(view -> {
            if (fileListener != null) {
                fileListener.download(photoLists.get(mPosition));
            }
        });
        detail.setOnClickListener(view -> {
            setDetail();
        });
        // Passes the index and the whole list so the host can remove the item and then call
        // setCurrent.
        delete.setOnClickListener(view -> {
            if (fileListener != null) {
                fileListener.delete(mPosition, photoLists.get(mPosition), photoLists);
            }
        });
    }

    /**
     * Replaces the action panel with the details panel for the current item. A file_type of
     * "image" gets the image label, and any other value, including null, gets the video label.
     */
    public void setDetail() {
        lrDetail.setVisibility(View.VISIBLE);
        lr_caozuo.setVisibility(View.GONE);

        SqlFileBean sqlFileBean = photoLists.get(mPosition);
        tvName.setText(sqlFileBean.getName());
        tvSize.setText("大小:" + NumUtils.getNetFileSizeDescription(sqlFileBean.getSize()));
        tvFileType.setText("类型:" + (("image".equals(sqlFileBean.getFile_type()) ? "图片" : "视频")));
        tvCreateTime.setText("上传时间: " + sqlFileBean.getCreate_time());
    }


    /**
     * Setting the adapter again makes the ViewPager drop and rebuild every page after the list
     * changes. mPosition must already be a valid index into the changed list.
     */
    public void setCurrent() {
        vp.setAdapter(vpAdapter);

        vp.setCurrentItem(mPosition);
        tv.setText((mPosition + 1) + "/" + photoLists.size());
    }


    public void setFileListener(FileListener fileListener) {
        this.fileListener = fileListener;
    }


    /**
     * Overload that subscribes with no event key.
     */
    protected <T> MutableLiveData<T> registerSubscriber(Object lifecycle, Class<T> type) {
        return registerSubscriber(lifecycle, null, type);
    }

    /**
     * Delegates to LiveBus, which returns the LiveData tied to the given lifecycle owner and key.
     */
    protected <T> MutableLiveData<T> registerSubscriber(Object lifecycle, String eventKey, Class<T> type) {
        return LiveBus.getDefault().subscribe(lifecycle, eventKey, type);
    }

    /**
     * When isNeedOpen is false, the top bar is forced visible and isOpen is left as it is.
     * Otherwise it toggles: from closed it shows the top bar and actions, and from open it hides
     * them together with the details panel.
     */
    public void setPopu() {
        if (!isNeedOpen){
            lrTop.setVisibility(View.VISIBLE);
            return;
        }
        lrTop.setVisibility(isOpen ? View.INVISIBLE : View.VISIBLE);

        lr_caozuo.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        if (isOpen) {
            lrDetail.setVisibility(View.GONE);
        }


        isOpen = !isOpen;
    }

    /**
     * The host can set this to false to keep the top bar visible and turn off the tap toggle.
     */
    public boolean isNeedOpen=true;

    public static boolean isFirst=true;

    /**
     * delete comes from the dialog's button, and delete1 comes from the video player through
     * register().
     */
    public interface FileListener {
        void delete(int position, SqlFileBean sqlFileBean, List<SqlFileBean> mList);
        void delete1(int position, SqlFileBean sqlFileBean, List<SqlFileBean> mList);

        void download(SqlFileBean sqlFileBean);

        void detail();
    }

    /**
     * Inflates a new view for every page and uses that view as the page key, which is why
     * isViewFromObject compares by identity.
     */
    class VpAdapter extends PagerAdapter {
        Context context;

        public VpAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return photoLists.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.item_photo_dialog, null);
            FrameLayout flAll = view.findViewById(R.id.flAll);
            FrameLayout flLook = view.findViewById(R.id.flLook);
            PhotoView photoView = view.findViewById(R.id.photo);
            ProgressBar progressBar = view.findViewById(R.id.progress_bar);
            ImageView img = view.findViewById(R.id.img_bofang);

            if (photoLists.get(position) != null) {
                // An item with no file type gets a toast, then falls through to the image branch,
                // because the video test needs a non-empty type.
                if (TextUtils.isEmpty(photoLists.get(position).getFile_type())) {
                    ToastUtils.showToast("正在加载稍后在点");
                }
                if (!TextUtils.isEmpty(photoLists.get(position).getFile_type()) && photoLists.get(position).getFile_type().equals("video")) {
                    flLook.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.VISIBLE);
                    // Shows the video's thumbnail in the photo view, and the play icon starts
                    // playback or a download.
                    FileUtils.getSmallImg1(photoLists.get(position), photoView);
                    // play the local copy if complete, otherwise download it first
                    img.setOnClickListener(v1 -> {

                        File file = new File(FileUtils.getDownLoadName(photoLists.get(position)));
                        // A local copy counts as complete when size minus file length is greater
                        // than 0 and less than 65536. For example, size 1,000,000 with 990,000
                        // bytes on disk gives 10,000, so it plays. A file whose length is equal to
                        // or greater than size fails the second test and is downloaded again.
                        if (file.exists() && photoLists.get(position).size - file.length() < 65536 && photoLists.get(position).size - file.length() > 0){
                            register();
                            Log.e("delete", "intent---position--" + position + "---size--" + photoLists.size() + "--sqlfilebean--" + new Gson().toJson(photoLists.get(position)));
                            Intent intent = new Intent(mContext, VlcVideoActivity.class);
                            intent.putExtra("videoPath", file.getPath());
                            intent.putExtra("title", photoLists.get(position).getName());
                            intent.putExtra("position", position + "");
                            mContext.startActivity(intent);
                        } else {

                            // Resets the bean's transfer flags and position to 0 before handing it
                            // to DownLoadFileHelp.
                            photoLists.get(position).isStart=true;
                            photoLists.get(position).isEnd=false;
                            photoLists.get(position).position=0;
                            photoLists.get(position).isPlayVideo=true;

                            // Lambdas and anonymous classes can only capture effectively final
                            // locals. The flag and the one-element arrays let the callbacks, the
                            // observer and the dismiss listener share the task and observer and
                            // clear them.
                            AtomicBoolean isCancel = new AtomicBoolean(false);
                            DefaultLifecycleObserver[] observers = new DefaultLifecycleObserver[1];
                            DownOrUploadTask[] tasks = {DownLoadFileHelp.downLoad(photoLists.get(position), new FileCallBack() {
                                @Override
                                public void onSuccess(String filePath) {
                                    PNUtils.msg("downloadTask:onSuccess--");
                                    // A download cancelled by the observer or by dismissal may
                                    // still report success, and this check stops it from opening
                                    // the player.
                                    if (isCancel.get()) {
                                        PNUtils.msg("downloadTask:onSuccess--cancel");
                                        return;
                                    }
                                    PNUtils.runOnUI(0, () -> {
                                        hideProgressBar();
                                        baseContext.getLifecycle().removeObserver(observers[0]);
                                        File file1 = new File(filePath);
                                        // After the download, the file is accepted when its length
                                        // minus size is below 65536. For example, 1,000,000 bytes
                                        // on disk for size 1,000,000 gives 0, so the player
                                        // starts.
                                        if (file1.exists() && file1.length() - photoLists.get(position).size < 4096 * 16) {
                                            register();
                                            Intent intent = new Intent(mContext, VlcVideoActivity.class);
                                            intent.putExtra("videoPath", file1.getPath());
                                            intent.putExtra("title", photoLists.get(position).getName());
                                            intent.putExtra("position", position + "");
                                            mContext.startActivity(intent);
                                        }

                                    });
                                }

                                @Override
                                public void onFail(String message) {
                                    PNUtils.runOnUI(0, () -> {
                                        hideProgressBar();
                                        baseContext.getLifecycle().removeObserver(observers[0]);
                                    });
                                    ToastUtils.showShortToast(getContext(), message);
                                }

                                @Override
                                public void onProgress(double progress, double max) {
                                    PNUtils.msg("downloadTask:onProgress：" + progress + "--" + max + "--" + this);
                                    PNUtils.runOnUI(0, () -> {
                                        if (mDialog != null) {
                                            PNUtils.msg("downloadTask:mDialog：" + progress + "--" + max);
                                            // Converts to a percent, so progress 30 of max 120
                                            // shows "25%". Updates arrive only while the loading
                                            // dialog exists.
                                            mDialog.getTipTextView().setText(((int) (progress * 100 / max)) + "%");
                                        }
                                    });
                                }
                            })};

                            // The loading dialog opens after the download call returns, so any
                            // progress reported before this line finds mDialog null and is not
                            // shown.
                            showProgressBar();
                            // If the host activity is destroyed, this marks the task cancelled,
                            // pauses it and drops it. The null check avoids a second cancel after
                            // dismissal.
                            observers[0] = new DefaultLifecycleObserver() {
                                @Override
                                public void onDestroy(@NonNull LifecycleOwner owner) {
                                    if (tasks[0] != null) {
                                        isCancel.set(true);
                                        tasks[0].pause(false);
                                        tasks[0] = null;
                                        PNUtils.msg("downloadTask：cancel");
                                    }
                                }
                            };
                            baseContext.getLifecycle().addObserver(observers[0]);

                            // Each video download replaces the dialog's single dismiss listener,
                            // so dismissing cancels only the latest video download.
                            setOnDismissListener(dialog -> {
                                baseContext.getLifecycle().removeObserver(observers[0]);
                                if (tasks[0] != null) {
                                    isCancel.set(true);
                                    tasks[0].pause(false);
                                    tasks[0] = null;
                                    PNUtils.msg("downloadTask dismiss：cancel");
                                }
                            });

                        }
                    });

                } else {
                    // Image branch, used for images and for items without a type. The overlay
                    // stays visible until a complete file is loaded.
                    img.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                    flLook.setVisibility(View.VISIBLE);
                    progressBar.setMax(100);

                    File file = new File(FileUtils.getDownLoadName(photoLists.get(position)));
                    if (file.exists() && photoLists.get(position).size - file.length() < 65536 && photoLists.get(position).size - file.length() > 0) {
                        try {
                            flLook.setVisibility(View.GONE);
                            // Clears any pending Glide request on the view so a thumbnail load
                            // cannot finish over the full file.
                            Glide.with(context).clear(photoView);
                            GlideUtils.loadPhotoView(photoView, file.getPath(), mContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        // Shows the thumbnail right away while the original downloads in the
                        // background.
                        FileUtils.getSmallImg1(photoLists.get(position), photoView);
                        //开始下载原图


                        photoLists.get(position).isStart=true;
                        photoLists.get(position).isEnd=false;
                        photoLists.get(position).position=0;
                        photoLists.get(position).isPlayVideo=true;

                        AtomicBoolean isCancel = new AtomicBoolean(false);
                        DefaultLifecycleObserver[] observers = new DefaultLifecycleObserver[1];


                        DownOrUploadTask[] tasks = {DownLoadFileHelp.downLoad(photoLists.get(position), new FileCallBack() {
                            @Override
                            public void onSuccess(String filePath) {
                                if (isCancel.get()) {
                                    return;
                                }
                                PNUtils.runOnUI(0, () -> {
                                    baseContext.getLifecycle().removeObserver(observers[0]);
                                    flLook.setVisibility(View.GONE);
                                    File file1 = new File(filePath);

                                    try {
                                        GlideUtils.loadPhotoView(photoView, file1.getPath(), mContext);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });

                            }

                            @Override
                            public void onFail(String message) {
                                PNUtils.runOnUI(0, () -> baseContext.getLifecycle().removeObserver(observers[0]));
                                hideProgressBar();
                                ToastUtils.showShortToast(getContext(), message);
                            }

                            @Override
                            public void onProgress(double progress, double max) {
                                PNUtils.msg("downloadTask:onProgress：" + progress + "--" + max);
                                // Progress goes straight to this page's bar, with both values cast
                                // to int.
                                progressBar.setMax((int) max);
                                progressBar.setProgress((int) progress);
                            }
                        })};


                        // Cancels the image download when the host activity is destroyed. No
                        // dismiss listener is set here, so an image download keeps running after
                        // the dialog closes until that happens.
                        observers[0] = new DefaultLifecycleObserver() {
                            @Override
                            public void onDestroy(@androidx.annotation.NonNull LifecycleOwner owner) {
                                isCancel.set(true);
                                tasks[0].pause(false);
                                tasks[0] = null;
                                PNUtils.msg("downloadTaskCancel:11111111");
                            }
                        };
                        baseContext.getLifecycle().addObserver(observers[0]);
                    }

                }
            }

            // Both the page frame and the photo view toggle the panels, because PhotoView consumes
            // the taps on the image.
            flAll.setOnClickListener(v -> {
                setPopu();
            });
            photoView.setOnClickListener(v -> {
                setPopu();
            });
            container.addView(view);

            return view;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes only the page's view. A download started by that page keeps running, and its
            // callbacks still update the detached views.
            container.removeView((View) object);
            PNUtils.msg("destroyItem:" + position);
        }
    }


    /**
     * Loading dialog shared by video downloads. It is created when first needed and set back to
     * null when hidden, so the next show builds a new one.
     */
    LoadingUtils.BaseLoadingDialog mDialog;
    private BaseActivity baseContext;

    /**
     * Casts mContext to Activity and skips showing while that activity is finishing, since a
     * dialog cannot be shown on a finishing window.
     */
    public void showProgressBar() {
        if (mDialog == null) {
            mDialog = LoadingUtils.createProgressLoadingDialog(mContext, "加载中", true);
        }
        if (!((Activity) mContext).isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * Does nothing unless the dialog exists and is showing. After dismissing, it drops the
     * reference so the progress updates stop.
     */
    public void hideProgressBar() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }


}
