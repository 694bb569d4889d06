package cn.velnelix.ouyu.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 加载布局、查找子控件
 */
public class ViewUtil {

    public static View loadViewByResId(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /** 加载布局并加到 root 中，返回 root */
    public static View loadViewByResId(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    public static View findViewById(View parent, int id) {
        return parent.findViewById(id);
    }

    public static TextView findTextViewById(View parent, int id) {
        return (TextView) parent.findViewById(id);
    }
}
