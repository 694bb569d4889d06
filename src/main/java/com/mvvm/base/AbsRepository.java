/*
 * Publishes load-state strings to observers through loadState and gathers Rx subscriptions in one
 * container, built on first use, so unDisposable can end them together.
 */
package com.mvvm.base;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class AbsRepository {
    public MutableLiveData<String> loadState = new MutableLiveData<>();
    private CompositeDisposable mCompositeDisposable;


    protected void postState(String state) {
        if (loadState != null)
            loadState.postValue(state);

    }

    protected void addDisposable(Disposable d) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    //rx取消订阅
    public void unDisposable() {
        // clear rather than dispose keeps the container usable, so later addDisposable calls are
        // still tracked.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
        }
    }
}
