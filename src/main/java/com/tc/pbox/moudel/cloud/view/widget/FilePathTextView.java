/*
 * Text view that shows a path with a fixed marker token swapped for the label 自动备份 (automatic
 * backup); the three constructors only forward to AppCompatTextView.
 */
package com.tc.pbox.moudel.cloud.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class FilePathTextView extends AppCompatTextView {
    public FilePathTextView(@NonNull Context context) {
        super(context);
    }

    public FilePathTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FilePathTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every occurrence of the token is replaced, not just the first; a null path throws
     * NullPointerException before setText runs.
     */
    public void  setPath(String path){
        setText(path.replace("#lorvelix@20190731#","自动备份"));
    }
}
