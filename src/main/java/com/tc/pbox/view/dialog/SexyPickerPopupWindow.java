/*
 * Full-screen popup that lets the user pick one of two fixed labels on a NumberPicker wheel and
 * hands the chosen label back through SelectDateListener. The wheel's index is copied into sexy
 * each time it changes, and the confirm button turns that index into a label from strings. Tapping
 * outside or cancel dismisses without any callback.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;
import com.tc.pbox.R;

public class SexyPickerPopupWindow extends BasePopupWindow {

    private View outSide;
    private TextView btnCancel;
    private TextView btnSure;
    private NumberPicker numberPicker;
     private SelectDateListener listener;
    /**
     * Indices 0 and 1 match the picker's min and max, so sexy always indexes inside this array.
     */
    private String[] strings = {"男" , "女"};
    private int sexy = 0;
    public SexyPickerPopupWindow(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        init();
    }

    /**
     * Returns this so the call can be chained straight after the constructor.
     */
    public SexyPickerPopupWindow setListener(SelectDateListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int setColorDrawable() {
        return R.color.trans_pb;
    }

    private void init(){
        outSide = mContentView.findViewById(R.id.view_outside);
        btnCancel = mContentView.findViewById(R.id.btn_popup_date_picker_cancel);
        btnSure = mContentView.findViewById(R.id.btn_popup_date_picker_sure);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        outSide.setOnClickListener(view -> dismiss());
        btnCancel.setOnClickListener(view -> dismiss());

        numberPicker = mContentView.findViewById(R.id.np_sex);
        // A transparent drawable hides the selection divider lines while keeping their 2px height.
        numberPicker.setSelectionDivider(new ColorDrawable(0));
        numberPicker.setSelectionDividerHeight(2);
        // Blocks focus on the picker's child views, so the value can only be scrolled, not typed.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(1);

        // Starts at index 0 to match the initial sexy, so confirming without scrolling returns
        // strings[0].
        numberPicker.setValue(0);
        numberPicker.setDisplayedValues(strings);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            sexy = newVal;
        });
        btnSure.setOnClickListener(v -> {
            // With no listener set, confirm does nothing and the popup stays open.
            if (listener != null) {
                listener.callBack(strings[sexy]);
                dismiss();
            }
        });
    }


    @Override
    int setContentView() {
        return R.layout.popup_sexy_picker;
    }

    /**
     * Despite the parameter name, the value passed is the chosen label from strings.
     */
    public interface SelectDateListener {
        void callBack(String date);
    }

}
