/*
 * Title bar with a back area, a centered title and a confirm area. The constructor first reads the
 * XML attributes, then inflates one of two layouts into itself and binds the child views. Clicks
 * on the back and confirm areas go to the listener, if one is set. The views are unbound exactly
 * once, either on detach or on dispose, depending on setRecycleInDispose.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.disposable.Disposable;
import cn.velnelix.ouyu.interfaces.IButterKnifeInvoker;
import cn.velnelix.ouyu.util.ViewUtil;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import skin.support.content.res.SkinCompatResources;

/**
 * 标题栏
 *
 */

public class TitleBar extends LinearLayout implements IButterKnifeInvoker, Disposable {

    /**
     * These fields are filled by TitleBar_ViewBinding and set to null again by unbind. Methods
     * that touch them must not run after unbinding.
     */
    @BindView(R.id.llBack)
    @Nullable
    View llBack;

    @BindView(R.id.llConfirm)
    @Nullable
    View llConfirm;

    @BindView(R.id.tvBack)
    @Nullable
    TextView tvBack;

    @BindView(R.id.tvCenterTitle)
    @Nullable
    TextView tvCenterTitle;

    @BindView(R.id.tvConfirm)
    @Nullable
    TextView tvConfirm;

    private ITitleBarListener mListener;

    /**
     * Chooses between the relative and the plain title bar layout. It defaults to true when the
     * attribute is absent.
     */
    private boolean mIsTitleMustMiddle;

    private String mDefaultTitle;

    /**
     * Text size of tvBack in pixels, captured after binding. setTitleFontSize(0) restores it.
     */
    private float mDefaultSize = 0;

    // Dispose
    private boolean mIsInDispose;
    /**
     * Becomes true once unbinding has run, so that detach and dispose together cannot unbind
     * twice.
     */
    private boolean mViewUnbinded = false;
    private Unbinder mUnbinder;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before butterKnifeInvoke, because the layout it inflates depends
        // on mIsTitleMustMiddle.
        initAttribute(context, attrs);
        mUnbinder = butterKnifeInvoke();

        tvCenterTitle.setVisibility(View.VISIBLE);
        tvCenterTitle.setText(mDefaultTitle);
        mDefaultSize = tvBack.getTextSize();
    }

    void initAttribute(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

        mIsTitleMustMiddle = typedArray.getBoolean(R.styleable.TitleBar_IsTitleMustMiddle, true);
        String defaultTitle = typedArray.getString(R.styleable.TitleBar_Title);
        // A missing Title attribute becomes an empty string, so the centered title starts out
        // blank.
        if (defaultTitle == null) {
            defaultTitle = "";
        }
        mDefaultTitle = defaultTitle;

        typedArray.recycle();
    }

    public void setTitleBarListener(ITitleBarListener listener) {
        mListener = listener;
    }

    /**
     * 设置标题栏内容
     *
     * @param txt
     */
    public void setTitleTxt(String txt) {
        // Clears the back text so that only the centered title carries the text.
        tvBack.setText("");

        tvCenterTitle.setText(txt);
        tvCenterTitle.setVisibility(View.VISIBLE);
    }

    public String getTitleText() {
        return tvCenterTitle.getText().toString();
    }

    /**
     * 切换居中标题与返回文字的显示
     *
     * @param isCenterTitle
     */
    public void centerTitle(boolean isCenterTitle) {
        tvBack.setVisibility(isCenterTitle ? View.GONE : View.VISIBLE);
        tvCenterTitle.setVisibility(isCenterTitle ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置中间标题栏内容
     *
     * @param txt
     */
    public void setCenterTitleTxt(String txt) {
        tvCenterTitle.setText(txt);
    }

    public void setBackIcon(int resId) {
    }

    // flag bit 1: back button, bit 2: confirm button
    public void setTitleBarButton(int flag) {
        // Bit 1 clear removes the back drawables, and bit 2 shows the confirm area. Example: flag
        // 2 removes the back drawable and shows confirm, while flag 3 keeps both. Nothing here
        // puts a removed drawable back.
        if ((flag & 1) != 1) {
            tvBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // INVISIBLE rather than GONE keeps the confirm area's space in the layout.
        llConfirm.setVisibility((flag & 2) == 2 ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * Both the text and the color setter below act on tvCenterTitle.
     */
    public void setBackText(String value) {
        tvCenterTitle.setText(value);
    }

    public void setBackTextColor(int resId) {
        // The color is resolved through SkinCompatResources, so the active skin's color is used.
        tvCenterTitle.setTextColor(SkinCompatResources.getInstance().getColor(resId));
    }

    public void setMenuIcon(int resId) {
        // Places the drawable at the right of the confirm text. A resId of 0 clears it.
        tvConfirm.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setMenuIconEnable(boolean enable) {
        llConfirm.setEnabled(enable);
    }

    public void setMenuText(String value) {
        tvConfirm.setText(value);
    }

    public void setTitleFontSize(float size) {
        // A size of 0 restores the captured default, which is in pixels. Any other value is taken
        // as sp, for example 18 means 18sp for both views.
        if (size == 0) {
            tvBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultSize);
            tvCenterTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultSize);
        } else {
            tvBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            tvCenterTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setTitleEllipsizeMiddle(){
        tvCenterTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    @Override
    public Unbinder butterKnifeInvoke() {
        // Inflates the chosen layout into this view, then binds this view as the source.
        ViewUtil.loadViewByResId(getContext(), mIsTitleMustMiddle ? R.layout.component_relative_titlebar : R.layout.component_titlebar, this);
        return ButterKnife.bind(this);
    }

    @OnClick({R.id.llBack, R.id.llConfirm})
    protected void OnClick(View v) {
        // Without a listener, clicks on either area are ignored.
        if (null == mListener) {
            return;
        }

        switch (v.getId()) {
            case R.id.llBack:
                mListener.onBack();
                break;

            case R.id.llConfirm:
                // Confirm is reported only while the area is visible, as set by bit 2 of
                // setTitleBarButton.
                if (llConfirm.getVisibility() == View.VISIBLE) {
                    mListener.onConfirm();
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // In dispose mode, detaching leaves the bindings in place and dispose unbinds them
        // instead.
        if (!mIsInDispose) {
            butterKnifeUnInvoke(mUnbinder);
        }
    }

    @Override
    public void butterKnifeUnInvoke(Unbinder unbinder) {
        // The Unbinder throws if it is unbound a second time, so the flag guards the call.
        if (!mViewUnbinded) {
            mUnbinder.unbind();
        }
        mViewUnbinded = true;
    }

    @Override
    public void dispose() {
        if (mIsInDispose) {
            butterKnifeUnInvoke(mUnbinder);
        }
    }

    /**
     * Must be set before the view is detached for the choice between detach and dispose to take
     * effect.
     */
    public void setRecycleInDispose(boolean isRecycleInDispose) {
        mIsInDispose = isRecycleInDispose;
    }
}
