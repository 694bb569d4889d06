/*
 * Base fragment that inflates its layout once and keeps the root in mRoot, so later onCreateView
 * calls return the same view without binding again. The recyclerInDispose flag decides where the
 * root and ButterKnife binding are released: in onDestroy when false, or only in dispose when
 * true, which lets an owner keep a cached fragment's view. It also tracks a paused flag and
 * carries the same single confirm dialog handling as the base activity, using the host activity as
 * the dialog context.
 */
package cn.velnelix.ouyu.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.velnelix.ouyu.dialog.DialogConfirm;
import cn.velnelix.ouyu.dialog.manager.ConfirmDialogManager;
import cn.velnelix.ouyu.disposable.Disposable;
import cn.velnelix.ouyu.interfaces.IButterKnifeInvoker;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.interfaces.ILayoutResource;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.ViewUtil;

public abstract class OuYuBaseFragment extends Fragment implements ILayoutResource, IButterKnifeInvoker, Disposable,
        ConfirmDialogManager<Object, String> {

    protected View mRoot = null;
    protected Unbinder mUnbinder = null;
    /**
     * When true, onDestroy keeps mRoot and the binding, and dispose releases them instead.
     */
    boolean mRecyclerInDispose = false;
    public Dialog mDialog;

    public OuYuBaseFragment() {

    }

    public OuYuBaseFragment(boolean recyclerInDispose) {
        mRecyclerInDispose = recyclerInDispose;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root is loaded with no parent, then bound, then initilize runs, so subclasses see
        // bound views there.
        if (mRoot == null) {
            mRoot = ViewUtil.loadViewByResId(getActivity(),
                    ObjectHelper.requirePositiveInt(getLayoutResourceId()),
                    null);
            mUnbinder = butterKnifeInvoke();
            initilize();
        }
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // True from onPause until the next onResume; false before the first pause.
        mIsStoped = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsStoped = true;
    }

    private boolean mIsStoped = false;

    public boolean isStoped() {
        return mIsStoped;
    }

    /**
     * Hook run once per inflation, after binding.
     */
    protected void initilize() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // In recycler mode the view is kept here, and only dispose clears it.
        if (!mRecyclerInDispose) {
            if (mRoot != null) {
                butterKnifeUnInvoke(mUnbinder);
            }
            mRoot = null;
        }
        // The dialog is dismissed in both modes.
        this.onDismiss();
    }

    @Override
    public Unbinder butterKnifeInvoke() {
        return ButterKnife.bind(this, mRoot);
    }

    @Override
    public void butterKnifeUnInvoke(Unbinder unbinder) {
        // Unbinds the mUnbinder field; every call here passes that same field.
        mUnbinder.unbind();
    }

    @Override
    public void dispose() {
        // After this clears mRoot, the next onCreateView inflates, binds and runs initilize again.
        if (mRecyclerInDispose) {
            if (mRoot != null) {
                butterKnifeUnInvoke(mUnbinder);
            }
            mRoot = null;
        }
    }

    /**
     * Confirm and cancel go straight to the caller's listener.
     */
    public void showConfirmDialogNew(Object bean, String content, String title, boolean cancelable, IConfirmListener<Object> listener) {
        onDismiss();
        if (mDialog == null) {
            mDialog = new DialogConfirm<>(getActivity(), bean, listener);
        }

        mDialog.setCancelable(cancelable);
        if (mDialog instanceof DialogConfirm) {
            ((DialogConfirm)mDialog).show(content, title);
        }

        mDialog.setCanceledOnTouchOutside(setDialogCanceledOnTouchOutside());
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogDismiss();
            }
        });
    }

    @Override
    @Deprecated
    public void showConfirmDialog(Object bean, String content, String title) {
        // onDismiss always leaves mDialog null, so a new dialog built on getActivity() is made on
        // each call.
        onDismiss();
        if (mDialog == null) {
            mDialog = new DialogConfirm<>(getActivity(), bean, new IConfirmListener<Object>() {
                @Override
                public void onConfirm(Object data) {
                    dialogConfirm(data);
                }

                @Override
                public void onCancel(Object data) {
                    dialogCancel(data);
                }
            });
        }

        mDialog.setCancelable(setDialogCancelable());
        if (mDialog instanceof DialogConfirm) {
            ((DialogConfirm)mDialog).show(content, title);
        }

        mDialog.setCanceledOnTouchOutside(setDialogCanceledOnTouchOutside());
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogDismiss();
            }
        });
    }

    public void setDialogButton(String okBtnContent, String cancleBtnContent) {
        if (mDialog != null &&(mDialog instanceof DialogConfirm)) {
            ((DialogConfirm)mDialog).setButton(okBtnContent, cancleBtnContent);
        }
    }

    /**
     * Sets the current dialog's confirm countdown; no effect without a dialog.
     */
    public void setConfirmCutDownTime(int time) {
        if (mDialog != null &&(mDialog instanceof DialogConfirm)) {
            ((DialogConfirm)mDialog).setConfirmCutDownTime(time);
        }
    }

    @Override
    public void onDismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * Overridable; supplies setCancelable for showConfirmDialog.
     */
    public boolean setDialogCancelable() {
        return false;
    }

    public boolean setDialogCanceledOnTouchOutside() {
        return true;
    }

    @Deprecated
    public void dialogCancel(Object object) {

    }

    @Deprecated
    public void dialogConfirm(Object object) {

    }

    /**
     * Called when any dialog from this fragment is dismissed.
     */
    public void dialogDismiss() {

    }
}
