/*
 * Substitutes replacement native modules for three names that the base package would otherwise
 * supply, and keeps the module registry consistent with those substitutions. getModule returns a
 * replacement for "Networking", "BlobModule" and "WebSocketModule" and passes every other name to
 * the superclass. getReactModuleInfoProvider rewrites the matching registry entries to point at
 * the replacement classes. Both methods read the static flag to choose the WebSocket class, so it
 * must be set before either runs for their choices to agree.
 */
package com.facebook.react.shell;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.modules.blob.BlobModuleHook;
import com.facebook.react.modules.network.NetworkingModuleHook;
import com.facebook.react.modules.websocket.WebSocketModuleGateway;
import com.facebook.react.modules.websocket.WebSocketModuleHook;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/**
 * Hook{@link MainReactPackage} class extends it
 */
public class MainReactPackageHook extends MainReactPackage {

    /**
     * Static, so one setting applies to every instance; false selects WebSocketModuleHook and true
     * selects WebSocketModuleGateway.
     */
    private static boolean mUseSipGateway = false;

    /**
     * Use the gateway WebSocket module containing SIP logic
     */
    public static void setSipGatewayEnable(boolean enable) {
        mUseSipGateway = enable;
    }

    @Nullable
    @Override
    public NativeModule getModule(String name, ReactApplicationContext context) {
        // Names are compared exactly and case-sensitively, and a null name matches none of them
        // and falls through to the superclass.
        if ("Networking".equals(name)) {
            return new NetworkingModuleHook(context);
        }
        if ("BlobModule".equals(name)) {
            return new BlobModuleHook(context);
        }
        if ("WebSocketModule".equals(name)) {
            if(mUseSipGateway) {
                return new WebSocketModuleGateway(context);
            }
            return new WebSocketModuleHook(context);
        }
        return super.getModule(name, context);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        
        return super.createViewManagers(reactContext);
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // Replacements are written into the map that the superclass provider returns, and that
        // same provider is handed back.
        ReactModuleInfoProvider provider = super.getReactModuleInfoProvider();
        Class<? extends NativeModule>[] moduleList = new Class[] {
                BlobModuleHook.class, NetworkingModuleHook.class,
                mUseSipGateway ? WebSocketModuleGateway.class : WebSocketModuleHook.class
        };

        for (int i = 0; i < moduleList.length; i++) {
            Class<? extends NativeModule> moduleClass = moduleList[i];
            ReactModule reactModule = moduleClass.getAnnotation(ReactModule.class);

            // Only names the base registry already holds are replaced, so a replacement whose
            // annotated name is absent adds no entry; the last constructor argument is false
            // whatever the annotation says.
            if (provider.getReactModuleInfos().containsKey(reactModule.name())) {
                // replace the module
                provider.getReactModuleInfos().put(reactModule.name(),
                        new ReactModuleInfo(
                                reactModule.name(),
                                moduleList[i].getName(),
                                reactModule.canOverrideExistingModule(),
                                reactModule.needsEagerInit(),
                                reactModule.hasConstants(),
                                reactModule.isCxxModule(),
                                false
                        )
                );
            }
        }

        return provider;
    }
}
