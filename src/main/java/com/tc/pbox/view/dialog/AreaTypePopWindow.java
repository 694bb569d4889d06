/*
 * Pops up a full-screen list of two area types and reports the tapped one. init binds the outside
 * area and the close image to dismiss, then fills a RecyclerView from the fixed strings list. Each
 * row is drawn larger and with a selection mark when its position equals the selected index given
 * to the constructor. Tapping a row sends its label and index to SelectDateListener and closes the
 * window.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shawnlin.numberpicker.NumberPicker;
import com.tc.pbox.R;

import java.util.ArrayList;
import java.util.List;

public class AreaTypePopWindow extends BasePopupWindow {
    NumberPicker numberPicker;
    private int mPosition;
    private View outSide;
    private RecyclerView rvArea;
    private ImageView tvConfirm;

    private int areaIndex = 0;

    public void setListener(SelectDateListener listener) {
        this.listener = listener;
    }

    /**
     * The list order defines the indexes reported to the listener: 0 for the first entry and 1 for
     * the second.
     */
    private List<String> strings = new ArrayList<String>() {
        {
            add("安全区域");
            add("危险区域");
        }
    };

    SelectDateListener listener;

    Context context;
    int selected;

    /**
     * selected is a row index, for example 1 to highlight the second entry, or -1 so that no row
     * is highlighted. It is assigned after init() but is read only later, when rows are bound.
     */
    public AreaTypePopWindow(Context context, int selected) {
        super(context);
        init();
        this.context = context;
        this.selected = selected;
    }

    private void init() {
        outSide = mContentView.findViewById(R.id.view_outside);
        numberPicker = mContentView.findViewById(R.id.np_area_type);

        rvArea = mContentView.findViewById(R.id.rv_area);

        tvConfirm = mContentView.findViewById(R.id.iv_cancel);
        // These override the WRAP_CONTENT height set by BasePopupWindow, so the transparent
        // view_outside can cover the screen and catch taps that close the window.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        outSide.setOnClickListener(view -> dismiss());
        tvConfirm.setOnClickListener(view -> dismiss());
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rvArea.setLayoutManager(new LinearLayoutManager(context));
        rvArea.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_area, strings) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // The highlighted row gets the select icon, the Gray13 background and 18-unit
                // text. Every other row resets all three, which is needed because recycled holders
                // keep whatever was set on their last bind.
                if (helper.getLayoutPosition() == selected) {
                    helper.setVisible(R.id.iv_select, true);
                    helper.setBackgroundColor(R.id.ll_select_bg, context.getResources().getColor(R.color.Gray13));
                    TextView textView = helper.itemView.findViewById(R.id.tv_area_name);
                    textView.setTextSize(18);
                } else {
                    helper.setVisible(R.id.iv_select, false);
                    helper.setBackgroundColor(R.id.ll_select_bg,   context.getResources().getColor(R.color.trans_pb));
                    TextView textView = helper.itemView.findViewById(R.id.tv_area_name);
                    textView.setTextSize(14);
                }
                helper.setText(R.id.tv_area_name, item);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time rather than captured at bind time, so
                        // it still matches the row if holders were reused.
                        mPosition = helper.getLayoutPosition();
                        listener.callBack(strings.get(mPosition), mPosition);
                        dismiss();
                    }
                });
            }
        });

        tvConfirm.setOnClickListener(view -> dismiss());
    }


    public interface SelectDateListener {
        /**
         * selectDate receives the row label and datayType receives its index in strings.
         */
        void callBack(String selectDate, int datayType);
    }

    @Override
    int setContentView() {
        return R.layout.popup_map_area_type;
    }


}
