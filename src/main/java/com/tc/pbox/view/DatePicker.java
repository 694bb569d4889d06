package com.tc.pbox.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.shawnlin.numberpicker.NumberPicker;

import java.util.Calendar;

/**
 * Year, month and day wheels side by side, starting on today; the day wheel follows the month's
 * length. Months count from 1.
 */
public class DatePicker extends LinearLayout {
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar today = Calendar.getInstance();
        yearPicker = wheel(context, 1900, today.get(Calendar.YEAR), today.get(Calendar.YEAR));
        monthPicker = wheel(context, 1, 12, today.get(Calendar.MONTH) + 1);
        dayPicker = wheel(context, 1, today.getActualMaximum(Calendar.DAY_OF_MONTH), today.get(Calendar.DAY_OF_MONTH));
        yearPicker.setWrapSelectorWheel(false);
        NumberPicker.OnValueChangeListener fixDays = (picker, oldVal, newVal) -> updateDays();
        yearPicker.setOnValueChangedListener(fixDays);
        monthPicker.setOnValueChangedListener(fixDays);
    }

    private NumberPicker wheel(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        addView(picker, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return picker;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(dayPicker.getValue(), days);
        dayPicker.setMaxValue(days);
        dayPicker.setValue(day);
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDayOfMonth() {
        return dayPicker.getValue();
    }

    public void setSelectionDivider(Drawable divider) {
        yearPicker.setSelectionDivider(divider);
        monthPicker.setSelectionDivider(divider);
        dayPicker.setSelectionDivider(divider);
    }

    public void setSelectionDividerHeight(int height) {
        yearPicker.setSelectionDividerHeight(height);
        monthPicker.setSelectionDividerHeight(height);
        dayPicker.setSelectionDividerHeight(height);
    }
}
