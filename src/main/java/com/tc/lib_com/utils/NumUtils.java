package com.tc.lib_com.utils;

import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicInteger;

public class NumUtils {
    /**
     * Reply ids pair a box request with its answer; each call gives a new one.
     */
    private static final AtomicInteger reply = new AtomicInteger(100000);

    public static int getReply() {
        return reply.incrementAndGet();
    }

    /**
     * Bytes as text with two decimals in the largest fitting unit: 512 -> "512B", 1536 -> "1.50KB",
     * 3221225472 -> "3.00GB".
     */
    public static String getNetFileSizeDescription(long size) {
        if (size < 1024) {
            return size + "B";
        }
        DecimalFormat format = new DecimalFormat("0.00");
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return format.format(value) + units[unit];
    }
}
