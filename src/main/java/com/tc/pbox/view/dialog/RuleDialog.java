package com.tc.pbox.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.tc.pbox.R;

/**
 * The consent dialog of the first start: the rule text (tv_rule) with "同意" (tv_confirm) and
 * "不同意" (tv_cancel). The splash fills the text and the buttons but never calls show(), so the
 * dialog shows itself once built.
 */
public class RuleDialog extends Dialog {

    public RuleDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_rule);
        show();
    }
}
