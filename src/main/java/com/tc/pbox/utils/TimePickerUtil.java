package com.tc.pbox.utils;

import android.app.Activity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * A day picker (year, month, day) up to today.
 */
public class TimePickerUtil {
    private final Activity activity;

    public TimePickerUtil(Activity activity) {
        this.activity = activity;
    }

    public TimePickerView initTimePicker(OnTimeSelectListener listener) {
        return new TimePickerBuilder(activity, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(null, Calendar.getInstance())
                .build();
    }
}
