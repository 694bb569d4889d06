/*
 * Event carrying a single command string, given at construction.
 */
package com.tc.lib_com.event;

public class TokenEvent {
    public String cmd;

    public TokenEvent(String cmd) {
        this.cmd = cmd;
    }
}
