/*
 * Loads the latest health data for one family member and routes the result to a RecheckReportView.
 * queryFamilyInfo wraps the callback-based ClientPersonUtils query in an RxJava Maybe, runs it on
 * the io scheduler, applies a 6-second timeout and delivers the result on the Android main thread.
 * Each subscription is kept both in a single-query field and in a CompositeDisposable. When the
 * presenter is registered as a lifecycle observer, ON_DESTROY clears all subscriptions and drops
 * the view reference.
 */
package com.tc.pbox.moudel.location.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.tc.pbox.moudel.location.bean.FamilyMemberResponseBean;
import com.tc.pbox.moudel.location.view.v.RecheckReportView;
import com.tc.pbox.utils.ClientPersonUtils;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.linphone.core.connection.ClientPerson;

public class RecheckReportPresenter implements LifecycleEventObserver {
    /**
     * Set in the constructor and nulled on ON_DESTROY, so view calls are expected only while the
     * owner is alive.
     */
    private RecheckReportView mView;
    /**
     * Holds every query subscription so one clear() on destroy cancels whatever is still in
     * flight.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Tracks only the most recent query, so a new call can cancel the one before it.
     */
    private Disposable mQueryFamilyInfoDisposable;
  
    public RecheckReportPresenter(RecheckReportView view) {
        mView = view;
    }

    public void queryFamilyInfo(int familyMemberId) {
        // Cancels an unfinished earlier query so only the latest member's result reaches the view,
        // e.g. switching from member 3 to member 5 quickly shows only member 5.
        if (mQueryFamilyInfoDisposable != null && !mQueryFamilyInfoDisposable.isDisposed()) {
            mQueryFamilyInfoDisposable.dispose();
        }

        Maybe.create(new MaybeOnSubscribe<FamilyMemberResponseBean>() {
            @Override
            public void subscribe(@NonNull MaybeEmitter<FamilyMemberResponseBean> emitter) throws Exception {
                // The query answers through a callback, so its JSON string is parsed and pushed
                // into the emitter by hand.
                ClientPersonUtils.getInstance().queryHealthFamilyLatestData(familyMemberId, new ClientPerson.MsgCallBack1() {
                    @Override
                    public void msgBack(int type, int error, String msg, String bean) {
                        try {
                            FamilyMemberResponseBean familyMemberResponseBean = GsonUtils.fromJson(bean, FamilyMemberResponseBean.class);
                            emitter.onSuccess(familyMemberResponseBean);
                        } catch (Exception e) {
                            // A parse failure becomes an error signal, which lands in onError and
                            // shows the error view.
                            emitter.onError(e);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(6, TimeUnit.SECONDS)
                .subscribe(new MaybeObserver<FamilyMemberResponseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mQueryFamilyInfoDisposable = d;
                        mCompositeDisposable.add(mQueryFamilyInfoDisposable);
                    }

                    @Override
                    public void onSuccess(@NonNull FamilyMemberResponseBean familyMemberResponseBean) {
                        // A deleted value of 1 marks the member as deleted; any other value shows
                        // the member's data.
                        if (familyMemberResponseBean != null && familyMemberResponseBean.getDeleted().intValue() != 1) {
                            mView.showFamilyInfo(familyMemberResponseBean);
                        } else if (familyMemberResponseBean != null && familyMemberResponseBean.getDeleted().intValue() == 1) {
                            mView.onFamilyMemberDelete(familyMemberResponseBean);
                        } else {
                            mView.hideProgressView();
                            mView.showErrorView();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mView.hideProgressView();
                        mView.showErrorView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onStateChanged(@androidx.annotation.NonNull LifecycleOwner source, @androidx.annotation.NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_DESTROY:
                // clear() disposes every tracked query while leaving the container usable.
                mCompositeDisposable.clear();
                mView = null;
        }
    }
}
