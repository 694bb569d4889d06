/*
 * View model with no members of its own; it only binds AbsViewModel to BaseRepository through the
 * application constructor.
 */
package com.tc.pbox.moudel.cloud.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.tc.pbox.base.BaseRepository;

public class HomeModel extends AbsViewModel<BaseRepository> {
    public HomeModel(@NonNull Application application) {
        super(application);
    }

}
