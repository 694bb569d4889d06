package cn.velnelix.ouyu.service;

import java.nio.ByteBuffer;

import org.linphone.core.WelvaniaAddress;
import org.linphone.core.WelvaniaCall;
import org.linphone.core.WelvaniaCallStats;
import org.linphone.core.WelvaniaChatMessage;
import org.linphone.core.WelvaniaChatRoom;
import org.linphone.core.WelvaniaContent;
import org.linphone.core.WelvaniaCore;
import org.linphone.core.WelvaniaCoreListener;
import org.linphone.core.WelvaniaEvent;
import org.linphone.core.WelvaniaFriend;
import org.linphone.core.WelvaniaFriendList;
import org.linphone.core.WelvaniaInfoMessage;
import org.linphone.core.WelvaniaProxyConfig;
import org.linphone.core.PublishState;
import org.linphone.core.SubscriptionState;

/**
 * Gives every listener callback an empty body so subclasses override only the ones they use.
 * Events with no override are received and dropped.
 */
public abstract class WelvaniaCoreService extends CreateWebRtcCoreService implements WelvaniaCoreListener {


    @Override
    public void authInfoRequested(WelvaniaCore core, String realm, String username, String domain) {

    }

    @Override
    public void callEncryptionChanged(WelvaniaCore core, WelvaniaCall call, boolean mediaEncryptionEnabled, String authenticationToken) {

    }

    /**
     * Left empty, so a subclass that needs core call-state changes must override it.
     */
    @Override
    public void callState(WelvaniaCore core, WelvaniaCall call, WelvaniaCall.State state, String message) {


    }

    @Override
    public void callStatsUpdated(WelvaniaCore core, WelvaniaCall call, WelvaniaCallStats stats) {

    }


    @Override
    public void configuringStatus(WelvaniaCore core, WelvaniaCore.RemoteProvisioningState state, String message) {

    }


    @Override
    public void displayMessage(WelvaniaCore core, String message) {

    }

    @Override
    public void displayStatus(WelvaniaCore core, String message) {

    }

    @Override
    public void displayWarning(WelvaniaCore core, String message) {

    }

    @Override
    public void dtmfReceived(WelvaniaCore core, WelvaniaCall call, int dtmf) {

    }

    @Override
    public void ecCalibrationStatus(WelvaniaCore core, WelvaniaCore.EcCalibratorStatus status, int delayMs, Object data) {

    }

    @Override
    public void fileTransferProgressIndication(WelvaniaCore core, WelvaniaChatMessage message, WelvaniaContent content, int progress) {

    }

    /**
     * Incoming file data in buffer is discarded unless a subclass overrides this.
     */
    @Override
    public void fileTransferRecv(WelvaniaCore core, WelvaniaChatMessage message, WelvaniaContent content, byte[] buffer, int size) {

    }

    /**
     * Writes nothing into buffer and returns 0 for every request.
     */
    @Override
    public int fileTransferSend(WelvaniaCore core, WelvaniaChatMessage message, WelvaniaContent content, ByteBuffer buffer, int size) {
        return 0;
    }

    @Override
    public void friendListCreated(WelvaniaCore core, WelvaniaFriendList list) {

    }

    @Override
    public void friendListRemoved(WelvaniaCore core, WelvaniaFriendList list) {

    }

    @Override
    public void globalState(WelvaniaCore core, WelvaniaCore.GlobalState state, String message) {

    }


    @Override
    public void infoReceived(WelvaniaCore core, WelvaniaCall call, WelvaniaInfoMessage msg) {

    }


    @Override
    public void isComposingReceived(WelvaniaCore core, WelvaniaChatRoom room) {

    }

    @Override
    public void messageReceived(WelvaniaCore core, WelvaniaChatRoom room, WelvaniaChatMessage message) {

    }

    @Override
    public void newSubscriptionRequest(WelvaniaCore core, WelvaniaFriend friend, String url) {

    }

    @Override
    public void notifyPresenceReceived(WelvaniaCore core, WelvaniaFriend friend) {

    }

    /**
     * Two overloads share this name. This one carries a call and raw event bytes; the next carries
     * an event object and content.
     */
    @Override
    public void notifyReceived(WelvaniaCore core, WelvaniaCall call, WelvaniaAddress from, byte[] event) {

    }

    @Override
    public void notifyReceived(WelvaniaCore core, WelvaniaEvent ev, String eventName, WelvaniaContent content) {

    }

    @Override
    public void publishStateChanged(WelvaniaCore core, WelvaniaEvent ev, PublishState state) {

    }

    /**
     * Registration changes are ignored here; subclasses that need them must override this.
     */
    @Override
    public void registrationState(WelvaniaCore core, WelvaniaProxyConfig proxyConfig, WelvaniaCore.RegistrationState state, String message) {

    }

    @Override
    public void show(WelvaniaCore core) {

    }


    @Override
    public void subscriptionStateChanged(WelvaniaCore core, WelvaniaEvent ev, SubscriptionState state) {

    }

    @Override
    public void transferState(WelvaniaCore core, WelvaniaCall transfered, WelvaniaCall.State state) {

    }


    @Override
    public void uploadProgressIndication(WelvaniaCore core, int offset, int total) {

    }

    @Override
    public void uploadStateChanged(WelvaniaCore core, WelvaniaCore.LogCollectionUploadState state, String info) {

    }

}
