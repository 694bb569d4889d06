package com.mvvm.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A BaseFragment with its ViewModel (made from the type argument in initView, after which
 * dataObserver() subscribes to the events) and lazyLoad() the first time the page shows.
 */
public abstract class AbsLifecycleFragment<T extends AbsViewModel> extends BaseFragment {
    public T mViewModel;
    private boolean loaded;

    @SuppressWarnings("unchecked")
    @Override
    public void initView(Bundle savedInstanceState) {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Class<T> modelClass = (Class<T>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
            mViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                    .getInstance(requireActivity().getApplication())).get(modelClass);
        }
        dataObserver();
    }

    /**
     * Subscribes to the page's events.
     */
    protected void dataObserver() {
    }

    /**
     * A box reply's json as a bean.
     */
    protected <E> E pars(String json, Class<E> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * Loads the page's data, once, when it first shows.
     */
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }
}
