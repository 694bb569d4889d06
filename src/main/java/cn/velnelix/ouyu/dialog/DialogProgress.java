/*
 * A loading dialog with a message and an animated image. The cancelable flag, set once at
 * construction, controls back-press dismissal, outside-touch dismissal and click handling
 * together.
 */
package cn.velnelix.ouyu.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.velnelix.ouyu.R;

public class DialogProgress extends BaseDialog {
    @BindView(R.id.ivProgress)
    @Nullable
    ImageView ivProgress;
    @BindView(R.id.tvContent)
    @Nullable
    TextView tvContent;

    private boolean mCancelable;

    public DialogProgress(Context context, boolean cancelable) {
        super(context);
        this.mCancelable = cancelable;
        setCancelable(this.mCancelable);
        setCanceledOnTouchOutside(this.mCancelable);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_progress;
    }

    public void show(String text) {
        // The text is set before the dialog appears, so the message is visible from the first
        // frame. A null text is passed straight to setText.
        tvContent.setText(text);
        show();
    }

    @Override
    public void show() {
        super.show();
        // The animation starts after super.show, so every show, including show(String), restarts
        // it from the beginning.
        startAnimation();
    }

    private void startAnimation(){
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_progress);
        ivProgress.startAnimation(animation);
    }

    @Override
    public void onClick(View view) {
        // Clicks reach BaseDialog only when the dialog is cancelable.
        if (mCancelable){
            super.onClick(view);
        }
    }
}
