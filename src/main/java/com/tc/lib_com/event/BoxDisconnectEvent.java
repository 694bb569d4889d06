package com.tc.lib_com.event;

/**
 * FileName:BoxDisconnectEvent
 */

public class BoxDisconnectEvent {
}
