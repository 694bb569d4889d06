package com.tc.libpublicpboxouyu;

/**
 * The shared log helper of the map library, under the name the account screens import.
 */
public class LogCat extends com.tc.bmaplib.util.LogCat {
}
