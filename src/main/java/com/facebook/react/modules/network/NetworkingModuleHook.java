package com.facebook.react.modules.network;

import com.facebook.fbreact.specs.NativeNetworkingAndroidSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

/**
 * The "Networking" module of the app's React Native package (MainReactPackageHook). RN's own
 * NetworkingModule is final, so this hook wraps one and lets other modules (BlobModuleHook) add
 * their URI, request body and response handlers to it; every call from JS goes to the wrapped
 * module.
 */
@ReactModule(name = NetworkingModuleHook.NAME)
public class NetworkingModuleHook extends NativeNetworkingAndroidSpec {
    public static final String NAME = "Networking";

    private final NetworkingModule mNetworking;

    public NetworkingModuleHook(ReactApplicationContext reactContext) {
        super(reactContext);
        mNetworking = new NetworkingModule(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void initialize() {
        mNetworking.initialize();
    }

    @Override
    public void invalidate() {
        mNetworking.invalidate();
    }

    public void addUriHandler(NetworkingModule.UriHandler handler) {
        mNetworking.addUriHandler(handler);
    }

    public void addRequestBodyHandler(NetworkingModule.RequestBodyHandler handler) {
        mNetworking.addRequestBodyHandler(handler);
    }

    public void addResponseHandler(NetworkingModule.ResponseHandler handler) {
        mNetworking.addResponseHandler(handler);
    }

    @Override
    @ReactMethod
    public void sendRequest(String method, String url, double requestIdAsDouble, ReadableArray headers,
                            ReadableMap data, String responseType, boolean useIncrementalUpdates,
                            double timeoutAsDouble, boolean withCredentials) {
        mNetworking.sendRequest(method, url, requestIdAsDouble, headers, data, responseType,
                useIncrementalUpdates, timeoutAsDouble, withCredentials);
    }

    @Override
    @ReactMethod
    public void abortRequest(double requestId) {
        mNetworking.abortRequest(requestId);
    }

    @Override
    @ReactMethod
    public void clearCookies(Callback callback) {
        mNetworking.clearCookies(callback);
    }

    @Override
    @ReactMethod
    public void addListener(String eventName) {
        mNetworking.addListener(eventName);
    }

    @Override
    @ReactMethod
    public void removeListeners(double count) {
        mNetworking.removeListeners(count);
    }
}
