package com.tc.pbox.moudel.live.bean;

import java.util.List;

/**
 * A box reply that only reports its outcome; for the bound-device query (10097) binds lists the
 * ids already bound.
 */
public class SimpleResultBean {
    private int code;
    private String msg;
    private List<String> binds;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getBinds() {
        return binds;
    }
}
