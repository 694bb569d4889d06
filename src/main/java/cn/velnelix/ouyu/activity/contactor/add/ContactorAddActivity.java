/*
 * Screen for adding a contact by number, or for editing and deleting an existing one, using one
 * layout whose fields are enabled, hidden and relabelled by mode. onCreate builds a provisional
 * Contactor from the intent, shows it at once, then asks ContactorAddPresenter to load the stored
 * contact for the number. Results come back through the IContactorAddView callbacks implemented
 * here, chiefly onGetContactor, which picks ADD or EDIT and reruns initViews. Save sends either an
 * add request or an update; the title bar's menu opens a delete confirmation. The screen is
 * registered on the event bus from onCreate to onDestroy and closes when a contact-deletion event
 * arrives.
 */
package cn.velnelix.ouyu.activity.contactor.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.notifyer.DeleteContactorEvent;
import cn.velnelix.ouyu.notifyer.DeleteSipContactorEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.NameLengthFilter;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import com.example.d_base_log.CommonBaseData;

import skin.support.content.res.SkinCompatResources;

public class ContactorAddActivity extends OuYuBaseActivity implements IContactorAddView, IBusRegister {
    @Nullable
    @BindView(R2.id.tbTitle)
    TitleBar tbTitle;
    @Nullable
    @BindView(R2.id.tvNumberHint)
    TextView tvNumberHint;
    @Nullable
    @BindView(R2.id.etNumber)
    EditText etmNumber;
    @Nullable
    @BindView(R2.id.tvError)
    TextView tvError;
    @Nullable
    @BindView(R2.id.vSpit)
    View vSpit;
    @Nullable
    @BindView(R2.id.etAlias)
    EditText etAlias;
    @Nullable
    @BindView(R2.id.tvAddressHint)
    TextView tvAddressHint;
    @Nullable
    @BindView(R2.id.etAddress)
    EditText etAddress;
    @Nullable
    @BindView(R2.id.etMemo)
    EditText etMemo;
    @Nullable
    @BindView(R2.id.tvSave)
    TextView tvSave;
    @Nullable
    @BindView(R2.id.tvCancel)
    TextView tvCancel;
    @Nullable
    @BindView(R2.id.linEdit)
    LinearLayout linEdit;

    /**
     * Created in onCreate only after the first onGetContactor call, so initViews must not use it;
     * only click and callback paths do.
     */
    private ContactorAddPresenter mPresenter;

    /**
     * Set only by onGetContactor. It is EDIT for a contactor with a positive _id that passes
     * isValidate, and ADD otherwise.
     */
    private Type mType ;
    /**
     * Read from the "data" extra. start passes "" when there is no number, but an intent without
     * the extra yields null.
     */
    private String mNumber;
    private Contactor mContactor;

    /**
     * The int value is what start writes into the "action" extra.
     */
    public enum Type{
        ADD(0),EDIT(1);

        private int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Linear search by int value. For example, getValue(1) returns EDIT, and an unknown value
         * returns null.
         */
        public Type getValue(int value) {
            for (Type c : Type.values()) {
                if (c.value == value) {
                    return c;
                }
            }
            return null;
        }

    }

    /**
     * 启动添加联系人activity,额没有号码
     */
    public static void start(Activity activity) {
        // With no number, this always takes the ADD path and so uses a plain startActivity.
        start(activity, ContactorAddActivity.Type.ADD, "");
    }

