/*
 * Full-screen popup with a NumberPicker over fixed numeric steps from 2000 to 30000, preselecting
 * the step whose text equals inital. The picker's index is tracked in areaIndex. Confirm and a tap
 * outside both report that step's text and index through SelectDateListener and dismiss; cancel
 * only dismisses.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;
import com.tc.pbox.R;

public class StepRatePopWindow extends BasePopupWindow {
    private View outSide;
    NumberPicker numberPicker;
    private int areaIndex = 0;
    /**
     * Matched as exact text against the generated steps; with no match areaIndex stays 0, which is
     * "2000".
     */
    String inital = "";
    SelectDateListener listener;
    private TextView tvCancel, tvConfirm;
    String strArrs[];

    public StepRatePopWindow(Context mContext, String inital) {
        super(mContext);
        this.inital = inital;
        init();
    }

    public void setListener(SelectDateListener listener) {
        this.listener = listener;
    }

    private void init() {
        // (30000 - 2000) / 1000 + 1 = 29 entries, "2000", "3000", up to "30000".
        strArrs = getArrayWithSteps(2000, 30000, 1000);
        for (int i = 0; i < strArrs.length; i++) {
            if (inital.equals(strArrs[i])) {
                areaIndex = i;
            }
        }
        outSide = mContentView.findViewById(R.id.view_outside);
        numberPicker = mContentView.findViewById(R.id.np_area_type);
        tvCancel = mContentView.findViewById(R.id.tv_cancel);
        tvConfirm = mContentView.findViewById(R.id.tv_confirm);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A tap outside confirms the current choice just as tvConfirm does, and calls listener
        // without a null check, so setListener must come before the window is shown.
        outSide.setOnClickListener(v -> {
            this.listener.callBack(strArrs[areaIndex], areaIndex);
            dismiss();
        });
        tvCancel.setOnClickListener(view -> dismiss());
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        numberPicker.setSelectionDivider(new ColorDrawable(0));
        numberPicker.setSelectionDividerHeight(10);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(strArrs.length - 1);
        // Opens on the preselected index so confirming without scrolling returns the step that
        // matched inital.
        numberPicker.setValue(areaIndex);
        numberPicker.setDisplayedValues(strArrs);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            areaIndex = newVal;
        });
        tvConfirm.setOnClickListener(v -> {
            this.listener.callBack(strArrs[areaIndex], areaIndex);
            dismiss();
        });
    }

    public interface SelectDateListener {
        void callBack(String date, int index);
    }

    /**
     * Returns the text of each value from minStep in steps of step; integer division sizes the
     * array, so a range that is not a multiple of step stops below maxStep, e.g. min 2000, max
     * 2500, step 1000 gives 500 / 1000 + 1 = 1 entry, only "2000".
     */
    public String[] getArrayWithSteps(int minStep, int maxStep, int step) {
        // 初始化步骤数组
        String[] stepsArray = new String[(maxStep - minStep) / step + 1];

        // 填充数组
        for (int i = 0; i < stepsArray.length; i++) {
            stepsArray[i] = String.valueOf(minStep + (i * step));
        }

        return stepsArray;
    }

    @Override
    int setContentView() {
        return R.layout.popup_map_rate_type;
    }

}
