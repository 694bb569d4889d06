/*
 * Timer for a single click id: each check measures the gap since the last accepted click and
 * returns true, a repeat, when the gap is positive and shorter than the interval, which is 1000 ms
 * by default or the given ms.
 */
package com.tc.pbox.click;

import java.util.Calendar;

/**
 * 一次检查类
 *
 *
 */
public class OneClick {
    //设置快速操作默认时间为1s
    private static final int CLICK_DELAY_TIME = 1000;
    private String methodName;
    private long lastClickTime = 0;

    public OneClick(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * 核验点击事件是否重复
     */
    public boolean check() {
        boolean flag = true;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long mTime = currentTime - lastClickTime;
        // Rejected clicks leave lastClickTime alone, so the window runs from the last accepted
        // click: after one accepted at 10,000, a call at 10,400 gives 400 and true, and a call at
        // 11,100 gives 1,100 and false.
        if (mTime < CLICK_DELAY_TIME && mTime > 0) {
            return flag;
        }
        lastClickTime = currentTime;
        flag = false;
        return flag;
    }

    /**
     * 核验点击事件是否重复
     * 自定义间隔时间
     * @param ms 间隔时间 ms
     */
    public boolean check(long ms) {
        boolean flag = true;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long mTime = currentTime - lastClickTime;
        if (mTime < ms && mTime > 0) {
            return flag;
        }
        lastClickTime = currentTime;
        flag = false;
        return flag;
    }
}
