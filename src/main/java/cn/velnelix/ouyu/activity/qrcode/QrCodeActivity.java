/*
 * Shows either the user's own QR code or a group's, chosen by intent extras read in onCreate. In
 * personal mode the presenter builds a bitmap from a QrCodeContactor, and the user can edit it in
 * EditQrcodeActivity; the code is reloaded when a result comes back. Group mode takes three steps:
 * load the group details, send a command asking for the group's QR data, then, on the
 * "on_get_group_qrcode" bus event, load the bitmap and decide whether the invite lock applies. The
 * activity registers for bus events in onCreate and unregisters in onDestroy.
 */
package cn.velnelix.ouyu.activity.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.qrcode.edit.EditQrcodeActivity;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.entity.QrCodeContactor;
import cn.velnelix.ouyu.entity.QrCodeGroup;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.notifyer.OnGetGroupQrCodeEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import skin.support.content.res.SkinCompatResources;

public class QrCodeActivity extends OuYuBaseActivity implements IQrCodeView , IBusRegister {

    @BindView(2899)
    @Nullable
    TitleBar tbTitle;
    @BindView(2596)
    @Nullable
    ImageView ivHead;
    @BindView(2997)
    @Nullable
    TextView tvNumber;
    @BindView(2614)
    @Nullable
    ImageView ivQrCode;
    @BindView(3012)
    @Nullable
    TextView tvScanHint;
    @BindView(2965)
    @Nullable
    TextView tvEditQrCode;
    @BindView(2690)
    @Nullable
    LinearLayout ll_inviateLock;
    @BindView(2692)
    @Nullable
    LinearLayout ll_qrcode;

    /**
     * 是否是群组模式。 如果是群组模式，number 是groupId
     */
    private boolean mIsGroup;
    /**
     * In personal mode this is shown after the number label; in group mode tvNumber shows the
     * group title instead.
     */
    private String mNumber;
    /**
     * When true, the QR area is faded to 0.1 alpha under the lock overlay. The value starts from
     * the "integer" extra being 1 and is recomputed by onReceiveGroupQrCode.
     */
    private boolean mHasLockedInviate;

    private QrCodePresenter mPresenter;
    /**
     * Serialized to JSON as the personal QR request. It starts empty and is replaced by the edited
     * copy that EditQrcodeActivity returns.
     */
    QrCodeContactor mContactor = null;
    /**
     * Set in onGetGroup. onReceiveGroupQrCode reads its owner and chat_group_id, so the bus event
     * must arrive after onGetGroup has run.
     */
    private Group mGroup;//保存群组信息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNumber = getIntent().getStringExtra("data");
        mIsGroup = getIntent().getBooleanExtra("yes_no", false);
        mHasLockedInviate = getIntent().getIntExtra("integer", 0) == 1;
        // Registration comes before initViews starts the loading chain, so the group QR event that
        // chain triggers can be delivered.
        EventManager.registEvent(this);
        mContactor = new QrCodeContactor();
        initTitlebar();
        initViews();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_qrcode;
    }

    void initTitlebar() {
        tbTitle.setTitleTxt(mIsGroup ? StringUtil.getInstance().getString(R.string.qr_code_group_qr) : StringUtil.getInstance().getString(R.string.my_qrcode));
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    void initViews() {
        // In personal mode the layout's own hint text is kept.
        tvScanHint.setText(mIsGroup ? StringUtil.getInstance().getString(R.string.qr_code_scan_join) : tvScanHint.getText());
        tvNumber.setText(mIsGroup ? "" : StringUtil.getInstance().getString(R.string.qr_code_number) + mNumber);
        mPresenter = new QrCodePresenter(this);
        if (mIsGroup) {
            mPresenter.loadGroupInfo(mNumber);
        } else {
            mPresenter.loadQrCode(mContactor);
        }

        tvEditQrCode.setVisibility(mIsGroup ? View.GONE : View.VISIBLE);
        //设置锁和透明度
        if (mHasLockedInviate) {
            ll_inviateLock.setVisibility(View.VISIBLE);
            ll_qrcode.setAlpha(0.1f);
        } else {
            ll_inviateLock.setVisibility(View.GONE);
            ll_qrcode.setAlpha(1f);
        }

        ivHead.setImageDrawable(SkinCompatResources.getInstance().getDrawable(mIsGroup ? R.drawable.skin_group_chat_avatar : R.drawable.skin_qrcode_head_icon));
        // INVISIBLE rather than GONE keeps the hint's space, so the layout does not shift.
        tvScanHint.setVisibility(mHasLockedInviate ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick({2965})
    public void onClick(View view) {
        // Request code 10013 is the one that onActivityResult matches.
        IntentUtil.startActivityForResult(this, new IntentUtil.IntentBuilder().
                addObjectExtra(mContactor).
                build(this, EditQrcodeActivity.class), 10013);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10013:
                    // The edited contactor replaces the old one, so a later edit starts from it;
                    // the QR is then regenerated.
                    mContactor = (QrCodeContactor) data.getSerializableExtra("data");
                    mPresenter.loadQrCode(mContactor);
                    break;
            }
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onError(OuYuException e) {

    }

    @Override
    public void onLoaded(Bitmap result) {
        // The overlay is re-applied here because onReceiveGroupQrCode may have changed
        // mHasLockedInviate after initViews ran.
        ivQrCode.setImageBitmap(result);
        //设置锁和透明度
        if (mHasLockedInviate) {
            ll_inviateLock.setVisibility(View.VISIBLE);
            ll_qrcode.setAlpha(0.1f);
        } else {
            ll_inviateLock.setVisibility(View.GONE);
            ll_qrcode.setAlpha(1f);
        }
    }

    @Override
    public void onGetGroup(Group group) {
        mGroup = group;
        // For example, 5 members with an empty title field show getTitle() plus "..."; 3 or fewer
        // members, or a non-empty title, show getTitle() unchanged.
        tvNumber.setText(group.memberSize > 3 && TextUtils.isEmpty(group.title) ? group.getTitle() + "..." : group.getTitle());
        mPresenter.sendGetGroupQrCodeMessage(group.chat_group_id);
    }

    @Subscribe(tags = {@Tag("on_get_group_qrcode")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveGroupQrCode(OnGetGroupQrCodeEvent event) {
        Group group = event.getData();
        //群主无限制邀请的权限
        if (!UserInfoManager.getNumberWithArea().equals(mGroup.owner) && group.invite_permissions_state.equals("locked")) {
            mHasLockedInviate = true;
        } else {
            mHasLockedInviate = false;
        }
        // Combines the QR data from the event with the group id stored by onGetGroup.
        mPresenter.loadGroupQrCode(new QrCodeGroup(group.qr_code, mGroup.chat_group_id));
    }

    @Override
    protected void onDestroy() {
        EventManager.unRegistEvent(this);
        super.onDestroy();
    }
}