    /**
     * 启动添加联系人activity
     */
    public static void start(Activity activity, Type type, String number) {
        // ADD starts normally. EDIT starts for a result with request code 10001, so the caller can
        // receive the edited contactor set by resultToPrePage.
        Intent intent = new Intent(activity, ContactorAddActivity.class);
        intent.putExtra("action", type.value);
        intent.putExtra("data", number);
        if (type == Type.ADD){
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, 10001);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so the @Subscribe handlers below work for the whole life
        // of the screen; paired with unRegistEvent in onDestroy.
        EventManager.registEvent(this);
        mNumber = getIntent().getStringExtra("data");
        // Optional; neither start method here sets this extra, and when it is absent a fallback is
        // built below.
        mContactor = (Contactor) getIntent().getSerializableExtra("serializable");

        // The listener reads mContactor only when tapped, so it always acts on the latest
        // contactor from onGetContactor.
        initTitle();
        // The fallback carries the number and an empty second argument so the first initViews pass
        // has an object to read.
        if (null == mContactor) {
            mContactor = new Contactor(mNumber, "");
        }
        onGetContactor(mContactor);
        //添加联系人的逻辑处理
        mPresenter = new ContactorAddPresenter(this);
        // The lookup uses the raw extra, which may be empty or null as noted on mNumber.
        mPresenter.loadContactorByPhone(mNumber);
    }

    @Override
    public boolean setDialogCancelable() {
        return true;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_cotnactor_add;
    }

