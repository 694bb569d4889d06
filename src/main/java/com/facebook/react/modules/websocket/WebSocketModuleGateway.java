package com.facebook.react.modules.websocket;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;

/**
 * The "WebSocketModule" used when MainReactPackageHook.setSipGatewayEnable(true): meetings that
 * go through the SIP gateway. Their sockets are plain WebSockets to the meeting server, handled as
 * in WebSocketModuleHook; the gateway's own signalling arrives over the IM link
 * (ReceiveVideoMeetingCmdTask), not here.
 */
@ReactModule(name = WebSocketModuleHook.NAME)
public class WebSocketModuleGateway extends WebSocketModuleHook {

    public WebSocketModuleGateway(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
