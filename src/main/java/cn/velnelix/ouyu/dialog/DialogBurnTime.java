package cn.velnelix.ouyu.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.dialog.listener.IBurnTimeListener;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.wheelview.WheelView;
import cn.velnelix.ouyu.view.wheelview.adapter.NumericWheelAdapter;

import skin.support.content.res.SkinCompatResources;

/**
 * Wheel picker for burn time in 1-second steps. The stored preference holds the wheel index, not
 * seconds.
 */
public class DialogBurnTime extends BaseDialog {

    private final int COUNT = 10;

    @BindView(R2.id.wvTime)
    @Nullable
    WheelView wvTime;

    private IBurnTimeListener mListener;

    public DialogBurnTime(Context context, IBurnTimeListener listener) {
        super(context);
        mListener = listener;
        init();
    }


    void init() {
        // The wheel covers 10 to 20, which is 11 entries, and index 0 shows 10.
        NumericWheelAdapter adapter = new NumericWheelAdapter(getContext(), 10, 20);
        adapter.setLabel(StringUtil.getInstance().getString(R.string.other_second));
        adapter.setTextColor(SkinCompatResources.getInstance().getColor(R.color.skin_dialog_display_name));
        adapter.setTextSize(18);
        wvTime.setViewAdapter(adapter);
        // With cyclic scrolling, moving past 20 wraps back to 10.
        wvTime.setCyclic(true);

        // The wheel reopens at the index saved by the last confirm.
        wvTime.setCurrentItem(SpUtil.readBurnTime());

    }

    @OnClick({R2.id.tvCancel, R2.id.tvConfirm})
    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog. Only confirm goes on to save and report a value.
        dismiss();
        int id = v.getId();
        if (id == R.id.tvCancel) {

        } else if (id == R.id.tvConfirm) {
            // The raw index is saved here so that init() can restore the same wheel position.
            SpUtil.setBurnTime(wvTime.getCurrentItem());
            // wheel index to seconds: 10, 11, 12, ...
            int selectTime = wvTime.getCurrentItem() + ConstCode.BURN_MIN_TIME;
            // Index 4 gives 4 + 10 = 14 seconds.
            mListener.onChoosedTime(selectTime);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_burn_time;
    }
}
