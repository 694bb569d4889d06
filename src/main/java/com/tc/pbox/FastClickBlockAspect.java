/*
 * Woven around startActivity and startActivityForResult call sites to drop navigation repeated by
 * rapid clicks. Each intercepted call is checked against one excluded call signature. Excluded
 * calls proceed directly; other calls proceed only when ViewUtils.isFastClick reports no recent
 * click, and otherwise the launch is skipped without notice.
 */
package com.tc.pbox;

import android.util.Log;

import com.tc.pbox.utils.ViewUtils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class FastClickBlockAspect {
    public static final String TAG1 = FastClickBlockAspect.class.getSimpleName();

    /**
     * 切点：androidx 中的 startActivity 调用
     */
    @Pointcut("call(* androidx..*.startActivity*(..))")
    public void startActivity() {

    }
    @Pointcut("call(* android..*.startActivityForResult(..))")
    public void startActivityForResult() {

    }
    public static final String TAG = FastClickBlockAspect.class.getSimpleName();
    /**
     * 快速点击时拦截页面跳转，NewFileOrDirSelectActivity 的 startActivityForResult 除外
     * @param joinPoint
     */
    @Around("startActivity()||startActivityForResult()")
    public void onStartBefore(ProceedingJoinPoint joinPoint) {
        // Any Throwable, including one thrown by the started call, is logged here and passed on
        // to the caller.
        try {
            Log.e("isFastClick","111111："+joinPoint.toString());
            // The match is done on the join point's text, so renaming or moving that activity
            // class would stop the exclusion from applying.
            if (!joinPoint.toString().contains("com.tc.pbox.moudel.cloud" +
                ".view.activity.NewFileOrDirSelectActivity" +
                ".startActivityForResult")){
                Log.e("isFastClick","2222222："+joinPoint.toString());
                if (!ViewUtils.isFastClick()) {
                    joinPoint.proceed();
                }
            } else {
                joinPoint.proceed();
            }

        } catch (Throwable e) {
            Log.e("isFastClick","33333333");
            e.printStackTrace();
            // Unchecked throwables are rethrown as they are; checked ones are wrapped, because
            // this method declares no checked exceptions.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof Error) {
                throw (Error) e;
            }
            throw new RuntimeException(e);
        }
    }

}
