/*
 * Shows a menu dialog of file actions: copy and move, plus rename and details when a single item
 * is involved. isSingle picks between two layouts, and only in the single-item case are the rename
 * and detail views looked up and given click listeners. onClick forwards each action to
 * onFileMoreListener without closing the dialog; only the back view cancels it.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tc.pbox.R;

public class FileMorePop extends com.flyco.dialog.widget.base.BaseDialog<FileMorePop> implements View.OnClickListener {
    TextView copy,move,detail,rename;
    View back;
    boolean isSingle;
    public FileMorePop(Context context,boolean isSingle) {
        super(context, true);
        this.isSingle = isSingle;
    }

    @Override
    public View onCreateView() {
        View view = isSingle?View.inflate(mContext, R.layout.dialog_more_single, null):
                View.inflate(mContext, R.layout.dialog_more, null);
        back = view.findViewById(R.id.back);
        copy = view.findViewById(R.id.copy);
        move = view.findViewById(R.id.move);
        // rename and detail stay null when isSingle is false, so code that uses them has to check
        // isSingle first, as setUiBeforShow does.
        if (isSingle)
            rename = view.findViewById(R.id.rename);
        if (isSingle)
            detail = view.findViewById(R.id.detail);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        back.setOnClickListener(this);
        copy.setOnClickListener(this);
        move.setOnClickListener(this);
        if (isSingle){
            rename.setOnClickListener(this);
            detail.setOnClickListener(this);
        }
    }
    
    onFileMoreListener onFileMoreListener;
    
    public void setOnFileMoreListener(onFileMoreListener onFileMoreListener){
        this.onFileMoreListener = onFileMoreListener;
    }
    
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The rename and detail branches can fire only in single mode, since only then are those
        // views registered with this listener.
        if (viewId == R.id.move){
            if (onFileMoreListener != null){
                onFileMoreListener.move();
            }
        }else if (viewId == R.id.copy){
            if (onFileMoreListener != null){
                onFileMoreListener.copy();
            }
        }else if (viewId == R.id.detail){
            if (onFileMoreListener != null){
                onFileMoreListener.detail();
            }
        }else if (viewId == R.id.rename){
            if (onFileMoreListener != null){
                onFileMoreListener.rename();
            }
        }else if (viewId == R.id.back){
            cancel();
        }
    }

    public interface onFileMoreListener{
        void rename();
        void copy();
        void move();
        void detail();
    }
}
