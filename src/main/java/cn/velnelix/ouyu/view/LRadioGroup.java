package cn.velnelix.ouyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.velnelix.ouyu.view.listener.ILRadioButtonOnCheckedChangeListener;

/**
 * 一组标签：子控件相当于单选按钮，点击或 defaultTab 选中一个（setSelected），其余取消选中，并通知监听者
 */
public class LRadioGroup extends LinearLayout implements View.OnClickListener {

    private ILRadioButtonOnCheckedChangeListener mListener;

    public LRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(this);
    }

    public void setOnCheckedChangeListener(ILRadioButtonOnCheckedChangeListener listener) {
        mListener = listener;
    }

    /** 选中第 index 个子控件 */
    public void defaultTab(int index) {
        if (index >= 0 && index < getChildCount()) {
            onClick(getChildAt(index));
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i) == view);
        }
        if (mListener != null) {
            mListener.onCheckedChanged(view);
        }
    }
}
