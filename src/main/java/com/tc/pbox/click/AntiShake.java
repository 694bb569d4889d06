/*
 * Reports repeat clicks by keeping one OneClick timer per id in a static LimitQueue built with 20;
 * true means the call fell within the interval of that id's last accepted click.
 */
package com.tc.pbox.click;

/**
 * 重复点击的防抖类
 *
 */
public class AntiShake {
    //记录需要防抖的方法名和时间戳
    private static LimitQueue<OneClick> queue = new LimitQueue<>(20);

    /**
     * 判断是否重复点击
     * @param mark 传入的标志
     */
    public static boolean check(Object mark) {
        String id;
        // With no mark, stack element 2 is the method that called check, since 0 is getStackTrace
        // and 1 is check, so same-named methods in different classes share one timer.
        if (mark==null){
            //取传入此函数的方法为甄别字符串
            id = Thread.currentThread().getStackTrace()[2].getMethodName();
        }else {
            //取传入字符串作为甄别字符串
            id = mark.toString();
        }
        for (OneClick oneClick : queue.getArrayList()) {
            if (oneClick.getMethodName().equals(id)) {
                return oneClick.check();
            }
        }
        // A new OneClick starts with lastClickTime 0, so its first check is accepted and records
        // the time.
        OneClick oneClick = new OneClick(id);
        queue.offer(oneClick);
        return oneClick.check();
    }

    /**
     * 判断是否重复点击
     * @param mark  传入的标志
     * @param delayTime 传入的设置时间 ms
     */
    public static boolean check(Object mark, long delayTime) {
        String id;
        if (mark==null){
            //取传入此函数的方法为甄别字符串
            id = Thread.currentThread().getStackTrace()[2].getMethodName();
        }else {
            //取传入字符串作为甄别字符串
            id = mark.toString();
        }
        for (OneClick oneClick : queue.getArrayList()) {
            if (oneClick.getMethodName().equals(id)) {
                return oneClick.check(delayTime);
            }
        }
        OneClick oneClick = new OneClick(id);
        queue.offer(oneClick);
        return oneClick.check(delayTime);
    }
}
