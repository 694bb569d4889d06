/*
 * Base response fields: a numeric code and a message string.
 */
package com.tc.pbox.moudel.message.bean;

public class ResponseBean {
    public int code;
    public String msg;
}
