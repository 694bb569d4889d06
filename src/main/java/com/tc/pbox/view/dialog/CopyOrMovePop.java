/*
 * Shows a dialog with two radio buttons, one for copying and one for moving, and reports the
 * chosen label through PopListener when the confirm text is tapped. The constructor's text picks
 * which option starts checked. setUiBeforShow wires change listeners that uncheck the other box
 * and mirror the choice into select. onClick turns row taps into checks, and turns confirm into a
 * callback followed by cancel().
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tc.pbox.R;
import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.utils.DisplayUtil;

public class CopyOrMovePop extends com.flyco.dialog.widget.base.BaseDialog<CopyOrMovePop> implements View.OnClickListener {
    RadioButton cbCopy,cbMove;
    RelativeLayout rlCopy,rlMove;
    ImageView cancel;
    TextView tvSure;
    String text;
    /**
     * Holds the label last set by the check-change listeners. It stays null until a box is first
     * checked, and becomes empty when a box is unchecked.
     */
    String select;
    SqlFileBean sqlFileBean;
    SqlDirBean sqlDirBean;

    public void setSqlFileBean(SqlFileBean sqlFileBean) {
        this.sqlFileBean = sqlFileBean;
    }

    public void setSqlDirBean(SqlDirBean sqlDirBean) {
        this.sqlDirBean = sqlDirBean;
    }

    public CopyOrMovePop(Context context,String text) {
        super(context, true);
        this.text = text;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_move_or_copy, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(mContext,240),LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        rlCopy = view.findViewById(R.id.rlCopy);
        rlMove = view.findViewById(R.id.rlMove);
        tvSure = view.findViewById(R.id.tvSure);
        cancel = view.findViewById(R.id.cancel);
        cbCopy = view.findViewById(R.id.cbCopy);
        cbMove = view.findViewById(R.id.cbMove);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // The other box is unchecked before select is assigned, because unchecking fires that
        // box's listener, which empties select; assigning afterwards keeps the new label. Example:
        // tapping copy while move is checked first runs move's listener, which leaves select
        // empty, and then sets select to the copy label.
        cbCopy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                cbMove.setChecked(false);
                select = "一键复制";
            } else {
                select = "";
            }
        });
        cbMove.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                cbCopy.setChecked(false);
                select = "一键移动";
            } else {
                select = "";
            }
        });
        // The listeners are already attached, so these initial setChecked calls fill select. With
        // text equal to the move label, cbMove turns on and select becomes that label, and the
        // second call sets cbCopy to false.
        cbMove.setChecked(text.equals("一键移动"));
        cbCopy.setChecked(text.equals("一键复制"));
        rlMove.setOnClickListener(this);
        rlCopy.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    PopListener newPopListener;
    public void setNewFilePopListener(PopListener newPopListener){
        this.newPopListener = newPopListener;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // A row tap only ever checks its box and never unchecks it, so the pair acts like a radio
        // group in which the chosen option can't be cleared by tapping it again.
        if (viewId == R.id.rlCopy){
            if (!cbCopy.isChecked())
                cbCopy.setChecked(!cbCopy.isChecked());
        }else if (viewId == R.id.cancel){
            cancel();
        }else if (viewId == R.id.rlMove){
            if (!cbMove.isChecked())
                cbMove.setChecked(!cbMove.isChecked());
        } else if (viewId == R.id.tvSure){
            // The current select value is passed on even when it is null or empty. The dialog is
            // cancelled whether or not a listener was set.
            if (newPopListener != null)
                newPopListener.sure(select);
            cancel();
        }
    }

    public interface PopListener {
        void sure(String str);
    }
}
