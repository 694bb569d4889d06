/*
 * Base activity that sets its layout through data binding and builds the view model whose class is
 * the first generic argument. It then calls the subclass hooks in a fixed order: afterCreate, then
 * observeLiveData, both inside onCreate. initLazyAction is posted to the decor view and runs after
 * onCreate returns. The back key is routed to the overridable back().
 */
package com.tc.pbox.new_base;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.mvvm.base.BaseActivity;

import java.lang.reflect.ParameterizedType;

public abstract class BaseMvvmActivity<VM extends ViewModel, VDB extends ViewDataBinding> extends BaseActivity {

    protected VM mViewModel;

    protected VDB mViewDataBind;

    public String Tag = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewDataBind = DataBindingUtil.setContentView(this, getLayoutId());
        // Lets LiveData used in the layout's binding expressions update the views and follow this
        // activity's lifecycle.
        mViewDataBind.setLifecycleOwner(this);
        setStatusBar();
        // Works only when the concrete activity directly extends this class with real type
        // arguments; a generic intermediate class yields a type variable, and the cast to Class
        // fails.
        Class mModelClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // NewInstanceFactory builds the view model through its public no-argument constructor. The
        // instance is kept in this activity's ViewModelStore under its class.
        mViewModel = (VM) new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(mModelClass);
        Tag = getClass().getSimpleName();
        afterCreate();
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                initLazyAction();
            }
        });
        observeLiveData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super is not called; back() decides what happens. Its default just
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键   onKeyDown()");
            back();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void back() {
        this.finish();
    }

    protected abstract void observeLiveData();

    protected abstract void initLazyAction();

    protected abstract void afterCreate();

    @Override
    @LayoutRes
    public abstract int getLayoutId();

    public void setStatusBar(){}

    @Override
    public void initViews(Bundle savedInstanceState) {

    }
}
