/*
 * Lets the user replace a forgotten unlock password by answering the stored security question.
 * onCreate binds the views through the base activity, shows the stored question and caches the
 * stored answer. Each edit of the answer field compares its full text with that cache, and the
 * new-password rows and submit button are shown only on an exact match. Submitting passes both
 * password fields to the presenter. On success the screen clears the saved error timestamp and
 * closes.
 */
package cn.velnelix.ouyu.activity.password.forget;

import android.os.Bundle;
import android.text.Editable;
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
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

public class PasswordForgetActivity extends OuYuBaseActivity {
    @BindView(2899)
    @Nullable
    TitleBar tbTitle;

    @BindView(2521)
    @Nullable
    TextView etQuestion;
    @BindView(2512)
    @Nullable
    EditText etAnswer;
    @BindView(2679)
    @Nullable
    View llPassword;
    @BindView(2655)
    @Nullable
    View llConfirmPassword;
    @BindView(2519)
    @Nullable
    TextView etPassword;
    @BindView(2514)
    @Nullable
    TextView etConfirmPassword;
    @BindView(3022)
    @Nullable
    TextView tvSubmit;

    private PasswordForgetPresenter mPresenter;
    private String mAnswer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initView();
        // The watcher registered in initView reads this cache on every edit, so it has to be set
        // before the user can type. An absent key gives an empty string rather than null.
        mAnswer = SpUtil.readString("user_password_answer", "");
        mPresenter = new PasswordForgetPresenter();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_forget_password;
    }

    private void initTitle() {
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

    private void initView() {
        etAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The match is exact, with case and spaces counted: typing "Blue " when "Blue" is
                // stored keeps the rows hidden. Deleting a character after a match hides them
                // again.
                llPassword.setVisibility(mAnswer.equals(s.toString()) ? View.VISIBLE : View.GONE);
                llConfirmPassword.setVisibility(mAnswer.equals(s.toString()) ? View.VISIBLE : View.GONE);
                tvSubmit.setVisibility(mAnswer.equals(s.toString()) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etQuestion.setText(SpUtil.readString("user_password_question", ""));
    }

    @OnClick(3022)
    protected void onClick(View view) {
        // Appending "" turns each CharSequence into a String for the presenter.
        boolean result = mPresenter.setPassword(etPassword.getText() + "", etConfirmPassword.getText() + "");
        if (result) {
            // Zeroes the timestamp stored under this key, and only after the presenter has
            // accepted and saved the new password.
            SpUtil.saveLong("password_error_time_millis", 0L);
            finish();
        }
    }
}
