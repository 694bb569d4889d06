package cn.velnelix.ouyu.util;

import org.linphone.core.WelvaniaCall;

public class SeekerUtil {

    /**
     * Established means running or in any pause state. A null call is never established.
     */
    public static boolean isCallEstablished(WelvaniaCall call) {
        if (call == null) return false;
        WelvaniaCall.State state = call.getState();
        return isCallRunning(call) || state == WelvaniaCall.State.Paused || state == WelvaniaCall.State.PausedByRemote || state == WelvaniaCall.State.Pausing;
    }

    /**
     * Running covers connected, stream-running, both update states and Resuming. Paused states are
     * excluded.
     */
    public static boolean isCallRunning(WelvaniaCall call) {
        if (call == null) return false;
        WelvaniaCall.State state = call.getState();
        return state == WelvaniaCall.State.Connected || state == WelvaniaCall.State.CallUpdating || state == WelvaniaCall.State.CallUpdatedByRemote || state == WelvaniaCall.State.StreamsRunning || state == WelvaniaCall.State.Resuming;
    }
}
