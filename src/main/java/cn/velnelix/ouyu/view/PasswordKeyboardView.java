/*
 * Builds a 4 by 3 keypad from inflated key views and collects the digits typed into a string. Each
 * key carries its type and label as view tags. onClick reads them back to append a digit, drop the
 * last one, or report an action to the IKeyboadListener. The random attribute shuffles which digit
 * sits in each digit slot; the forget-password and delete keys keep their corners. reset clears
 * the input and rebuilds the keys.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ViewUtil;
import cn.velnelix.ouyu.view.enums.KeyboardType;
import cn.velnelix.ouyu.view.listener.IKeyboadListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PasswordKeyboardView extends LinearLayout implements View.OnClickListener {

    private String mNumber = "";
    private IKeyboadListener mListener;
    /**
     * Read from the KeyboardView random attribute before initViews runs, because initViews depends
     * on it.
     */
    private boolean mAttrRandom;

    /**
     * The forget-password key, reassigned each time the keys are built.
     */
    private View vForgetPassword;

    public PasswordKeyboardView(Context context) {
        this(context, null);
    }

    public PasswordKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.VERTICAL);
        initAttrs(context, attrs);
        initViews();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KeyboardView);

        mAttrRandom = ta.getBoolean(R.styleable.KeyboardView_random, false);

        ta.recycle();
    }

    private final void initViews() {
        // Slots go row by row; slots 9 and 11 hold the forget-password and delete labels, matching
        // the HIDE and DELETE entries in KEYS_TYPE.
        String[] numers = {"1", "2", "3", "4", "5", "6", "7", "8", "9", StringUtil.getInstance().getString(R.string.other_forget_password), "0", StringUtil.getInstance().getString(R.string.other_del)};
        String[] letters = {"", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ", "", "+", ""};
        if (mAttrRandom) {
            List<String> numberList = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "0");
            List<String> letterList = Arrays.asList("", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ", "+");

            // Digits and letters are indexed by the same shuffled order, so each digit keeps its
            // letters. Position 9 maps to slot 10, leaving slots 9 and 11 fixed. For example, if
            // the first shuffled index is 4, slot 0 shows "5" with "MNO".
            ArrayList<Integer> numOdrs = new ArrayList<>();
            for (int i = 0; i < 10; ++i) numOdrs.add(i);
            Collections.shuffle(numOdrs);

            int ndx;
            for (int i = 0; i < 10; ++i) {
                ndx = i;
                if (i == 9) ndx = 10; // skip the forget-password slot
                numers[ndx] = numberList.get(numOdrs.get(i));
                letters[ndx] = letterList.get(numOdrs.get(i));
            }
        }
        KeyboardType[] KEYS_TYPE = {
                KeyboardType.NUMBER, KeyboardType.NUMBER, KeyboardType.NUMBER, KeyboardType.NUMBER,
                KeyboardType.NUMBER, KeyboardType.NUMBER, KeyboardType.NUMBER, KeyboardType.NUMBER,
                KeyboardType.NUMBER, KeyboardType.HIDE, KeyboardType.NUMBER, KeyboardType.DELETE
        };
        int index = 0;
        for (int i = 0; i < 4; ++i) {
            LinearLayout row = getLRow(3);
            // The row is added before its layout params are cast, since addView is what supplies
            // LinearLayout params.
            addView(row);
            ((LayoutParams) row.getLayoutParams()).width = LayoutParams.MATCH_PARENT;

            for (int j = 0; j < 3; ++j) {
                View btn;
                // Forget-password and delete keys use the action layout; every other key uses the
                // digit layout.
                if (KEYS_TYPE[index] == KeyboardType.HIDE || KEYS_TYPE[index] == KeyboardType.DELETE) {
                    btn = ViewUtil.loadViewByResId(getContext(), R.layout.view_keyboard_pasword_action);
                } else {
                    btn = ViewUtil.loadViewByResId(getContext(), R.layout.view_keyboard);
                }
                row.addView(btn);
                btn.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                btn.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                // These type and label tags are what onClick reads back.
                btn.setTag(R.id.tag_type, KEYS_TYPE[index].value);
                btn.setTag(R.id.tag_value, numers[index]);

                if (KEYS_TYPE[index] == KeyboardType.HIDE) vForgetPassword = btn;
                ((LayoutParams) btn.getLayoutParams()).weight = 1;

                // A key with an empty label loses its text1 view entirely rather than showing
                // blank text.
                if (TextUtils.isEmpty(numers[index])) {
                    TextView txtNmb = ViewUtil.findTextViewById(btn, android.R.id.text1);
                    ((ViewGroup)btn).removeView(txtNmb);
                } else
                    ViewUtil.findTextViewById(btn, android.R.id.text1).setText(numers[index]);
                ViewUtil.findViewById(btn, R.id.vSpit).setVisibility(VISIBLE);
                ViewUtil.findTextViewById(btn, android.R.id.text2).setText(letters[index]);

                btn.setOnClickListener(this);
                ++index;
            }
        }
    }

    /**
     * Gives the row a weight sum equal to the number of keys, each weighted 1, so the keys share
     * the width equally.
     */
    private final LinearLayout getLRow(int wSum) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.TOP);
        row.setWeightSum(wSum);
        return row;
    }

    public void setKeyboardListener(IKeyboadListener listener) {
        mListener = listener;
    }

    public String getNumber() {
        return mNumber;
    }

    public void reset() {
        mNumber = "";
        // All keys are removed and rebuilt, which reshuffles them when random is on and points
        // vForgetPassword at the new key.
        removeAllViews();
        initViews();
    }

    public void resetNumber() {
        // Clears the input but keeps the current key arrangement.
        mNumber = "";
    }

    public void enableForgetPassword(boolean isEnable) {
        // Toggles the second child of the action layout; INVISIBLE keeps its space so the grid
        // does not shift.
        if(vForgetPassword == null) return;
        ((ViewGroup) vForgetPassword).getChildAt(1).setVisibility(isEnable ? VISIBLE : INVISIBLE);

    }

    @Override
    public void onClick(View v) {
        // The type tag unboxes to int, and the value tag is turned into a string.
        int type = (int) v.getTag(R.id.tag_type);
        String value = "" + v.getTag(R.id.tag_value);
        if (type == KeyboardType.NUMBER.value) {
            // Digits accumulate with no length limit, and the listener gets the whole string each
            // time.
            mNumber += value;
            if (mListener != null) mListener.onReceiveNumber(true, mNumber, 0);
        } else {
            if (KeyboardType.get(type) == KeyboardType.DELETE) {
                // Delete on an empty string leaves it empty; the listener is still told, with -1
                // as the third argument.
                mNumber = TextUtils.isEmpty(mNumber) ? "" : mNumber.substring(0, mNumber.length() - 1);
                if (mListener != null) mListener.onReceiveNumber(false, mNumber, -1);
            }
            // Every non-digit key, delete included, is also reported as an action.
            if (mListener != null) mListener.onKeyboardAction(KeyboardType.get(type));
        }
    }


}
