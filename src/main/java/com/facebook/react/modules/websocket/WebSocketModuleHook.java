package com.facebook.react.modules.websocket;

import com.facebook.fbreact.specs.NativeWebSocketModuleSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

/**
 * The "WebSocketModule" of the app's React Native package (MainReactPackageHook). RN's own
 * WebSocketModule is final, so this hook wraps one; every call from JS goes to it.
 */
@ReactModule(name = WebSocketModuleHook.NAME)
public class WebSocketModuleHook extends NativeWebSocketModuleSpec {
    public static final String NAME = "WebSocketModule";

    protected final WebSocketModule mWebSocket;

    public WebSocketModuleHook(ReactApplicationContext reactContext) {
        super(reactContext);
        mWebSocket = new WebSocketModule(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void invalidate() {
        mWebSocket.invalidate();
    }

    public void setContentHandler(int id, WebSocketModule.ContentHandler contentHandler) {
        mWebSocket.setContentHandler(id, contentHandler);
    }

    @Override
    @ReactMethod
    public void connect(String url, ReadableArray protocols, ReadableMap options, double socketID) {
        mWebSocket.connect(url, protocols, options, socketID);
    }

    @Override
    @ReactMethod
    public void send(String message, double socketID) {
        mWebSocket.send(message, socketID);
    }

    @Override
    @ReactMethod
    public void sendBinary(String base64String, double socketID) {
        mWebSocket.sendBinary(base64String, socketID);
    }

    @Override
    @ReactMethod
    public void ping(double socketID) {
        mWebSocket.ping(socketID);
    }

    @Override
    @ReactMethod
    public void close(double code, String reason, double socketID) {
        mWebSocket.close(code, reason, socketID);
    }

    @Override
    @ReactMethod
    public void addListener(String eventName) {
        mWebSocket.addListener(eventName);
    }

    @Override
    @ReactMethod
    public void removeListeners(double count) {
        mWebSocket.removeListeners(count);
    }
}
