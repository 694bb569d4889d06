/*
 * Plain holder for one SMS message: address, person, body, date as a long and as a string, read
 * flag, numeric type and its text form. toString prints every field.
 */
package com.tc.pbox.moudel.prefile.bean;

public class SmsBean {
    public String address;
    public String person;
    public String body;
    public long date;
    public String strDate;
    public int read;
    public int type;
    public String strType;

    @Override
    public String toString() {
        return "SmsBean{" +
                "address='" + address + '\'' +
                ", person='" + person + '\'' +
                ", body='" + body + '\'' +
                ", date=" + date +
                ", strDate='" + strDate + '\'' +
                ", read=" + read +
                ", type=" + type +
                ", strType='" + strType + '\'' +
                '}';
    }
}
