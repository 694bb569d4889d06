/*
 * A tappable search entry bar with a back button and a confirm action, which forwards its clicks
 * to a ready listener and supports background changes from skins. Its layout is inflated and bound
 * during field initialisation, and the skin helper then loads the background attributes; applySkin
 * applies the skin again. The binding is released on detach by default, or only through dispose()
 * when setRecycleInDispose(true) has been called, so the owner decides which lifecycle step frees
 * it.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.disposable.Disposable;
import cn.velnelix.ouyu.interfaces.IButterKnifeInvoker;
import cn.velnelix.ouyu.util.ViewUtil;
import cn.velnelix.ouyu.view.listener.ISearchBarListener;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * <b> 引导检索栏 </b><p>
 */
public class SearchBarReady extends LinearLayout implements IButterKnifeInvoker, SkinCompatSupportable , Disposable {
    private Unbinder mUnbinder = butterKnifeInvoke();
    /**
     * This is set only in the constructor body, after the field binding, which is why applySkin
     * checks it for null.
     */
    private SkinCompatBackgroundHelper mBackgroundTintHelper;
    private ISearchBarListener.ISearchBarReadyListener mListener;

    private boolean mIsInDispose;

    @Nullable
    @BindView(R2.id.tvStartSearch) TextView tvStartSearch;
    @Nullable
    @BindView(R2.id.ivConfirm) TextView tvConfirm;

    public SearchBarReady(Context context) {
        this(context, null);
    }

    public SearchBarReady(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBarReady(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    /**
     * 监听事件
     * @param listener 事件
     */
    public void setOnSearchBarListener(ISearchBarListener.ISearchBarReadyListener listener) {
        mListener = listener;
    }

    public void setTitleTxt(String txt) {
        tvStartSearch.setText(txt);
    }

    public void setMenuIcon(int resId) {
        // Places the icon to the right of tvConfirm's text; a resId of 0 removes it.
        tvConfirm.setCompoundDrawablesWithIntrinsicBounds(0,0,resId,0);
    }

    @Override
    public Unbinder butterKnifeInvoke() {
        ViewUtil.loadViewByResId(getContext(), R.layout.component_searchbar_ready, this);
        return ButterKnife.bind(this);
    }

    @OnClick({R2.id.tvStartSearch, R2.id.llSearch, R2.id.llConfirm, R2.id.ll_ouyu_back})
    protected void OnClick(View v) {
        // Without a listener, every click is dropped.
        if(mListener == null) {
            return;
        }

        final int id = v.getId();

        // The search area and its label both start a search, so either tap target behaves the same
        // way.
        if (id == R.id.llSearch || id == R.id.tvStartSearch) {
            mListener.onReadyForSearch();
        } else if (id == R.id.llConfirm) {
            mListener.onActionPerformed();
        } else if (id == R.id.ll_ouyu_back) {
            mListener.back();
        }
    }

    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // In the default mode the binding is released here; in dispose mode it is kept across
        // detach and freed only by dispose().
        if (!mIsInDispose) {
            butterKnifeUnInvoke(mUnbinder);
        }
    }

    @Override
    public void butterKnifeUnInvoke(Unbinder unbinder) {
        // Nulling mUnbinder makes repeated calls do nothing, since the binding itself rejects a
        // second unbind.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void dispose() {
        if (mIsInDispose) {
            butterKnifeUnInvoke(mUnbinder);
        }
    }

    /**
     * Set this before the view detaches; switching to true after a detach has already unbound
     * leaves dispose() with nothing to release.
     */
    public void setRecycleInDispose(boolean isNeeded) {
        mIsInDispose = isNeeded;
    }
}
