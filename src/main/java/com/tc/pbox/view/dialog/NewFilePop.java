/*
 * Shows a small centered dialog for typing a file name, used both to create a file and to rename
 * one. The title text, old name and hint come in through the constructors and are applied when
 * onCreateView inflates the layout. An old name is split so that only the part before its last dot
 * is edited, and that extension is put back on confirm. Confirm checks the text for emptiness and
 * forbidden characters, then passes the final name to NewFilePopListener; the dialog does not
 * dismiss itself here.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.tc.pbox.R;
import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.ToastUtils;

public class NewFilePop extends BaseDialog<NewFilePop> implements View.OnClickListener {
    /**
     * Toast text shown when the right-trimmed name is empty; it is public so callers can replace
     * it before the user confirms.
     */
    public String reminder = "请输入文件名称";
    ImageView clear;
    TextView cancel, sure;
    TextView rename;
    EditText edName;
    NewFilePopListener newFilePopListener;
    String renameText, oldname;
    /**
     * Extension of oldname including its dot, e.g. ".pdf". It stays null when oldname has no dot
     * after its first character, and then nothing is appended on confirm.
     */
    String suffx;
    String realName;
    String hint;

    public NewFilePop(Context context) {
        super(context, true);
    }

    SqlFileBean sqlFileBean;
    SqlDirBean sqlDirBean;

    public void setSqlFileBean(SqlFileBean sqlFileBean) {
        this.sqlFileBean = sqlFileBean;
    }

    public void setSqlDirBean(SqlDirBean sqlDirBean) {
        this.sqlDirBean = sqlDirBean;
    }

    public NewFilePop(Context context, String renameText, String oldname) {
        super(context, true);
        this.renameText = renameText;
        this.oldname = oldname;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_create_file, null);
        // Fixes the content at 240 by 160 dp, converted to pixels for this screen density, and
        // centers it in its parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(mContext, 240), DisplayUtil.dp2px(mContext, 160));
        layoutParams.gravity = Gravity.CENTER;
        inflate.setLayoutParams(layoutParams);
        clear = (ImageView) inflate.findViewById(R.id.clear);
        cancel = (TextView) inflate.findViewById(R.id.cancel);
        sure = (TextView) inflate.findViewById(R.id.sure);
        edName = (EditText) inflate.findViewById(R.id.ed_name);
        rename = inflate.findViewById(R.id.tv_rename);
        if (!TextUtils.isEmpty(hint)) {
            edName.setHint(hint);
        }
        // In rename mode the title replaces the layout's default and the field starts empty; the
        // oldname block below can refill it.
        if (!TextUtils.isEmpty(renameText)) {
            rename.setText(renameText);
            edName.setText("");
        }
        if (!TextUtils.isEmpty(oldname)) {
            // keep the extension aside so only the base name is edited
            if (oldname.lastIndexOf(".") > 0) {
                suffx = oldname.substring(oldname.lastIndexOf("."));
                realName = oldname.substring(0, oldname.lastIndexOf("."));
            }
            edName.setText(oldname.lastIndexOf(".") > 0 ? realName : oldname);
        }
        // Puts the cursor after any prefilled text, or at 0 when the field is empty.
        edName.setSelection(TextUtils.isEmpty(edName.getText().toString()) ? 0 : edName.getText().toString().length());
        return inflate;
    }


    public NewFilePop(Context context, String renameText, String oldname, String hint) {
        super(context, true);
        this.renameText = renameText;
        this.oldname = oldname;
        this.hint = hint;
    }

    /**
     * Only takes effect once onCreateView has created edName; any earlier call is ignored.
     */
    public void setEdName(String initName) {
        if (edName != null) {
            edName.setText(initName);
            edName.setSelection(TextUtils.isEmpty(edName.getText().toString()) ? 0 : edName.getText().toString().length());
        }
    }

    /**
     * Replaces every existing input filter on the field with a single max-length filter. It is
     * ignored before the view exists.
     */
    public void setEdNameLength(int num) {
        if (edName != null) {
            edName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
        }
    }

    /**
     * Dereferences the bound views, so it must run after onCreateView. Clearing these two window
     * flags lets the dialog take focus and work with the soft keyboard, so the field can be typed
     * into.
     */
    @Override
    public void setUiBeforShow() {
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
        clear.setOnClickListener(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        edName.requestFocus();
    }

    public void setNewFilePopListener(NewFilePopListener newFilePopListener) {
        this.newFilePopListener = newFilePopListener;
    }

    /**
     * Makes the field focusable in both modes and asks the input method manager to show the
     * keyboard for it. It does nothing before edName exists.
     */
    public void showKeyboard() {
        if (edName != null) {
            //设置可获得焦点
            edName.setFocusable(true);
            edName.setFocusableInTouchMode(true);
            //请求获得焦点
            edName.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(edName, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clear) {
            edName.setText("");
        } else if (id == R.id.cancel) {
            this.cancel();
        } else if (id == R.id.sure) {
            String s = edName.getText().toString();
            // The empty check uses the right-trimmed text, so "   " counts as empty. The
            // forbidden-character check below runs on the untrimmed text.
            if (TextUtils.isEmpty(MatcherUtils.rtrim(s))) {
                ToastUtils.showShortToast(mContext, reminder);
            } else if (MatcherUtils.inputJudgeFile(s)) {
                ToastUtils.showShortToast(mContext, "不能包含下列任何字符：? * : \" < > \\ / |");
            } else {
                // Trailing whitespace is dropped before the extension is restored, so "notes  "
                // with suffx ".txt" becomes "notes.txt".
                s = MatcherUtils.rtrim(s);
                s += TextUtils.isEmpty(suffx) ? "" : suffx;
                // Without a listener the confirmed name goes nowhere.
                if (newFilePopListener != null) {
                    newFilePopListener.sure(s);
                }
            }
        }
    }

    /**
     * Receives the validated final name, including any restored extension.
     */
    public interface NewFilePopListener {
        void sure(String name);
    }

}
