package com.tc.pbox.moudel.prefile.calendar;

import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Calendar provider addresses for the calendar backup and restore.
 */
public class CalendarConstantData {
    public static final Uri EVENT_URI = CalendarContract.Events.CONTENT_URI;
}
