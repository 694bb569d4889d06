/*
 * Declares two string accessors for messages: a message type and a remote value.
 */
package com.example.webrtclibrary.bean;

public interface BaseRTCMsg {
    String getMessageType();
    String getRemote();
}
