/*
 * Classifies a Linphone call by its state. A call counts as running in any connected or updating
 * state, and as established when it is running or being paused, paused or paused by the remote
 * side.
 */
package cn.velnelix.ouyu.util;

import org.linphone.core.LinphoneCall;

public class SeekerUtil {

    public static boolean isCallEstablished(LinphoneCall call) {
        // A null call is neither running nor established.
        if (call == null) return false;
        LinphoneCall.State state = call.getState();
        return isCallRunning(call) || state == LinphoneCall.State.Paused || state == LinphoneCall.State.PausedByRemote || state == LinphoneCall.State.Pausing;
    }

    public static boolean isCallRunning(LinphoneCall call) {
        if (call == null) return false;
        LinphoneCall.State state = call.getState();
        return state == LinphoneCall.State.Connected || state == LinphoneCall.State.CallUpdating || state == LinphoneCall.State.CallUpdatedByRemote || state == LinphoneCall.State.StreamsRunning || state == LinphoneCall.State.Resuming;
    }
}
