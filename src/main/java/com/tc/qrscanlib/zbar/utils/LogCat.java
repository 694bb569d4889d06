package com.tc.qrscanlib.zbar.utils;

/**
 * The shared log helper of the map library, under the name the scan module's users import.
 */
public class LogCat extends com.tc.bmaplib.util.LogCat {
}
