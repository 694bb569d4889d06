package org.linphone.core.connection.utils;

import android.content.Context;

import org.webrtc.PeerConnectionFactory;

/**
 * WebRTC 的全局初始化, 建立盒子连接前调用; 只做一次.
 */
public class PeerFactoryUtils {
    private static final PeerFactoryUtils INSTANCE = new PeerFactoryUtils();
    private boolean initialized;

    public static PeerFactoryUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (initialized) return;
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context.getApplicationContext())
                .createInitializationOptions());
        initialized = true;
    }
}
