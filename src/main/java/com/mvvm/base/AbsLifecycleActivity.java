package com.mvvm.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A BaseActivity with its ViewModel: mViewModel is made from the type argument before the
 * activity's hooks run (none for a subclass without one).
 */
public abstract class AbsLifecycleActivity<T extends AbsViewModel> extends BaseActivity {
    protected T mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mViewModel = viewModel();
        super.onCreate(savedInstanceState);
        dataObserver();
    }

    /**
     * Subscribes to the page's events, after initViews.
     */
    protected void dataObserver() {
    }

    @SuppressWarnings("unchecked")
    private T viewModel() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            return null;
        }
        Class<T> modelClass = (Class<T>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(modelClass);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    /**
     * A box reply's json as a bean.
     */
    protected <E> E pars(String json, Class<E> type) {
        return new Gson().fromJson(json, type);
    }
}
