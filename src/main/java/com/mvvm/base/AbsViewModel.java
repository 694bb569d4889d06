package com.mvvm.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A ViewModel with its repository: mRepository is made from the type argument (a repository
 * class with a public no-argument constructor); a subclass without one has none.
 */
public class AbsViewModel<T extends AbsRepository> extends AndroidViewModel {
    protected T mRepository;

    @SuppressWarnings("unchecked")
    public AbsViewModel(@NonNull Application application) {
        super(application);
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            try {
                Class<T> repositoryClass = (Class<T>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
                mRepository = repositoryClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create the repository of " + getClass().getName(), e);
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mRepository != null) {
            mRepository.unDisposable();
        }
    }
}
