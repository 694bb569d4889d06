// Stand-in for FlycoDialog (com.flyco.dialog), not served by any registry here: a dialog whose
// content comes from onCreateView(), centred on a full-window layer, with setUiBeforShow() run each
// time it is shown; a tap on the layer outside the content closes it when that is allowed.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    /** the full-window layer and the content it centres */
    protected LinearLayout mLlTop;
    protected View mOnCreateView;
    protected boolean mCancel;
    private final boolean mIsPopupStyle;
    private boolean mDimEnabled = true;
    /** where showAtLocation puts the content on the layer */
    private int mGravity = Gravity.CENTER;
    private int mOffsetX;
    private int mOffsetY;

    public BaseDialog(Context context) {
        this(context, false);
    }

    /** a popup-style dialog is not dimmed behind and closes on an outside tap */
    public BaseDialog(Context context, boolean isPopupStyle) {
        super(context);
        this.mContext = context;
        this.mIsPopupStyle = isPopupStyle;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (isPopupStyle) {
            mDimEnabled = false;
            mCancel = true;
        }
        applyDim();
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean dimEnabled) {
        this.mDimEnabled = dimEnabled;
        applyDim();
        return (T) this;
    }

    private void applyDim() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (mDimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.mCancel = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLlTop = new LinearLayout(mContext);
        mLlTop.setGravity(mGravity);
        mLlTop.setOrientation(LinearLayout.VERTICAL);
        mOnCreateView = onCreateView();
        ViewGroup.LayoutParams lp = mOnCreateView.getLayoutParams();
        LinearLayout.LayoutParams contentLp = lp instanceof LinearLayout.LayoutParams
                ? (LinearLayout.LayoutParams) lp
                : new LinearLayout.LayoutParams(lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        mLlTop.addView(mOnCreateView, contentLp);
        mOnCreateView.setTranslationX(mOffsetX);
        mOnCreateView.setTranslationY(mOffsetY);
        // taps on the content stay in it; taps on the layer close the dialog when allowed
        mOnCreateView.setClickable(true);
        mLlTop.setOnClickListener(v -> {
            if (mCancel) {
                dismiss();
            }
        });
        setContentView(mLlTop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** shows the content placed by gravity on the layer, moved by x and y pixels */
    public void showAtLocation(int gravity, int x, int y) {
        mGravity = gravity;
        mOffsetX = x;
        mOffsetY = y;
        if (mLlTop != null) {
            mLlTop.setGravity(gravity);
            mOnCreateView.setTranslationX(x);
            mOnCreateView.setTranslationY(y);
        }
        show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
    }
}
