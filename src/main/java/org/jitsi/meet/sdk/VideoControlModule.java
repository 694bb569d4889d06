/*
 * Exposes a React Native module named VideoControl whose addMembers call from JavaScript is
 * forwarded on the main thread to one listener held in a static field. Native code registers that
 * listener with injectInviateListener and removes it with clearInviateListener; with none
 * registered the call does nothing.
 */
package org.jitsi.meet.sdk;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = "VideoControl")
public class VideoControlModule extends ReactContextBaseJavaModule {
  public static final String NAME = "VideoControl";

  public VideoControlModule(@NonNull ReactApplicationContext reactContext) {
    super(reactContext);
  }
  private static IInviateListener mListener;

  public final static void injectInviateListener(IInviateListener listener) {
    mListener = listener;
  }

  public final static void clearInviateListener() {
    mListener = null;
  }
  public interface IInviateListener {
    void onInviate();
  }

  @ReactMethod
  public void addMembers() {
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The listener is read when the runnable runs, not when addMembers is called, so clearing
        // it in between drops the callback.
        if (mListener != null) {
          mListener.onInviate();
        }
      }
    });
  }

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }
}
