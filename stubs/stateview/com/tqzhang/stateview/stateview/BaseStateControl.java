// Stand-in for StateView (com.tqzhang.stateview), not served by any registry here:
// one state a page can show instead of its content (loading, error, ...): a layout, inflated
// once, with a hook to set it up.
package com.tqzhang.stateview.stateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseStateControl {
    private View rootView;

    /** the state's layout */
    protected abstract int onCreateView();

    /** called once the layout is inflated */
    protected void onViewCreate(Context context, View view) {
    }

    public View getRootView(Context context) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), null);
            onViewCreate(context, rootView);
        }
        return rootView;
    }
}
