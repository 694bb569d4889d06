/*
 * A ProgressDialog that hides its percentage text as soon as it is created, with public methods to
 * show the percentage or the numeric count again. Visibility is changed through reflection: the
 * private TextView fields of ProgressDialog are read and setVisibility is called on them.
 */
package org.lzh.framework.updatepluginlib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CustomProgressDialog extends ProgressDialog {

    private static final String TAG = "customProgressDialog";


    public CustomProgressDialog(Context context) {
        super(context);
    }


    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate builds the dialog's views, so the percentage field is read only after it.
        hideProgressPercent();
    }

    /**
     * 隐藏进度数字
     */
    private void hideProgressNumber(){
        setProgressNumerState(View.GONE);
    }

    /**
     * 显示进度数字
     */
    public void showProgressNumber(){
        setProgressNumerState(View.VISIBLE);
    }

    /**
     * 通过反射设置进度数字的可见性
     * @param status 可见性
     */
    private void setProgressNumerState(int status){
        // Any failure, such as a missing field or a null TextView, is caught and ignored, leaving
        // visibility as it was.
        try {
            Method method = TextView.class.getMethod("setVisibility",int.class);
            // Looks the field up on the runtime class's superclass, which is ProgressDialog when
            // the dialog is this class itself.
            Field field = this.getClass().getSuperclass().getDeclaredField("mProgressNumber");
            field.setAccessible(true);
            TextView textView = (TextView)field.get(this);
            method.invoke(textView,status);
        } catch (Exception e) {
        }
    }

    /**
     * 隐藏进度百分比
     */
    private void hideProgressPercent(){
        setProgressPercentState(View.GONE);
    }

    /**
     * 显示进度百分比
     */
    public void showProgressPercent(){
        setProgressPercentState(View.VISIBLE);
    }

    /**
     * 通过反射设置进度百分比的可见性
     * @param status 可见性
     */
    private void setProgressPercentState(int status){
        // Same reflective steps as setProgressNumerState, applied to the mProgressPercent field.
        try {
            Method method = TextView.class.getMethod("setVisibility",int.class);
            Field field = this.getClass().getSuperclass().getDeclaredField("mProgressPercent");
            field.setAccessible(true);
            TextView textView = (TextView)field.get(this);
            method.invoke(textView,status);
        } catch (Exception e) {
        }
    }
}
