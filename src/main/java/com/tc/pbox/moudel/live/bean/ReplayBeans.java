/*
 * Wraps a list of ReplayBean as one Serializable object; the constructor stores the caller's list
 * reference, and the getter returns that same list.
 */
package com.tc.pbox.moudel.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:  回放bean
 */

public class ReplayBeans implements Serializable {
    List<ReplayBean> replayBeans;

    public ReplayBeans(List<ReplayBean> replayBeans) {
        this.replayBeans = replayBeans;
    }

    public List<ReplayBean> getReplayBeans() {
        return replayBeans;
    }

}