    void initTitle() {
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {
                //删除联系人
                String msg = mContactor.type == 2 ?
                        StringUtil.getInstance().getString(R.string.chat_contact_relieve_friend_relate_will_del) +
                                mContactor.getDisplayNameOrUserName() +
                                StringUtil.getInstance().getString(R.string.chat_contact_if_del_relate_info) :
                        StringUtil.getInstance().getString(R.string.chat_contact_confirm_del_contact_from_enterprise);
                showConfirmDialog(mContactor,
                        StringUtil.getInstance().getString(R.string.chat_contact_del_confirm),
                        msg);
            }
        });
    }

    void initViews() {
        // The number is editable only while adding a contactor with no user_name. An ADD with
        // user_name "" is editable; any EDIT is locked.
        etmNumber.setEnabled((mType == Type.ADD) && (mContactor == null ? true : TextUtils.isEmpty(mContactor.user_name)));
        // The hint's enabled state mirrors the field so both look alike.
        tvNumberHint.setEnabled(etmNumber.isEnabled());

        // Type 1 contactors have their address field and hint locked.
        etAddress.setEnabled((mContactor == null || mContactor.type != 1));
        tvAddressHint.setEnabled((mContactor == null || mContactor.type != 1));

        // ADD keeps the label from the layout, and EDIT switches to the confirm text.
        tvSave.setText(mType == Type.ADD ? tvSave.getText() :
                StringUtil.getInstance().getString(R.string.chat_contact_confirm));

        //为了兼容都显示保存按钮,修改
        if (mContactor != null && mContactor.type == 1 && mType == Type.ADD){
            tvSave.setText(StringUtil.getInstance().getString(R.string.chat_contact_save));
        }

        tvCancel.setVisibility(mType == Type.ADD ? View.VISIBLE : View.GONE);
        etAlias.setHint(mType == Type.ADD ? etAlias.getHint() : StringUtil.getInstance().getString(R.string.chat_contact_add_note));

        // The extra input row appears only for ADD with a contactor whose type is not 1.
        linEdit.setVisibility((mType == Type.ADD && (mContactor == null || mContactor.type != 1)) ?
                View.VISIBLE : View.GONE);

        etmNumber.setText(mContactor == null ? "" : mContactor.user_name);
        if (mContactor == null) {
            etAlias.setText("");
        } else {
            etAlias.setText(CommonBaseData.getShowYLByDisplerName(mContactor.getDisplayNameOrUserName()));
        }
        // Unlike the guarded lines above, this reads mContactor directly and so requires it to be
        // non-null.
        etAddress.setText(mContactor.company_name);

        tbTitle.setTitleTxt(mType == Type.ADD ? StringUtil.getInstance().getString(R.string.chat_contact_add_contact) :
                StringUtil.getInstance().getString(R.string.chat_contact_edit_contact));
        // EDIT uses button mode 3 with the delete icon as its menu; ADD uses mode 1.
        tbTitle.setTitleBarButton(mType == Type.EDIT ? 3 : 1);
        if (mType == Type.EDIT) {
            tbTitle.setMenuIcon(R.drawable.ic_delete);
        }
        vSpit.setVisibility(mType == Type.EDIT ? View.VISIBLE : View.GONE);
        // Caps from NameLengthFilter: 11 for the number, 15 for alias and memo.
        etmNumber.setFilters(new InputFilter[]{new NameLengthFilter(11)});
        etAlias.setFilters(new InputFilter[]{new NameLengthFilter(15)});
        etMemo.setFilters(new InputFilter[]{new NameLengthFilter(15)});

        //默认事件,边框显示
        if (!TextUtils.isEmpty(etmNumber.getText().toString())) {
            tvSave.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.skin_selector_apply_add_drawable));
        } else {
            tvSave.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.skin_selector_apply_add_default_drawable));
        }

        etmNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the error shown by onCheckOuYuExistError.
                tvError.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    tvSave.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.skin_selector_apply_add_drawable));
                } else {
                    tvSave.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.skin_selector_apply_add_default_drawable));
                }
            }
        });
    }

    @OnClick( {
            R2.id.tvSave,
            R2.id.tvCancel
    })
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tvSave) {
            // The + "" turns each Editable into a String. ADD sends all four fields; EDIT sends
            // only alias and address, so memo is not saved when editing.
            if (mType == Type.ADD) {
                mPresenter.reqAddFriend(etmNumber.getText() + "",
                        etAlias.getText() + "",
                        etAddress.getText() + "",
                        etMemo.getText() + "");
            } else {
                mPresenter.updateFriend(mContactor, etAlias.getText() + "",
                        etAddress.getText() + "");
            }
        } else if (id == R.id.tvCancel) {
            finish();
        }
    }

    @Override
    public void onSuccess(Boolean isSuccess) {
        // The toast text follows the mode. In EDIT the result is set before finish, so it reaches
        // the caller that started this screen for a result.
        ToastUtil.toast(mType == Type.ADD ? StringUtil.getInstance().getString(R.string.chat_contact_has_send_add_request) :
                StringUtil.getInstance().getString(R.string.chat_contact_modify_success));
        if (mType == Type.EDIT) {
            resultToPrePage();
        }
        finish();
    }

    @Override
    public void onGetContactor(Contactor contactor) {
        mContactor = contactor;
        // For example, a contactor with _id 0 stays in ADD even if valid.
        if (mContactor != null && mContactor._id > 0 && mContactor.isValidate()) {
            mType = Type.EDIT;
        } else {
            mType = Type.ADD;
        }
        // Reruns the full setup so labels, visibility and enabled states match the new mode and
        // data.
        initViews();
    }

    @Override
    public void onDeleteSuccess() {
        finish();
    }

    @Override
    public void onCheckOuYuExistError(String number) {
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(OuYuException e) {
        e.printStackTrace();
        // The toast appears only when there is a non-empty message; otherwise the error is only
        // logged.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ToastUtil.toast(e.getMessage());
        }
    }

    @Override
    public void onLogining() {
    }

    private void resultToPrePage() {
        Intent intent = new Intent();
        // mContactor travels as a Serializable extra under "data", the same key start uses for the
        // number.
        intent.putExtra("data", mContactor);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void dialogConfirm(Object obj) {
        // The confirmed delete passes false; the remote-account event path below passes true.
        mPresenter.deleteFriend(mContactor, false);
    }

    @Subscribe(tags = {
            @Tag("DeleteContactor")//删除联系人
    }, thread = EventThread.MAIN_THREAD)
    public void onReceiveContactorDeleted(DeleteContactorEvent event) {
        finish();
    }

    //删除远端账号同时删除本地联系人信息
    @Subscribe(tags = {
            @Tag("delete_sip_contactor")
    }, thread = EventThread.MAIN_THREAD)
    public void onReceiveDeleteSipContactorResult(DeleteSipContactorEvent event) {
        // true deletes the local contactor with the flag set; false only shows a toast.
        if (event.getData()) {
            mPresenter.deleteFriend(mContactor, true);
        } else {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_del_friend_success));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no bus event reaches a destroyed screen.
        EventManager.unRegistEvent(this);
        super.onDestroy();
    }
}
