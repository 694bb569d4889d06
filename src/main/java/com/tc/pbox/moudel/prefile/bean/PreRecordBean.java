/*
 * Holds one backup record: an id, a date string and its log entries.
 */
package com.tc.pbox.moudel.prefile.bean;

import java.util.List;

public class PreRecordBean {
    public int id;
    public String date;
    public List<BackUpLogs> logs;
}
