/*
 * Plain holder for one call log entry: cached name, number, date as a long and as a string, time,
 * duration and type.
 */
package com.tc.pbox.moudel.prefile.bean;

public class CallLogBean {
    public String cacheName;
    public String number;
    public long date;
    public String strDate;
    public String time;
    public int duration;
    public int type;

    @Override
    public String toString() {
        // strDate is left out of this output, and the numeric date is wrapped in quotes.
        return "CallLogBean{" +
                "cacheName='" + cacheName + '\'' +
                ", number='" + number + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", duration=" + duration +
                ", type=" + type +
                '}';
    }
}
