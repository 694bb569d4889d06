/*
 * Phone dial pad built in code: a shadow line, then four rows of three number keys and a row with
 * hide, dial and delete buttons. Each key keeps its KeyboardType code in a view tag, and number
 * keys also keep their character. The shared onClick and onLongClick handlers read these tags to
 * extend, trim or clear mNumber and report to IKeyboadListener. Background skinning is routed
 * through SkinCompatBackgroundHelper.
 */
package cn.velnelix.ouyu.view.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.util.ViewUtil;
import cn.velnelix.ouyu.view.enums.KeyboardType;
import cn.velnelix.ouyu.view.listener.IKeyboadListener;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class KeyboardView extends LinearLayout implements View.OnLongClickListener, View.OnClickListener, SkinCompatSupportable {
    private IKeyboadListener mListener;
    /**
     * Starts empty rather than null, so appending a digit never yields "null1".
     */
    private String mNumber = "";
    private boolean haveLongClickEvent = false;
    private boolean mIsHide = false;
    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initViews();
    }


    private final void initViews() {
        LinearLayout numberKeyboardContainer = new LinearLayout(getContext());
        numberKeyboardContainer.setOrientation(VERTICAL);
        // Parallel arrays read in row-major order, where row i, column j uses index 3i + j.
        // Example: row 3, column 1 is "0" with "+".
        String[] numbers = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"};
        String[] letters = {"", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ", "", "+", ""};
        addView(ViewUtil.loadViewByResId(getContext(), R.layout.view_keyboard_shadowline));
        int index = 0;
        for (int i = 0; i < 4; i++) {
            LinearLayout row = getLRow(3);
            // Adding the row first gives it LinearLayout.LayoutParams, which the next line casts
            // and widens to match the parent.
            numberKeyboardContainer.addView(row);
            ((LinearLayout.LayoutParams) row.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
            for (int j = 0; j < 3; j++) {
                View view = ViewUtil.loadViewByResId(getContext(), R.layout.view_keyboard);
                // Added before its params are cast; weight 1 with width 0 against weightSum 3
                // splits the row into equal thirds.
                row.addView(view);
                view.setTag(R.id.tag_type, KeyboardType.NUMBER.value);
                view.setTag(R.id.tag_value, numbers[index]);
                ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = 1;
                ((LinearLayout.LayoutParams) view.getLayoutParams()).width = 0;
                ViewUtil.findTextViewById(view, android.R.id.text1).setText(numbers[index]);
                ViewUtil.findTextViewById(view, android.R.id.text2).setText(letters[index]);
                view.setOnClickListener(this);
                index++;
            }
        }
        // weightSum 4 with three weight-1 buttons fills three quarters of the row, centred by
        // CENTER_HORIZONTAL.
        LinearLayout actionContainer = getLRow(4);
        numberKeyboardContainer.addView(actionContainer);
        addView(numberKeyboardContainer);
        addActionView(actionContainer, R.drawable.skin_dial_keyboard_fold, KeyboardType.HIDE);
        addActionView(actionContainer, R.drawable.skin_dial_keyboard_dial, KeyboardType.DIAL);
        addActionView(actionContainer, R.drawable.skin_dial_keyboard_delete, KeyboardType.DELETE);
    }

    private final LinearLayout getLRow(int weightSum) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setWeightSum(weightSum);
        return row;
    }

    private final void addActionView(LinearLayout row, int resource, KeyboardType type) {

        ImageView view = (ImageView) ViewUtil.loadViewByResId(getContext(), R.layout.imageview);
        // Action buttons get no tag_value, so the handlers' value string reads "null" for them and
        // is left unused.
        row.addView(view);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = 1;
        view.setImageResource(resource);
        view.setTag(R.id.tag_type, type.value);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    public void hide() {
        mIsHide = true;
        setVisibility(GONE);
    }

    public void show() {
        mIsHide = false;
        setVisibility(VISIBLE);
    }

    public void setKeyboardListener(IKeyboadListener listener) {
        mListener = listener;
    }

    public String getNumber() {
        return mNumber;
    }

    /**
     * 重置拨号盘
     */
    public void resetNumber() {
        // Key code −1 tells the listener that no key was pressed.
        mNumber = "";
        if (mListener != null) {
            mListener.onReceiveNumber(false, mNumber, -1);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds a boxed Integer set from KeyboardType.value; the cast unboxes it.
        int type = (int) v.getTag(R.id.tag_type);
        String value = v.getTag(R.id.tag_value) + "";
        if (type == KeyboardType.NUMBER.value) {
            // Caps the number at 11 characters; further digits are dropped without any callback.
            if (mNumber != null && mNumber.length() == 11) {
                return;
            }
            mNumber += value;
            int BUMBERKEY;
            // Example of the key code: "*" maps to 10, "#" maps to 11, and digits parse to 0–9.
            if ("*".equals(value)) {
                BUMBERKEY = 10;
            } else if ("#".equals(value)) {
                BUMBERKEY = 11;
            } else {
                BUMBERKEY = Integer.parseInt(value);
            }
            if (mListener != null) {
                mListener.onReceiveNumber(true, mNumber, BUMBERKEY);
            }
        } else {
            // Delete drops the last character, and an empty number stays empty. The listener gets
            // onReceiveNumber and then onKeyboardAction(DELETE), while hide and dial send only the
            // action.
            if (KeyboardType.get(type) == KeyboardType.DELETE) {
                mNumber = TextUtils.isEmpty(mNumber) ? "" : mNumber.substring(0, mNumber.length() - 1);
                if (mListener != null) {
                    mListener.onReceiveNumber(false, mNumber, -1);
                }
            }
            if (mListener != null) {
                mListener.onKeyboardAction(KeyboardType.get(type));
            }
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // Guards any call made before the constructor has assigned the helper.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resid);
        }
        applySkin();
    }

    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int type = (int) v.getTag(R.id.tag_type);
        String value = v.getTag(R.id.tag_value) + "";

        // Only action buttons register this listener. Long-pressing delete clears the whole
        // number, and returning true stops the click from also firing.
        if (type != KeyboardType.NUMBER.value) {
            if (KeyboardType.get(type) == KeyboardType.DELETE) {
                mNumber = "";
                if (mListener != null) {
                    mListener.onReceiveNumber(false, mNumber, -1);
                }
            }
            if (mListener != null) {
                mListener.onKeyboardAction(KeyboardType.get(type));
            }
        }
        return true;
    }
}
