package com.tc.pbox.moudel.recycle.bean;

import java.util.List;

/**
 * Restore (10218) or delete request for recycle-bin entries; sent as JSON.
 */
public class RecycleRequestBean {
    public List<Integer> rec_ids;
    public int upload_type;
    public String token;
    public String box_device_id;

    public RecycleRequestBean(List<Integer> rec_ids) {
        this.rec_ids = rec_ids;
    }
}
