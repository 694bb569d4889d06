package com.tc.pbox.utils.live;

import com.tc.bmaplib.util.HandleThreadTask;

/**
 * A named background thread running posted tasks in order (the map library's HandleThreadTask).
 */
public class PNHandleThreadTask extends HandleThreadTask {

    public PNHandleThreadTask(String tag) {
        super(tag);
    }
}
