/*
 * Named string codes for the view states a screen can show: no network, error, loading, loaded,
 * and loaded with no data.
 */
package com.mvvm.stateview;

public class StateConstants {
    public static final String NET_WORK_STATE = "1";    // 无网
    public static final String ERROR_STATE    = "2";    // 错误
    public static final String LOADING_STATE  = "3";    // 加载
    public static final String SUCCESS_STATE  = "4";    // 加载成功
    public static final String NOT_DATA_STATE  = "5";   // 请求成功 无数据
}
