/*
 * Offers a full-screen wheel picker over five fixed interval labels and reports the chosen one.
 * The constructor stores the initial label and runs init, which maps that label to areaIndex and
 * configures the NumberPicker. Wheel changes are tracked in areaIndex. Confirm and a tap outside
 * both send the current label, its minute value from rateTrans and its index to
 * SelectDateListener, while cancel only dismisses.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;
import com.tc.pbox.R;

public class LocationRatePopWindow extends BasePopupWindow {
    NumberPicker numberPicker;
    private TextView tvCancel;
    private TextView tvConfirm;
    private View outSide;
    /**
     * Default index 1: an initial label that matches none of strings, an empty one for example,
     * opens the wheel on the second entry.
     */
    private int areaIndex = 1;
    SelectDateListener listener;
    String[] strings = new String[]{"5分钟", "10分钟", "15分钟", "20分钟", "25分钟"};
    String inital = "";
    int initalIndex = 0;


    public LocationRatePopWindow(Context context,String inital) {
        super(context);
        this.inital = inital;
        init();
    }

    public void setListener(SelectDateListener listener) {
        this.listener = listener;
    }

    @Override
    int setContentView() {
        return R.layout.popup_map_rate_type;
    }

    private void init() {
        for (int i = 0; i < strings.length; i++) {
            if (inital.equals(strings[i])) areaIndex = i;
        }
        outSide = mContentView.findViewById(R.id.view_outside);
        numberPicker = mContentView.findViewById(R.id.np_area_type);
        tvCancel = mContentView.findViewById(R.id.tv_cancel);
        tvConfirm = mContentView.findViewById(R.id.tv_confirm);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Tapping outside commits the current selection just like confirm; listener must be set
        // before either is tapped, since it is called without a null check.
        outSide.setOnClickListener(v -> {
            listener.callBack(strings[areaIndex], rateTrans(strings[areaIndex]), areaIndex);
            dismiss();
        });
        tvCancel.setOnClickListener(v -> dismiss());
        this.setBackgroundDrawable(new ColorDrawable(0));

        numberPicker.setSelectionDivider(new ColorDrawable(0));
        numberPicker.setSelectionDividerHeight(10);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(strings.length - 1);
        numberPicker.setValue(areaIndex);
        // The display values stand in for the raw values 0 to 4, so the wheel value and areaIndex
        // index straight into strings.
        numberPicker.setDisplayedValues(strings);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            areaIndex = newVal;
        });
        tvConfirm.setOnClickListener(v -> {
            listener.callBack(strings[areaIndex], rateTrans(strings[areaIndex]), areaIndex);
            dismiss();
        });
    }

    /**
     * Maps a label to its leading number, e.g. "15分钟" gives 15; any text outside the five cases
     * returns 0.
     */
    public static int rateTrans(String text) {
        int type = 0;
        switch (text) {
            case "5分钟":
                type = 5;
                break;
            case "10分钟":
                type = 10;
                break;
            case "15分钟":
                type = 15;
                break;
            case "20分钟":
                type = 20;
                break;
            case "25分钟":
                type = 25;
                break;
        }
        return type;
    }

    public interface SelectDateListener {
        void callBack(String value, int rate, int position);
    }
}
