/*
 * Pager dialog that previews remote files, titled with the visible file's name. Its download,
 * detail and delete buttons only forward to a FileListener. Each page shows a cached compressed
 * JPEG when one exists. Otherwise it asks ControllFileRepository for a small image on a background
 * thread and subscribes through LiveBus for the reply, then decodes its base64 image into the
 * page. Those subscriptions live in subscriberReleases, keyed by page view, and are removed when
 * the page is destroyed or the dialog stops; onStart then rebuilds the adapter so the pages
 * subscribe again. Video pages add a play button that opens the fully downloaded file.
 */
package com.tc.pbox.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.orhanobut.logger.Logger;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.R;
import com.tc.pbox.base.RequestBean;
import com.tc.pbox.common.Constant;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.cloud.data.ControllFileRepository;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.ImgCompressUtils;
import com.tc.pbox.utils.ImgLruCacheUtils;
import com.tc.pbox.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.linphone.core.connection.utils.PNUtils;

public class PhotoShowChuanShuDownDialog extends Dialog {
    private View back;
    private ViewPager vp;
    /**
     * The delete callback receives this same list, so changes the listener makes to it also change
     * what getCount reports.
     */
    private List<SqlFileBean> photoLists;
    private int mPosition;
    private Context mContext;
    private TextView tv, download, detail, delete;
    /**
     * Optional; the three action buttons do nothing while it is null.
     */
    FileListener fileListener;
    ControllFileRepository controllFileRepository;
    /**
     * Maps each page view to the Runnable that removes its small-image observer. Only pages
     * without a cached JPEG get an entry.
     */
    private final Map<Object, Runnable> subscriberReleases = new HashMap<>();
    /**
     * Set when onStop released at least one observer. It tells onStart that the current pages no
     * longer listen and must be recreated.
     */
    private boolean releasedOnStop;

    public PhotoShowChuanShuDownDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public PhotoShowChuanShuDownDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public PhotoShowChuanShuDownDialog(Context context, List<SqlFileBean> photoLists, int mPosition) {
        this(context, R.style.Pic_Dialog);
        // Only this constructor sets the repository and the list that init and the adapter read.
        controllFileRepository = new ControllFileRepository();
        this.photoLists = photoLists;
        this.mPosition = mPosition;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chuanshu_photo_dialog);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh adapter makes the pager instantiate its pages again, which re-registers
        // observers for uncached images. setCurrentItem then restores the page from mPosition.
        if (releasedOnStop) {
            releasedOnStop = false;
            vp.setAdapter(new VpAdapter(mContext));
            vp.setCurrentItem(mPosition);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs every release and then clears the map. Because of the clear, destroyItem later
        // finds no entry for these pages and does not remove an observer twice.
        if (!subscriberReleases.isEmpty()) {
            for (Runnable release : subscriberReleases.values()) {
                release.run();
            }
            subscriberReleases.clear();
            releasedOnStop = true;
        }
    }


