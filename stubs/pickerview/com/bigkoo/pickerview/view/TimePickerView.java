// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by any registry here:
// a time picker in a dialog: one wheel per shown field (year to second) between the range ends,
// "取消" closes it and "确定" hands the picked time to the listener with the view given to show().
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    /** what TimePickerBuilder collects */
    public static class Options {
        public Context context;
        public OnTimeSelectListener listener;
        public boolean[] type = {true, true, true, false, false, false};
        public boolean isDialog;
        public int itemsVisibleCount = 7;
        public float lineSpacingMultiplier = 1.6f;
        public boolean isAlphaGradient;
        public Calendar startDate;
        public Calendar endDate;
    }

    private final Options options;
    private final Dialog dialog;
    private final LinearLayout container;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar picked = Calendar.getInstance();
    private View clickView;

    public TimePickerView(Options options) {
        this.options = options;
        Context context = options.context;
        if (options.startDate != null) {
            start.setTimeInMillis(options.startDate.getTimeInMillis());
        } else {
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        if (options.endDate != null) {
            end.setTimeInMillis(options.endDate.getTimeInMillis());
        } else {
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, "取消");
        TextView submit = button(context, "确定");
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        container.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener((p, oldVal, newVal) -> readWheels());
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            row.addView(label);
        }
        container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        root.setOnClickListener(v -> dismiss());
        container.setClickable(true);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            readWheels();
            if (options.listener != null) {
                options.listener.onTimeSelect(picked.getTime(), clickView);
            }
            dismiss();
        });
        setDate(Calendar.getInstance());
    }

    private static TextView button(Context context, String text) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextSize(16);
        b.setTextColor(0xff057dff);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        b.setPadding(pad, pad, pad, pad);
        return b;
    }

    /** the dialog the picker shows in (isDialog mode) */
    public Dialog getDialog() {
        return options.isDialog ? dialog : null;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    /** the time the wheels show first, kept within the range */
    public void setDate(Calendar date) {
        picked.setTimeInMillis(date == null ? System.currentTimeMillis() : date.getTimeInMillis());
        clamp();
        updateWheels();
    }

    public void show(View v) {
        this.clickView = v;
        dialog.show();
    }

    public void show() {
        show(null);
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private void clamp() {
        if (picked.before(start)) {
            picked.setTimeInMillis(start.getTimeInMillis());
        } else if (picked.after(end)) {
            picked.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** picked takes the shown wheels' values, day kept within its month */
    private void readWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] == null) {
                continue;
            }
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                continue;
            }
            int value = wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            if (FIELDS[i] == Calendar.MONTH || FIELDS[i] == Calendar.YEAR) {
                int day = picked.get(Calendar.DAY_OF_MONTH);
                picked.set(Calendar.DAY_OF_MONTH, 1);
                picked.set(FIELDS[i], value);
                picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
            } else {
                picked.set(FIELDS[i], value);
            }
        }
        if (wheels[2] != null) {
            picked.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp();
        updateWheels();
    }

    private void updateWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int field = FIELDS[i];
            int min = picked.getActualMinimum(field);
            int max = picked.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                min = start.get(Calendar.YEAR);
                max = end.get(Calendar.YEAR);
            }
            int offset = field == Calendar.MONTH ? 1 : 0;
            wheel.setMinValue(0);
            wheel.setMaxValue(Math.max(min, max) + offset);
            wheel.setMinValue(min + offset);
            wheel.setValue(picked.get(field) + offset);
        }
    }
}
