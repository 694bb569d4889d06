/*
 * An SdpObserver whose four success and failure callbacks are empty, so created descriptions and
 * failure messages are dropped unless a subclass overrides them.
 */
package org.linphone.core.connection.adapter;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class SdpAdapter implements SdpObserver {

    String name;

    public SdpAdapter(String name) {
        this.name = name;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {

    }

    @Override
    public void onSetSuccess() {

    }

    @Override
    public void onCreateFailure(String s) {

    }

    @Override
    public void onSetFailure(String s) {

    }

}
