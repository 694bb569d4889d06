/*
 * Turns "@name " mentions in the field into spanned units. addAtSpan inserts the mention text, and
 * makeSpan covers it with three spans: a PublishContentTextSpan holding the text, a skin-coloured
 * PublishContentTextColorSpan and an underline-free PublishContentTextClickSpan. resetAtSpan
 * rebuilds plain-text mentions through addAtSpan. onTextChanged removes the whole mention when one
 * backspace cuts into its end.
 */
package cn.velnelix.ouyu.view.at;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.velnelix.ouyu.R;

import skin.support.content.res.SkinCompatResources;

public class AtEditText extends EditText {

    /**
     * Range and text handed to makeSpan; returnText becomes the text stored in the
     * PublishContentTextSpan.
     */
    private class UnSpanText {
        int start;
        int end;
        String returnText;
    
        UnSpanText(int aStart, int aEnd, String aReturnText) {
            start = aStart;
            end = aEnd;
            returnText = aReturnText;
        }
    }

    public AtEditText(Context context) {
        this(context, null);
    }

    public AtEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removes the character just before the cursor, normally the "@" the user typed. On non-empty
     * text it expects the cursor to sit after at least one character.
     */
    private void deleteInputAt() {
        int index = this.getSelectionStart();
        String content = this.getText().toString();
        if (!content.equals("")) {
            this.getText().delete(index - 1, index);
        }
    }

    public void resetAtSpan(String aName, int eStart) {
        String all = this.getText() + "";
        String a_name = "@" + aName + " ";
        int index = all.indexOf(a_name, eStart);
        if (index == -1) {
            return;
        }

        // Swaps the plain "@name " for a lone "@" and puts the cursor after it. addAtSpan then
        // deletes that "@" and inserts the spanned mention at the same spot.
        this.getEditableText().delete(index, index + a_name.length());
        this.getEditableText().insert(index, "@");
        this.setSelection(index + 1);
        this.addAtSpan("@", aName);
        // Repeats while another occurrence is found after the cursor.
        if (all.indexOf(a_name, getSelectionEnd()) > 0)
            resetAtSpan(aName, getSelectionEnd());
    }

    public void addAtSpan(String str, String aName) {
        deleteInputAt();
        SpannableString spanStr;
        StringBuilder aname = new StringBuilder();

        aname.delete(0, aname.length());
        if (!TextUtils.isEmpty(str)) {
            aname.append(str);
            aname.append(aName);
            aname.append(" ");
        } else {
            aname.append(aName);
            aname.append(" ");
        }
        // Inserting at the cursor moves the cursor past the new text, so the selection end marks
        // the mention's end. Example: "hi @" with cursor 4 becomes "hi ", then "hi @Tom " with
        // cursor 8, giving start 8 − 5 = 3.
        getText().insert(this.getSelectionStart(), aname.toString());
        spanStr = new SpannableString(this.getText());
        int startIndex = this.getSelectionEnd()
                - aname.toString().length();
        // With no prefix, the span starts one character earlier and takes in the character before
        // the name.
        if (TextUtils.isEmpty(str))
            startIndex--;
        int endIndex = this.getSelectionEnd();
        UnSpanText ust = new UnSpanText(startIndex,
                endIndex, aname.toString());
        makeSpan(spanStr, ust);
        // The copy keeps the field's existing spans plus the new ones. setText resets the cursor,
        // so the next line puts it back at the mention's end.
        this.setText(spanStr);
        this.setSelection(endIndex);
        aname.setLength(0);
    }

    public void addAtSpan(String str, String aName, String showText) {
        SpannableString spanStr;
        StringBuilder aname = new StringBuilder();
        aname.delete(0, aname.length());
        if (!TextUtils.isEmpty(str)) {
            aname.append(str);
            aname.append(aName);
            aname.append(" ");
        } else {
            aname.append(aName);
            aname.append(" ");
        }
        aname.append(showText);
        spanStr = new SpannableString(aname);
        int endIndex = aname.toString().length();
        UnSpanText ust = new UnSpanText(0, aName.length() + 1, aName);
        makeSpan(spanStr, ust);
        this.setText(spanStr);
        this.setSelection(endIndex);
        aname.setLength(0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only single-character deletions qualify. Removing a whole mention deletes several
        // characters, so the re-entrant call skips this branch.
        if (lengthBefore == 1 && lengthAfter == 0) {
            Editable editable = getText();
            int len = editable.length();
            PublishContentTextSpan[] spans = editable.getSpans(0, len, PublishContentTextSpan.class);
            for (PublishContentTextSpan span : spans) {
                int spanEnd = getText().getSpanEnd(span);
                // The span ends where the deleted character was and no longer ends with its
                // stored text, so its last character was removed. The rest of the mention goes
                // too, unless the text still ends with the stored text.
                if (spanEnd == start && !getText().subSequence(getText().getSpanStart(span), spanEnd)
                        .toString().endsWith(span.getShowText())) {
                    if (!text.toString().endsWith(span.getShowText())) {
                        getText().delete(getText().getSpanStart(span), getText().getSpanEnd(span));
                        break;
                    }
                }
            }
        }
    }

    /**
     * EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the mention. The colour is read
     * from the current skin once, when the span is made.
     */
    private void makeSpan(Spannable spannable, UnSpanText content) {
        PublishContentTextSpan textSpan = new PublishContentTextSpan(content.returnText);
        PublishContentTextColorSpan colorSpan = new PublishContentTextColorSpan(
                SkinCompatResources.getInstance().getColor(R.color.skin_chat_at_txt_color)
        );
        PublishContentTextClickSpan clickSpan = new PublishContentTextClickSpan(getContext());
        int start = content.start;
        int end = content.end;
        spannable.setSpan(textSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
