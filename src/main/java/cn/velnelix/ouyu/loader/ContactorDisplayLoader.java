/*
 * Shows a contact's avatar and name in a pair of views. Special numbers are resolved at once and
 * all others on a background pool. Each load tags the views with the contact number under
 * R.id.tag_contactor. The worker, a ContactorLoader or GroupMemberLoader, builds a
 * ContactorViewItem and posts it to mHandler on the main looper. The handler applies the result
 * only while a view's tag still matches, so a view rebound to another contact ignores stale
 * results. Views are held through weak references, so queued work does not keep them reachable.
 */
package cn.velnelix.ouyu.loader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.StringUtil;

import com.example.d_base_log.CommonBaseData;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import skin.support.content.res.SkinCompatResources;

/**
 * 好友信息显示加载
 */

public class ContactorDisplayLoader {
    /**
     * Process-wide instance, created lazily by getInstance.
     */
    private static ContactorDisplayLoader mLoader;

    /**
     * Cached pool: each lookup runs on an idle thread or a newly created one.
     */
    Executor mThreadPool = Executors.newCachedThreadPool();
    //在主线程中处理Message并更新显示
    Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the ContactorViewItem posted by ContactorLoader.run.
            ContactorViewItem contactorViewItem = (ContactorViewItem) msg.obj; //获取通信双方信息
            WeakReference<ImageView> ivHeadRef = contactorViewItem.ivHead;
            WeakReference<TextView> tvNameRef = contactorViewItem.tvName;
            // A null reference means no view was passed and a cleared one means the view was
            // collected; either way that view is skipped.
            ImageView ivHead = ivHeadRef == null ? null : ivHeadRef.get();
            TextView tvName = tvNameRef == null ? null : tvNameRef.get();
            //图像显示
            if (null != ivHead && contactorViewItem.contactorNumber.equals(ivHead.getTag(R.id.tag_contactor))) {
                // Types 1, 2 and 3 pick the company, common-head and unknown icons; any other type
                // sets a null drawable.
                ivHead.setImageDrawable(getImageResourceByType(contactorViewItem.type));
            }
            //名称显示
            if (null != tvName && contactorViewItem.contactorNumber.equals(tvName.getTag(R.id.tag_contactor))) {
                tvName.setText(contactorViewItem.displayName);
                // When CommonBaseData reports that the name is a device id, the box name replaces
                // it.
                if (CommonBaseData.display_nameisDeviceId(contactorViewItem.displayName)) {
                    tvName.setText(CommonBaseData._box_name);
                }
            }
        }
    };

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ContactorDisplayLoader getInstance() {
        if (null == mLoader) {
            mLoader = new ContactorDisplayLoader();
        }
        return mLoader;
    }

    /**
     * 好友单个信息显示加载
     */
    public void loadContactor(String contactorNumber, ImageView ivHead, TextView tvName) {
        loadContactor(contactorNumber, ivHead, tvName, false);
    }

    /**
     * 好友单个信息显示加载
     *
     * @param isService 是否为在线客服
     */
    public void loadContactor(String contactorNumber, ImageView ivHead, TextView tvName, boolean isService) {
        // Tags are set before any branch, including the immediate ones, so a load still pending
        // for these views is discarded when it arrives.
        if (ivHead != null) {
            ivHead.setTag(R.id.tag_contactor, contactorNumber);
        }
        if (tvName != null) {
            tvName.setTag(R.id.tag_contactor, contactorNumber);
        }
        if (isService) {
            if (ivHead != null) {
                ivHead.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.skin_icon_customer));
            }
            if (tvName != null) {
                tvName.setText("偶语客服");
            }
        } else if (UserInfoManager.getNumber().equals(contactorNumber)) {    //自己的号码显示为文件助手
            ivHead.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.skin_fragment_pc_head));
            if (tvName != null) {
                tvName.setText(StringUtil.getInstance().getString(R.string.ouyu_file_assistant));
            }
        } else if ("100009".equals(contactorNumber)) {  //如果是我的群组
            ivHead.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.skin_group_chat_avatar));
            if (tvName != null) {
                tvName.setText(StringUtil.getInstance().getString(R.string.module_fragment_contactor_title_my_grou_text));
            }
        } else {
            // All other numbers are looked up off the main thread.
            ContactorLoader contactorLoader = new ContactorLoader(contactorNumber, ivHead, tvName, mHandler);
            mThreadPool.execute(contactorLoader);
        }
    }

    /**
     * 加载好友单个信息显示
     */
    public void loadContactor(String contactorNumber, ImageView ivHead, TextView tvName, String messsageBody) {
        if (null != ivHead) {
            ivHead.setTag(R.id.tag_contactor, contactorNumber);
        }
        if (null != tvName) {
            tvName.setTag(R.id.tag_contactor, contactorNumber);
        }
        // Always takes the background lookup, with no handling for service, own or group numbers.
        ContactorLoader contactorLoader = new ContactorLoader(contactorNumber, ivHead, tvName, mHandler);
        mThreadPool.execute(contactorLoader);
    }


    /**
     * 群成员信息显示加载,显示群成员信息，优先显示群成员备注名
     */
    public void loadGroupContactor(String groupId, String memberNumber, ImageView ivHead, TextView tvName) {
        // The area code is stripped before tagging and GroupMemberLoader adds it back for the
        // member lookup; both views must be non-null here.
        String nowNumber = UserInfoManager.getNumberWithOutArea(memberNumber);
        ivHead.setTag(R.id.tag_contactor, nowNumber);
        tvName.setTag(R.id.tag_contactor, nowNumber);
        GroupMemberLoader groupMemberLoader = new GroupMemberLoader(groupId, nowNumber, ivHead, tvName, mHandler);
        mThreadPool.execute(groupMemberLoader);
    }

    //通过类型来获取图片
    private Drawable getImageResourceByType(int type) {
        Drawable drawable = null;
        switch (type) {
            case 1:
                drawable = SkinCompatResources.getInstance().getDrawable(R.drawable.skin_company_icon);
                break;
            case 2:
                drawable = SkinCompatResources.getInstance().getDrawable(R.drawable.skin_common_head_icon);
                break;
            case 3:
                drawable = SkinCompatResources.getInstance().getDrawable(R.drawable.skin_dialog_noknown_title_icon);
                break;
        }
        return drawable;
    }

    /**
     * Result passed from a loader thread to the main-thread handler; contactorNumber is matched
     * against the view tags.
     */
    public static class ContactorViewItem {
        public String contactorNumber;
        public int type;
        public String displayName;
        public WeakReference<ImageView> ivHead;
        public WeakReference<TextView> tvName;

        public ContactorViewItem(String contactorNumber, int type, String displayName, WeakReference<ImageView> ivHead,
                                 WeakReference<TextView> tvName) {
            this.contactorNumber = contactorNumber;
            this.type = type;
            this.displayName = displayName;
            this.ivHead = ivHead;
            this.tvName = tvName;
        }
    }
}
