/*
 * Wraps a remote peer string as a LinphoneAddress. The user name and the display name both return
 * that string, and every setter and clean() ignores its input. Domain, transport and both string
 * forms return null, and the port is zero.
 */
package cn.velnelix.webrct;

import org.linphone.core.LinphoneAddress;

public class WebRtcAddress implements LinphoneAddress {
    /**
     * Set only by the constructor; the setters leave it unchanged.
     */
    private String mRemote;

    public WebRtcAddress(String remote) {
        mRemote = remote;
    }

    @Override
    public String getDomain() {
        return null;
    }

    @Override
    public String getUserName() {
        return mRemote;
    }

    @Override
    public String getDisplayName() {
        return mRemote;
    }

    @Override
    public void setDomain(String s) {

    }

    @Override
    public void setUserName(String s) {

    }

    @Override
    public void setDisplayName(String s) {

    }

    @Override
    public void setPort(int i) {

    }

    @Override
    public int getPort() {
        return 0;
    }

    @Override
    public void setTransport(TransportType transportType) {

    }

    @Override
    public TransportType getTransport() {
        return null;
    }

    @Override
    public void clean() {

    }

    @Override
    public String asString() {
        return null;
    }

    @Override
    public String asStringUriOnly() {
        return null;
    }
}
