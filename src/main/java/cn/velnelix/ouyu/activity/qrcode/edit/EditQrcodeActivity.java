/*
 * Lets the user change the display name shown on their QR code card. onCreate reads a
 * QrCodeContactor from the "serializable" intent extra, fills the name field and the number label
 * from it, and wires the title bar. Saving writes the name into that object, clears its addr,
 * stores both through UserInfoManager, asks EditQrcodePresenter to send the update, and returns
 * the object as the "data" result. Both back paths share checkHasEdit and either finish at once or
 * show an abandon-changes dialog whose confirm button closes the screen without saving.
 */
package cn.velnelix.ouyu.activity.qrcode.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.entity.QrCodeContactor;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.NameLengthFilter;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

public class EditQrcodeActivity extends OuYuBaseActivity{

    @BindView(R2.id.tbTitle)
    @Nullable
    TitleBar tbTitle;

    @BindView(R2.id.tvNumber)
    @Nullable
    TextView tvNumber;

    @BindView(R2.id.etNumber)
    @Nullable
    TextView etNumber;

    @BindView(R2.id.etCompany)
    @Nullable
    TextView etCompany;

    @BindView(R2.id.etAlias)
    @Nullable
    TextView etAlias;

    /**
     * Must come from the intent extra; initViews, checkHasEdit and saveContactor read it without a
     * null check, so a caller that omits the extra makes this screen fail.
     */
    private QrCodeContactor mContactor;
    private EditQrcodePresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContactor = (QrCodeContactor) getIntent().getSerializableExtra("serializable");
        mPresenter = new EditQrcodePresenter();

        initTitle();
        initViews();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_qrcode_edit;
    }

    void initTitle(){
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                // Same decision as onBackPressed, so the title bar back arrow and the system back
                // key behave alike.
                if(!checkHasEdit()) {
                    finish();
                }else{
                    showConfirmDialog("", StringUtil.getInstance().getString(R.string.qr_code_abandon_modify_data)
                            , StringUtil.getInstance().getString(R.string.qr_code_abandon_back_up));
                    setDialogButton(StringUtil.getInstance().getString(R.string.qr_code_abandon)
                            , StringUtil.getInstance().getString(R.string.qr_code_no_abandon));
                }
            }

            @Override
            public void onConfirm() {
            }
        });
    }

    /**
     * An empty field counts as unedited, so clearing the name and leaving never prompts. Otherwise
     * the field is compared with the original nick: nick "Ann" and field "Ann" gives false, while
     * field "Anna" gives true and shows the dialog.
     */
    private boolean checkHasEdit () {
        if (TextUtils.isEmpty("" + etNumber.getText())) {
            return false;
        }
        if (ObjectHelper.requireNotNullString(mContactor.nick).equals("" + etNumber.getText())) {
            return false;
        }
        return true;
    }

    void initViews(){
        etNumber.setText(mContactor.nick);
        tvNumber.setText(StringUtil.getInstance().getString(R.string.qr_code_number) + mContactor.number);
        // The filter is installed after setText, so the prefilled nick is not passed through it;
        // only later typing is limited by NameLengthFilter with 15 as its limit.
        etNumber.setFilters(new InputFilter[]{new NameLengthFilter(15)});
    }

    @OnClick(R2.id.tvSave)
    public void onClick(View view) {
        if (view.getId() == R.id.tvSave) {
            saveContactor();
        }
    }

    private void saveContactor() {
        // nick and addr are written into mContactor before the empty check, so a rejected save
        // still leaves them changed on this object.
        mContactor.nick = "" + etNumber.getText();
        mContactor.addr = "";
        if (TextUtils.isEmpty(mContactor.nick)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.qr_code_name_not_empty));
            return;
        }
        // Local storage is updated before the presenter sends the update, so the stored name
        // already matches what is sent.
        UserInfoManager.saveDisplayName(mContactor.nick);
        UserInfoManager.saveCompany(mContactor.addr, false);
        UserInfoManager.saveEditTime();
        mPresenter.sendContactorUpdateMessage(mContactor.nick, mContactor.addr);
        Intent intent = new Intent();
        // The caller gets the changed object back through onActivityResult with RESULT_OK.
        intent.putExtra("data", mContactor);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        onDismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if(!checkHasEdit()) {
            finish();
        }else {
            showConfirmDialog("", StringUtil.getInstance().getString(R.string.qr_code_abandon_modify_data)
                    , StringUtil.getInstance().getString(R.string.qr_code_abandon_back_up));
            setDialogButton(StringUtil.getInstance().getString(R.string.qr_code_abandon)
                    , StringUtil.getInstance().getString(R.string.qr_code_no_abandon));
        }
    }

    @Override
    public void dialogConfirm(Object action) {
        // Reached only from the abandon dialog's confirm button, so typed changes are dropped.
        finish();
    }

    @Override
    public boolean setDialogCanceledOnTouchOutside() {
        // Answers false to the base activity, so the abandon dialog stays until one of its two
        // buttons is pressed.
        return false;
    }
}
