package com.mvvm.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.mvvm.util.LoadingUtils;
import com.tc.lib_com.event.LiveBus;

/**
 * A fragment with a layout (getLayoutResId, 0 for none) whose hooks run in this order when its
 * view is made: onCreateView() (look up the views in rootView), initView(savedInstanceState).
 * It can show a progress dialog of its own (onProgressDismiss hears when that closes) and
 * subscribe to and post LiveBus events.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Activity activity;
    private Dialog progressDialog;

    /**
     * A page that handles the back key itself (e.g. to leave a folder).
     */
    public interface OnBackPress {
        /**
         * @return true when the key was used
         */
        boolean onBack(int keyCode, KeyEvent event);
    }

    public abstract int getLayoutResId();

    /**
     * Looks up the views; the return value is not used.
     */
    public View onCreateView() {
        return null;
    }

    public void initView(Bundle savedInstanceState) {
    }

    protected void onStateRefresh() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = getLayoutResId() == 0 ? null : inflater.inflate(getLayoutResId(), container, false);
        onCreateView();
        initView(savedInstanceState);
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public void startActivity(Class<?> c) {
        startActivity(new Intent(getActivity(), c));
    }

    public void startActivity(Class<?> c, Bundle bundle) {
        Intent intent = new Intent(getActivity(), c);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showProgressBar() {
        showProgressBar(true);
    }

    public void showProgressBar(boolean canCancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (progressDialog == null) {
                progressDialog = LoadingUtils.createLoadingDialog(activity, "请求中", canCancel);
                progressDialog.setOnDismissListener(dialog -> onProgressDismiss());
            }
            if (!progressDialog.isShowing()) {
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        });
    }

    public void hideProgressBar() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        });
    }

    public void onProgressDismiss() {
    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroyView();
    }

    protected <E> MutableLiveData<E> registerSubscriber(@NonNull Object eventKey, @NonNull Class<E> eventType) {
        return registerSubscriber(eventKey, null, eventType);
    }

    protected <E> MutableLiveData<E> registerSubscriber(@NonNull Object eventKey, @Nullable String tag, @NonNull Class<E> eventType) {
        return LiveBus.getDefault().subscribe(eventKey, tag, eventType);
    }

    public void postData(Object eventKey, Object value) {
        postData(eventKey, null, value);
    }

    public void postData(Object eventKey, String tag, Object value) {
        LiveBus.getDefault().postEvent(eventKey, tag, value);
    }
}
