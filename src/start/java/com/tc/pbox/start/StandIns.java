package com.tc.pbox.start;

import com.tc.pbox.utils.VersionSpUtils;

import cn.velnelix.ouyu.URLConfig;
import standin.box.BoxServer;
import standin.im.ImServer;

/**
 * Starts the stand-in servers (stubs/servers) on localhost and points the app's own settings at
 * them: the gateway address in URLConfig, and a stored environment outside 0/1/2 so that a later
 * URLConfig.setConfig keeps them.
 */
public final class StandIns {
    public static BoxServer box;
    public static ImServer im;

    private StandIns() {
    }

    public static void start() {
        try {
            box = BoxServer.start();
            im = ImServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in servers", e);
        }
        URLConfig.SOCKET_URL = "127.0.0.1";
        URLConfig.GATEWAY_PORT = box.port();
        URLConfig.TURN_URL = "turn:127.0.0.1:" + box.peerPort();
        VersionSpUtils.saveInt(URLConfig.KEY_URL, 9);
    }

    public static void stop() {
        if (box != null) box.stop();
        if (im != null) im.stop();
    }
}
