package cn.velnelix.ouyu.service;

import java.nio.ByteBuffer;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallStats;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneContent;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.core.LinphoneEvent;
import org.linphone.core.LinphoneFriend;
import org.linphone.core.LinphoneFriendList;
import org.linphone.core.LinphoneInfoMessage;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.PublishState;
import org.linphone.core.SubscriptionState;

/**
 * Gives every listener callback an empty body so subclasses override only the ones they use.
 * Events with no override are received and dropped.
 */
public abstract class LinphoneCoreService extends CreateWebRtcCoreService implements LinphoneCoreListener {


    @Override
    public void authInfoRequested(LinphoneCore core, String realm, String username, String domain) {

    }

    @Override
    public void callEncryptionChanged(LinphoneCore core, LinphoneCall call, boolean mediaEncryptionEnabled, String authenticationToken) {

    }

    /**
     * Left empty, so a subclass that needs core call-state changes must override it.
     */
    @Override
    public void callState(LinphoneCore core, LinphoneCall call, LinphoneCall.State state, String message) {


    }

    @Override
    public void callStatsUpdated(LinphoneCore core, LinphoneCall call, LinphoneCallStats stats) {

    }


    @Override
    public void configuringStatus(LinphoneCore core, LinphoneCore.RemoteProvisioningState state, String message) {

    }


    @Override
    public void displayMessage(LinphoneCore core, String message) {

    }

    @Override
    public void displayStatus(LinphoneCore core, String message) {

    }

    @Override
    public void displayWarning(LinphoneCore core, String message) {

    }

    @Override
    public void dtmfReceived(LinphoneCore core, LinphoneCall call, int dtmf) {

    }

    @Override
    public void ecCalibrationStatus(LinphoneCore core, LinphoneCore.EcCalibratorStatus status, int delayMs, Object data) {

    }

    @Override
    public void fileTransferProgressIndication(LinphoneCore core, LinphoneChatMessage message, LinphoneContent content, int progress) {

    }

    /**
     * Incoming file data in buffer is discarded unless a subclass overrides this.
     */
    @Override
    public void fileTransferRecv(LinphoneCore core, LinphoneChatMessage message, LinphoneContent content, byte[] buffer, int size) {

    }

    /**
     * Writes nothing into buffer and returns 0 for every request.
     */
    @Override
    public int fileTransferSend(LinphoneCore core, LinphoneChatMessage message, LinphoneContent content, ByteBuffer buffer, int size) {
        return 0;
    }

    @Override
    public void friendListCreated(LinphoneCore core, LinphoneFriendList list) {

    }

    @Override
    public void friendListRemoved(LinphoneCore core, LinphoneFriendList list) {

    }

    @Override
    public void globalState(LinphoneCore core, LinphoneCore.GlobalState state, String message) {

    }


    @Override
    public void infoReceived(LinphoneCore core, LinphoneCall call, LinphoneInfoMessage msg) {

    }


    @Override
    public void isComposingReceived(LinphoneCore core, LinphoneChatRoom room) {

    }

    @Override
    public void messageReceived(LinphoneCore core, LinphoneChatRoom room, LinphoneChatMessage message) {

    }

    @Override
    public void newSubscriptionRequest(LinphoneCore core, LinphoneFriend friend, String url) {

    }

    @Override
    public void notifyPresenceReceived(LinphoneCore core, LinphoneFriend friend) {

    }

    /**
     * Two overloads share this name. This one carries a call and raw event bytes; the next carries
     * an event object and content.
     */
    @Override
    public void notifyReceived(LinphoneCore core, LinphoneCall call, LinphoneAddress from, byte[] event) {

    }

    @Override
    public void notifyReceived(LinphoneCore core, LinphoneEvent ev, String eventName, LinphoneContent content) {

    }

    @Override
    public void publishStateChanged(LinphoneCore core, LinphoneEvent ev, PublishState state) {

    }

    /**
     * Registration changes are ignored here; subclasses that need them must override this.
     */
    @Override
    public void registrationState(LinphoneCore core, LinphoneProxyConfig proxyConfig, LinphoneCore.RegistrationState state, String message) {

    }

    @Override
    public void show(LinphoneCore core) {

    }


    @Override
    public void subscriptionStateChanged(LinphoneCore core, LinphoneEvent ev, SubscriptionState state) {

    }

    @Override
    public void transferState(LinphoneCore core, LinphoneCall transfered, LinphoneCall.State state) {

    }


    @Override
    public void uploadProgressIndication(LinphoneCore core, int offset, int total) {

    }

    @Override
    public void uploadStateChanged(LinphoneCore core, LinphoneCore.LogCollectionUploadState state, String info) {

    }

}
