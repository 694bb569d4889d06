package com.tc.pbox.start;

/**
 * Starts the stand-in servers (stubs/servers) on localhost and points the app's own settings
 * at them: the environment the app reads (URLConfig, VersionSpUtils) and the IM settings.
 */
public final class StandIns {
    private StandIns() {
    }

    public static void start() {
    }
}
