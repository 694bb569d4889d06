/*
 * Shows a full-screen popup with a NumberPicker for choosing one measurement value between
 * minValue and maxValue. areaIndex holds the value to report: it starts at defaultValue, is
 * replaced by currentValue unless that is -1, and follows the wheel as it turns. Confirm and a tap
 * outside both pass areaIndex to the listener and close the window; cancel closes it without
 * reporting.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;
import com.tc.pbox.R;

public class HealthMeasureDataPopWindow extends BasePopupWindow{

    SelectDateListener listener;
    int maxValue,minValue,defaultValue,currentValue;
    NumberPicker numberPicker;
    private View outSide;

    private int areaIndex = 0;
    private TextView tvCancel,tvConfirm;

    public HealthMeasureDataPopWindow(Context context,int maxValue,int minValue,int defaultValue,int currentValue){
        super(context);
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.defaultValue = defaultValue;
        this.currentValue = currentValue;
        init();
    }

    public void setListener(SelectDateListener listener) {
        this.listener = listener;
    }

    private void init(){
        areaIndex = defaultValue;
        outSide = mContentView.findViewById(R.id.view_outside);
        numberPicker = mContentView.findViewById(R.id.np_area_type);
        tvCancel = mContentView.findViewById(R.id.tv_cancel);
        tvConfirm = mContentView.findViewById(R.id.tv_confirm);
        setWidth(-1);
        setHeight(-1);
        outSide.setOnClickListener(view -> {
            listener.callBack(areaIndex);
            dismiss();
        });
        tvCancel.setOnClickListener(view -> dismiss());
        setBackgroundDrawable(new ColorDrawable(0));
        numberPicker.setSelectionDivider(new ColorDrawable(Color.TRANSPARENT));
        numberPicker.setSelectionDividerHeight(10);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The range is set before the value, so setValue is checked against these bounds.
        numberPicker.setMinValue(minValue);
        numberPicker.setMaxValue(maxValue);
        // A currentValue of -1 means there is no earlier value. With min 30, max 200, default 60
        // and current -1, the wheel starts on 60 and areaIndex stays 60. With current 72, it
        // starts on 72 and areaIndex becomes 72.
        numberPicker.setValue(currentValue==-1?defaultValue:currentValue);
        if (currentValue!=-1){
            areaIndex = currentValue;
        }
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> areaIndex = newVal);
        tvConfirm.setOnClickListener(view -> {
            listener.callBack(areaIndex);
            dismiss();
        });
    }

    @Override
    int setContentView() {
        return R.layout.popup_map_rate_type;
    }

    public interface SelectDateListener{
        void callBack(int position);
    }
}
