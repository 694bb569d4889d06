/*
 * A Runnable that works out, on a pool thread, how a number should be displayed and posts the
 * resulting ContactorViewItem to the given handler. getContactorViewItem uses the user's own
 * display name when set. Otherwise it takes a synthetic self contact or the database record, and
 * falls back to type 3 with the raw number when no valid record exists. Subclasses override
 * getContactorViewItem to refine the result while run stays the same.
 */
package cn.velnelix.ouyu.loader;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.manager.UserInfoManager;

import java.lang.ref.WeakReference;

/**
 * 通信双方信息显示加载
 */

public class ContactorLoader implements Runnable {
    /**
     * True when the number is the logged-in user's; computed once, at construction.
     */
    protected boolean mIsSelf;
    protected String userName;
    /**
     * Null when no view was given; held weakly so a queued task does not retain the view.
     */
    private WeakReference<ImageView> mIvHead;
    private WeakReference<TextView> mTvName;
    private Handler mHandler;

    public ContactorLoader(String userName, ImageView ivHead, TextView tvName, Handler handler) {
        if (null != ivHead) {
            mIvHead = new WeakReference<>(ivHead);
        }
        if (null != tvName) {
            mTvName = new WeakReference<>(tvName);
        }
        this.userName = userName;
        this.mHandler = handler;
        // UserInfoManager.getNumber must be non-null, since equals is called on it.
        mIsSelf = UserInfoManager.getNumber().equals(userName);
    }

    @Override
    public void run() {
        ContactorDisplayLoader.ContactorViewItem contactorViewItem = getContactorViewItem();   //获取通信双方的信息
        // obtainMessage takes a pooled Message already targeted at mHandler.
        Message message = mHandler.obtainMessage();
        message.obj = contactorViewItem;
        mHandler.sendMessage(message);   //交给Handler显示
    }

    //获取通信双方的信息
    protected ContactorDisplayLoader.ContactorViewItem getContactorViewItem() {
        // The user's own number with a non-empty display name returns at once with type 2.
        if (UserInfoManager.getNumber().equals(userName) && !TextUtils.isEmpty(UserInfoManager.getDisplayName())) {
            return new ContactorDisplayLoader.ContactorViewItem(userName, 2,
                    UserInfoManager.getDisplayName(), mIvHead, mTvName);
        }
        Contactor contactor = null;
        // The user's own number without a display name gets a synthetic contact of type 2 and
        // status 1 instead of a database query.
        if (mIsSelf) {
            contactor = new Contactor(userName, userName);
            contactor.status = 1;
            contactor.type = 2;
        } else {
            contactor = DaoFactory.getContactorDao().getByUserName(userName);
        }
        // A record that fails isValidate is treated as absent.
        if (contactor != null && !contactor.isValidate()) {
            contactor = null;
        }
        ContactorDisplayLoader.ContactorViewItem contactorViewItem;
        if (null != contactor) {
            // Only contact type 1 maps to view type 1; every other contact type shows as 2.
            int type = 2;
            if (1 == contactor.type) { //如果是组织
                type = 1;
            }
            // Example: an empty display_name with user_name "abc" gives "abc"; if both are empty,
            // the number itself is used.
            String display_name = TextUtils.isEmpty(contactor.display_name) ? contactor.user_name : contactor.display_name;
            if (TextUtils.isEmpty(display_name)) {
                display_name = userName;
            }
            contactorViewItem = new ContactorDisplayLoader.ContactorViewItem(userName, type, display_name, mIvHead, mTvName);
        } else {
            // No valid record: type 3, with the number as the name.
            contactorViewItem = new ContactorDisplayLoader.ContactorViewItem(userName, 3,
                    userName, mIvHead, mTvName);
        }
        return contactorViewItem;
    }
}
