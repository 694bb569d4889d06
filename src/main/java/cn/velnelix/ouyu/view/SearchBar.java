/*
 * A search bar made of a text field that reports each edit as a query and a menu button that
 * reports an action, both through one result listener. The layout is inflated and its views are
 * bound during field initialisation, before the constructor body runs, so initAttribute and
 * initViews can already reach etContent. Unbinding clears the bound views, and the methods that
 * touch them need the binding to still be live.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.interfaces.IButterKnifeInvoker;
import cn.velnelix.ouyu.util.ViewUtil;
import cn.velnelix.ouyu.view.listener.ISearchBarListener;

/**
 * <b> 检索栏 </b><p>
 */
public class SearchBar extends LinearLayout implements IButterKnifeInvoker {
    private ISearchBarListener.ISearchBarReadyListener mListener;
    /**
     * Field initialisers run after the superclass constructor and before the constructor body, so
     * moving this call below initAttribute would leave etContent null there.
     */
    private Unbinder mUnbinder = butterKnifeInvoke();
    private ISearchBarListener.ISearchBarResultListener mSearchBarResultListener;

    @Nullable
    @BindView(R2.id.llMenu) View llMenu;
    @Nullable
    @BindView(R2.id.etContent) EditText etContent;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttribute(context, attrs);
        initViews();
    }

    void initAttribute(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // The hint is read from the TitleBar styleable; a missing attribute gives null, which
        // becomes an empty hint.
        String strHint = ta.getString(R.styleable.TitleBar_Hint);
        if (strHint == null) {
            strHint = "";
        }
        etContent.setHint(strHint);
        // The TypedArray is recycled after reading so the framework can reuse it.
        ta.recycle();
    }

    @Override
    public Unbinder butterKnifeInvoke() {
        ViewUtil.loadViewByResId(getContext(), R.layout.component_searchbar, this);
        return ButterKnife.bind(this);
    }

    /**
     * 设置监听
     * @param listener 监听事件
     */
    public void setSearchResultListener(ISearchBarListener.ISearchBarResultListener listener) {
        mSearchBarResultListener = listener;
    }

    public void setEtContentHint(final String txt) {
        etContent.setHint(txt);
    }

    public void requestForcus() {
        etContent.requestFocus();
    }

    public void setSearchTxt(String txt) {
        // Setting the text programmatically also fires the TextWatcher, so the result listener
        // receives onSearch with this text.
        etContent.setText(txt);
    }

    public String getSearchTxt() {
        // Concatenating with an empty string turns the Editable into a String copy of the current
        // text.
        return etContent.getText() + "";
    }

    public void setMenuVisible(boolean visible) {
        llMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void initViews() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every character change, with no delay or batching, and passes the whole
                // current text.
                if(mSearchBarResultListener != null) {
                    mSearchBarResultListener.onSearch(charSequence + "");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Nothing
            }
        });
    }

    @OnClick({R2.id.llMenu})
    public void onClick(View view) {
        if(mSearchBarResultListener != null) {
            mSearchBarResultListener.onActionPerformed();
        }
    }

    @Override
    public void butterKnifeUnInvoke(Unbinder unbinder) {
        // The argument is ignored and the field binding is unbound; a second call reaches that
        // binding's already-cleared check.
        mUnbinder.unbind();
    }
}
