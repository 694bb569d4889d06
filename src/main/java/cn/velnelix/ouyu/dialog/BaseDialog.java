/*
 * Base class for full-screen dialogs with no title bar. Its constructor inflates the subclass
 * layout, sets it as content, binds ButterKnife views and registers itself as the dismiss
 * listener. On dismiss it unbinds those views. Because getLayoutResourceId and the binding run
 * inside this constructor, subclass views are ready when the subclass constructor body starts, but
 * subclass fields assigned in that body are not yet set during this call.
 */
package cn.velnelix.ouyu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.interfaces.IButterKnifeInvoker;
import cn.velnelix.ouyu.interfaces.ILayoutResource;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener, IButterKnifeInvoker, ILayoutResource {
    private Unbinder mUnbinder;
    protected View mRootView;


    public BaseDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater flater = LayoutInflater.from(context);
        // This is a virtual call from the constructor, so the subclass must return a constant and
        // must not depend on its own fields.
        mRootView = flater.inflate(getLayoutResourceId(), null);
        setContentView(mRootView);
        // A tap anywhere on the root view that is not consumed by a child reaches onClick and
        // dismisses the dialog.
        mRootView.setOnClickListener(this);
        // Binding has to follow setContentView, because the views are looked up in the window that
        // now holds the inflated layout.
        mUnbinder = butterKnifeInvoke();
        // -1 is MATCH_PARENT in both directions, which makes the window fill the screen.
        this.getWindow().setLayout(-1, -1);
        this.setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.butterKnifeUnInvoke(mUnbinder);
    }

    @Override
    public Unbinder butterKnifeInvoke() {
        return ButterKnife.bind(this);
    }

    @Override
    public void butterKnifeUnInvoke(Unbinder unbinder) {
        unbinder.unbind();
    }
}
