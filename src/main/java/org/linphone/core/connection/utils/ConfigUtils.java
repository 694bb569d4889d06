/*
 * Holds the shared constants for the connection code: integer message codes used as Handler
 * message kinds, a packet size, two HTTP endpoints, a SQL fragment and two byte sequences.
 * ClientSocketUtils, for one, uses SOCKET_CONNECT_OK when its socket connects and
 * SOCKET_RECEIVE_MSG for each line it receives.
 */
package org.linphone.core.connection.utils;

/**
 * All members are static constants, so the class is only read and never needs an instance.
 */
public class ConfigUtils {

    /**
     * 连接成功对应的message
     */
    public static final int CONNECT_OK = 9;


    /**
     * 权限没通过
     */
    public static final int PERMISSION_NO_ACCEPT = 1;
    /**
     * 允许接收通话
     */
    public static final int IS_ACCEPT_CALL = 2;


    /**
     * socket接收到数据
     */
    public static final int SOCKET_RECEIVE_MSG = 3;

    /**
     * 创建rtc连接后获取到的sdp要发送出去
     */
    public static final int RTC_SEND_CANDIDATE = 4;
    /**
     * 创建rtc的通道
     */
    public static final int RTC_CREATE_CHANNEL = 5;

    /**
     * rtc接收到消息
     */
    public static final int RTC_RECEIVE_MSG = 6;

    /**
     * rtc发送offer给对方
     */
    public static final int RTC_SEND_OFFER = 7;
    /**
     * 创建offer成功
     */
    public static final int CREATE_OFFER_OK = 8;

    public static final int ON_RECEIVE_CHANNEL_DATA = 10;

    /**
     * 接受对方的offer,创建answer给对方
     */
    public static final int PEER_SEND_ANSWER = 10;

    /**
     * 接受到对方的answer
     */
    public static final int PEER_ACCPET_CALL = 11;

    /**
     * socket 释放资源
     */
    public static final int SOCKET_CLIENT_FREE = 12;

    /**
     * rtc释放资源
     */
    public static final int RTC_FREE = 13;

    /**
     * rtc创建成功
     */
    public static final int RTC_CREATE_OK = 14;

    /**
     * socket已经连接成功
     */
    public static final int SOCKET_CONNECT_OK = 15;

    /**
     * socket发送消息
     */
    public static final int SOCKET_SEND_MSG = 16;

    /**
     * service 创建service
     */
    public static final int SERVICE_SOCKET_INIT = 17;

    /**
     * service 释放socket资源
     */
    public static final int SERVICE_SOCKET_FREE = 18;

    /**
     * service发送socket消息
     */
    public static final int SERVICE_SEND_SOCKET_MSG = 19;

    /**
     * service socket接收到的消息
     */
    public static final int SERVICE_RECEIVE_MSG = 20;

    /**
     * 删除socket
     */
    public static final int SERVICE_REMOVE_SOCKET_BY_ID = 21;

    /**
     * 初始化rtc
     */
    public static final int SERVICE_RTC_INIT= 22;

    /**
     * rtc 释放
     */
    public static final int SERVICE_RTC_FREE = 23;

    /**
     * rtc 创建连接成功
     */
    public static final int SERVICE_RTC_CREATE_CHANNEL_OK = 24;

    /**
     * rtc 接受到的msg
     */
    public static final int SERVICE_RTC_RECEIVE_MSG = 25;

    /**
     * okhttp网络连接成功
     */
    public static final int OKHTTP_CALLBACK_OK = 27;

    /**
     * okhttp网络连接异常
     */
    public static final int OKHTTP_CALLBACK_ERROR = 26;

    /**
     * rtc接受消息,数据源的
     */
    public static final int RTC_FILE_RECEIVE_MSG = 30;

    /**
     * 每次发送最大包的大小，60kb
     */
    public static final int MAX_SEND_PACKRT = 60 * 1024;

    /**
     * 发送速度.
     */
    public static final double SEND_SPEED = 2621.44;

    /**
     * These two endpoint strings share one base path and differ only in their final segment.
     */
    public static final String TEST_CONNECTION_URL = "http://demo-server.example/mode/index.php/welcome/getLiveMsg/";
    public static final String TEST_INSERT_URL = "http://demo-server.example/mode/index.php/welcome/insertLiveMsg/";
    /**
     * A template for String.format taking a column name and a value; for example
     * String.format(SQL_WHERE, "id", "7") gives " id='7' ", keeping the surrounding spaces for
     * joining.
     */
    public static final String SQL_WHERE = " %s='%s' ";

    /**
     * A four-byte sequence, paired with END_HEADER_BYTE below; both are fixed arrays shared by
     * every caller.
     */
    public static final byte[] START_HEADER_BYTE = new byte[]{0x04, 0x07, 0x02, 0x06};
    public static final byte[] END_HEADER_BYTE = new byte[]{0x01, 0x08, 0x09, 0x05};
}