    private void init() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vp = findViewById(R.id.vp);
        tv = findViewById(R.id.tv);
        back = findViewById(R.id.back);
        download = findViewById(R.id.download);
        delete = findViewById(R.id.del);
        detail = findViewById(R.id.detail);
        VpAdapter vpAdapter = new VpAdapter(mContext);
        vp.setAdapter(vpAdapter);
        vp.setCurrentItem(mPosition);
        // The title reads the clamped current item, since ViewPager keeps setCurrentItem within
        // the list's range.
        tv.setText(photoLists.get(vp.getCurrentItem()).getName());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // mPosition tracks the visible page so that delete acts on the item on screen.
                mPosition = i;
                tv.setText(photoLists.get(i).getName());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fileListener != null) {
                    fileListener.download();
                }
            }
        });

        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fileListener != null) {
                    fileListener.detail();
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fileListener != null) {
                    // Passes the visible index, its bean and the whole list, so the listener can
                    // remove the item from the same list the pager reads.
                    fileListener.delete(mPosition, photoLists.get(mPosition), photoLists);
                }
            }
        });
    }

    public void setFileListener(FileListener fileListener) {
        this.fileListener = fileListener;
    }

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
            View inflate = View.inflate(context, R.layout.item_photo_dialog, null);
            PhotoView photo = (PhotoView) inflate.findViewById(R.id.photo);
            ImageView img_bofang = (ImageView) inflate.findViewById(R.id.img_bofang);
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.loading)
                    .error(R.mipmap.zanwutupian);
            // Cached thumbnail path: USER_EXT_CACHE_DIR, then "compress/", then the file's md5
            // with ".jpeg".
            File file = new File(Constant.USER_EXT_CACHE_DIR + File.separator + "compress/" + photoLists.get(position).getMd5() + ".jpeg");
            if (file.exists()) {
                Glide.with(context)
                        .load(file.getPath())
                        .apply(requestOptions)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(photo);
                Logger.d("加载本地压缩图成功:" + file.getPath());
            } else {
                // no cached thumbnail: request it and show it once it arrives
                PNUtils.singleThread(new Runnable() {
                    @Override
                    public void run() {
                        // The request carries a one-element list that holds only this page's bean.
                        List<SqlFileBean> beans = new ArrayList<>();
                        beans.add(photoLists.get(position));
                        controllFileRepository.getSmallImg(beans);
                    }
                });
                // The response is matched on the bean's reply value plus "small". observeForever
                // has no lifecycle owner, so this observer is removed when the page is
                // destroyed or the dialog stops.
                final MutableLiveData<RequestBean> smallImgData = registerSubscriber(photoLists.get(position).getReply() + "small", RequestBean.class);
                // Registered below with observeForever. The subscription just above passes its
                // string in the observer argument of the two-argument registerSubscriber, which
                // forwards a null key to LiveBus.
                final Observer<RequestBean> smallImgObserver = new Observer<RequestBean>() {
                    @Override
                    public void onChanged(RequestBean requestBean) {
                        try {
                            // Only the first bean of the reply is read, and nothing is drawn when
                            // its small_img is empty. Any exception, such as from a reply with no
                            // beans, is swallowed, and the page stays without an image.
                            if (!TextUtils.isEmpty((requestBean.getFileBeans().get(0).getSmall_img()))) {
                                // The base64 text is decoded to bytes and passed with the md5 to
                                // ImgLruCacheUtils, together with this page's PhotoView as the
                                // target.
                                ImgLruCacheUtils.getInstance().loadImg(getContext(), requestBean.getFileBeans().get(0).getMd5(), photo, ImgCompressUtils.base64ToBytes( requestBean.getFileBeans().get(0).getSmall_img()));
                            }
                        } catch (Exception e) {

                        }
                    }
                };
                smallImgData.observeForever(smallImgObserver);
                // Keyed by the page view, the same object destroyItem receives, so that page's
                // observer can be found and removed later.
                subscriberReleases.put(inflate, new Runnable() {
                    @Override
                    public void run() {
                        smallImgData.removeObserver(smallImgObserver);
                    }
                });
            }
            if (photoLists.get(position).getFile_type().equals("video")) {
                img_bofang.setVisibility(View.VISIBLE);
                photo.setVisibility(View.VISIBLE);
                img_bofang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full download is expected at USER_EXT_CACHE_DIR, then the md5, a dot
                        // and the suffix, outside the compress folder used for thumbnails.
                        File file = new File(Constant.USER_EXT_CACHE_DIR + File.separator + photoLists.get(position).getMd5() + "." + photoLists.get(position).getSuffix());
                        // A missing file gives a toast. When the file exists but its length
                        // differs from the bean's size, for example 524288 bytes on disk against a
                        // size of 1048576, the click does nothing.
                        if (file.exists()) {
                            // play only a completely downloaded file
                            if (file.length() == photoLists.get(position).size) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // The read grant lets the chosen player open the URI that
                                // FileDataUtils builds for the cached file.
                                intent.setDataAndType(FileDataUtils.getUri(file.getPath()), "video/*");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                if (FileDataUtils.isIntentAvailable(intent)) {
                                    context.startActivity(intent);
                                } else {
                                    ToastUtils.showToast("没有可以播放的程序");
                                }
                            }
                        } else {
                            ToastUtils.showShortToast(mContext, "视频已被删除");
                        }

                    }
                });
            } else {
                // Non-video pages hide the play button; their image comes only from the cache or
                // from the small-image reply above.
                img_bofang.setVisibility(View.GONE);
                photo.setVisibility(View.VISIBLE);
            }
            // Tapping the image anywhere closes the whole dialog, not just the page.
            photo.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    dismiss();
                }
            });
            ((ViewPager) container).addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ((ViewPager) container).removeView((View) object);
            // Runs and drops this page's release, so its observer stops getting replies once the
            // page leaves the pager. Pages that had a cached JPEG have no entry here.
            Runnable release = subscriberReleases.remove(object);
            if (release != null) {
                release.run();
            }
        }
    }

    protected <T> MutableLiveData<T> registerSubscriber(Object observer, Class<T> clazz) {
        // Forwards a null key to the three-argument overload.
        return registerSubscriber(observer, null, clazz);
    }

    protected <T> MutableLiveData<T> registerSubscriber(Object observer, String key, Class<T> clazz) {

        return LiveBus.getDefault().subscribe(observer, key, clazz);
    }

    /**
     * Callbacks for the three action buttons. The delete callback gets the visible index, its bean
     * and the backing list.
     */
    public interface FileListener {
        void download();

        void detail();

        void delete(int position, SqlFileBean fileBean, List<SqlFileBean> beans);
    }
}
