/*
 * Plain holder for one calendar event: title, place, time zone, recurrence rule, and start and end
 * times as both longs and strings.
 */
package com.tc.pbox.moudel.prefile.bean;

public class CalendarBean {
    String system_id;
    long deadline;
    public int allDay;
    public String durtion;
    public String description;
    public String eventTitle;
    public String location;
    public String timeZone;
    public long endTime;
    public long startTime;
    public long event_id;
    public String rrule;
    public String strEndTime;
    public String strStartTime;
    public String minutes;
}
