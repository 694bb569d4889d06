/*
 * Shows a full-screen popup wrapping a DatePicker with cancel and confirm buttons. init looks up
 * its views in the base class's mContentView, and setContentView supplies that layout's id. The
 * outside area and the cancel button dismiss the window. Confirm reads the picker's year, month
 * and day and hands them to SelectDateListener.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.tc.pbox.R;
import com.tc.pbox.view.DatePicker;

public class DatePickerPopupWindow extends BasePopupWindow {

    private View outSide;
    private TextView btnCancel;
    private TextView btnSure;
    private DatePicker calendar;
    private SelectDateListener listener;

    /**
     * Returns this so the listener can be set in the same expression that creates the window.
     */
    public DatePickerPopupWindow setListener(SelectDateListener listener) {
        this.listener = listener;
        return this;
    }

    public DatePickerPopupWindow(Context mContext){
        super(mContext);
        this.mContext = mContext;
        init();
    }

    private void init(){
        outSide = mContentView.findViewById(R.id.view_outside);
        btnCancel = mContentView.findViewById(R.id.btn_popup_date_picker_cancel);
        btnSure = mContentView.findViewById(R.id.btn_popup_date_picker_sure);
        // -1 is MATCH_PARENT for both sizes, so the window spans the screen and the outside view
        // can take taps around the picker.
        setWidth(-1);
        setHeight(-1);
        outSide.setOnClickListener(view -> dismiss());
        btnCancel.setOnClickListener(view -> dismiss());
        // The picker is read only at click time, so calendar being assigned after this lambda is
        // created does not matter.
        btnSure.setOnClickListener(view -> {
            if (listener != null){
                listener.callBack(calendar.getYear(),calendar.getMonth(),calendar.getDayOfMonth());
                dismiss();
            }
        });
        calendar = mContentView.findViewById(R.id.date_picker_2);
        calendar.setSelectionDivider(new ColorDrawable(Color.TRANSPARENT));
        calendar.setSelectionDividerHeight(2);
        // Blocking descendant focusability keeps the picker's child views from taking focus.
        calendar.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
    }


    @Override
    protected int setColorDrawable() {
        return R.color.trans_pb;
    }

    @Override
    int setContentView() {
        return R.layout.popup_date_picker;
    }
    public interface SelectDateListener{
        void callBack(int year,int monthNth,int day);
    }

}
