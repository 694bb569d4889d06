/*
 * Sets a new unlock password or changes the current one, choosing the mode once in onCreate from
 * whether a password hash is stored. In create mode the question row is shown, and the answer row
 * appears once the question holds non-blank text. In change mode the old-password row is shown,
 * the new-password label and hint are changed, and the question row is hidden. The submit click
 * sends the fields to the matching PasswordPresenter method, which checks and saves them. The
 * activity toasts and finishes only when that method returns true.
 */
package cn.velnelix.ouyu.activity.password.set;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

public class PasswordActivity extends OuYuBaseActivity {

    @BindView(2899)
    @Nullable
    public TitleBar tbTitle;

    @BindView(2675)
    @Nullable
    View llOldPassword;
    @BindView(2518)
    @Nullable
    EditText etOldPassword;

    @BindView(3001)
    @Nullable
    TextView tvPassword;
    @BindView(2519)
    @Nullable
    EditText etPassword;

    @BindView(2952)
    @Nullable
    TextView tvConfirmPassword;
    @BindView(2514)
    @Nullable
    EditText etConfirmPassword;

    @BindView(2680)
    @Nullable
    View llQuestion;
    @BindView(2521)
    @Nullable
    EditText etQuestion;

    @BindView(2649)
    @Nullable
    View llAnswer;
    @BindView(2512)
    @Nullable
    TextView etAnswer;

    private PasswordPresenter mPasswordPresenter;
    /**
     * The flag is fixed for the life of the screen. Saving a password while the screen is open
     * does not switch it to change mode.
     */
    private boolean mIsUpdate; // true:修改 false:新建


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before initTitle and initViews, because both branch on this flag.
        mIsUpdate = !TextUtils.isEmpty(SpUtil.readString("user_password", ""));
        initTitle();
        initViews();
        // The presenter is created last, which is enough because only a submit click uses it.
        mPasswordPresenter = new PasswordPresenter();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_password;
    }

    void initTitle() {
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {

            }
        });
        tbTitle.setTitleTxt(mIsUpdate
                ? StringUtil.getInstance().getString(R.string.password_check_modify_password)
                : StringUtil.getInstance().getString(R.string.password_check_setting_unlock_password));
    }

    void initViews() {
        // The question watcher is only needed in create mode; in change mode the question row is
        // hidden and never edited.
        if (!mIsUpdate) {
            etQuestion.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The text is trimmed, so a question made only of spaces keeps the answer row
                    // hidden. Before any typing, the row keeps the visibility set in the layout.
                    llAnswer.setVisibility(TextUtils.isEmpty(charSequence.toString().trim()) ? View.GONE : View.VISIBLE);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } else {
            tvPassword.setText(StringUtil.getInstance().getString(R.string.password_check_new_unlock_password));
            // Adds a note to the end of the layout's existing hint instead of replacing it.
            etPassword.setHint(etPassword.getHint() + StringUtil.getInstance().getString(R.string.password_check_blank_del_password_2));
        }
        // These two lines pick the row set for the mode: the old-password row in change mode and
        // the question row in create mode.
        llOldPassword.setVisibility(mIsUpdate ? View.VISIBLE : View.GONE);
        llQuestion.setVisibility(mIsUpdate ? View.GONE : View.VISIBLE);
    }

    @OnClick(3022)
    public void onClick(View v) {
        // The id check means only the submit button's clicks act.
        if (v.getId() == R.id.tvSubmit) {
            if (mIsUpdate) {
                // Change mode sends the old, new and confirmation passwords. The presenter checks
                // the old one against the stored hash before anything else.
                if (mPasswordPresenter.resetPassword(etOldPassword.getText() + "", etPassword.getText() + "", etConfirmPassword.getText() + "")) {
                    ToastUtil.toast(StringUtil.getInstance().getString(R.string.password_check_password_modify_success));
                    finish();
                }
            } else {
                // Create mode also sends the question and answer, and the presenter saves them
                // together with the password hash.
                if (mPasswordPresenter.setPassword(etPassword.getText() + "", etConfirmPassword.getText() + "", etQuestion.getText() + "", etAnswer.getText() + "")) {
                    ToastUtil.toast(StringUtil.getInstance().getString(R.string.password_check_password_set_success));
                    finish();
                }
            }
        }

    }
}
